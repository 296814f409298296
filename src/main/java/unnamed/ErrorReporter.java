package unnamed;

/** Throws for states the code does not support. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /** A failed call into a remote binder. */
    public static void report(Exception e) {
        throw new RuntimeException(e);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }
}

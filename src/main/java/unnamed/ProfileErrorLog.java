package unnamed;

/** Error reports: log() writes an error line, report() and record() throw. */
public final class ProfileErrorLog {
    private ProfileErrorLog() {
    }

    public static void log(String message) {
        AppLog.error("Profile", message, (Throwable) null);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void record(String message) {
        report(message);
    }
}

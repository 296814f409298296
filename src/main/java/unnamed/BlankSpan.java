/*
 * Exposes one shared span, created in the static initializer after the default trace context
 * passes a not-null check; toString names it BlankSpan.
 */
package unnamed;

public final class BlankSpan extends AbstractSpan {
    public static final BlankSpan instance;

    static {
        TraceContext context = TraceContext.DEFAULT;
        BlankSpan span = new BlankSpan();
        AtomicHelper.checkNotNull(context, "context");
        instance = span;
    }

    @Override
    public final String toString() {
        return "BlankSpan";
    }
}

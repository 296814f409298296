package unnamed;

public interface Span extends ContextElement {

    /**
     * Returns the {@code Span} stored in the given context, or the invalid span if there is none.
     *
     * @param context the source of the {@code Span}.
     * @return The {@code Span} associated with the given context.
     */
    static Span fromContext(Context3 context) {
        // A null context is logged and answered with the invalid span rather than an exception, so
        // callers never receive null.
        if (context == null) {
            ArgumentChecks.logNullArgument(Span.class, "fromContext", "context");
            return NoopSpan.INVALID;
        }

        // Assumes whatever is stored under SPAN_KEY is a Span; any other type throws
        // ClassCastException.
        Span span = (Span) context.get(DrawableResources.SPAN_KEY);

        return span != null ? span : NoopSpan.INVALID;
    }

    /**
     * Returns a copy of the given context with this span stored in it.
     *
     * @param context the context to store the span in.
     * @return The context with the {@code Span} set.
     */
    @Override
    default Context3 storeInContext(Context3 context) {
        // Unlike fromContext, this does not check for null; a null context throws
        // NullPointerException when with is called.
        return context.with(DrawableResources.SPAN_KEY, this);
    }

    /**
     * Returns a {@code Span} that wraps the given {@code spanContext}, or the invalid span if it is
     * {@code null}.
     *
     * @param spanContext used to create the returned {@code Span}.
     * @return a {@code Span} that wraps the given span context.
     */
    static NoopSpan wrap(SpanContext spanContext) {
        // A null span context is logged and the shared INVALID instance is returned instead of a
        // new wrapper.
        if (spanContext == null) {
            ArgumentChecks.logNullArgument(Span.class, "wrap", "spanContext");
            return NoopSpan.INVALID;
        }

        return new NoopSpan(spanContext);
    }

    /**
     * Returns the {@code Span} from the current context.
     *
     * @return The {@code Span} from the current context.
     */
    static Span current() {
        // Reads the ambient current context; when no span is stored there the invalid span is
        // returned, never null.
        Span span = (Span) Context3.current().get(DrawableResources.SPAN_KEY);

        return span != null ? span : NoopSpan.INVALID;
    }

    /**
     * Returns the {@link SpanContext} associated with this {@code Span}.
     *
     * @return the {@code SpanContext} associated with this {@code Span}.
     */
    SpanContext getSpanContext();
}

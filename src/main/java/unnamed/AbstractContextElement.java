/*
 * Base for a context element that carries one fixed key; key lookup, key removal and combining
 * with another context go through static MotionDurations helpers, which receive this element.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {

    public final ContextKey key;

    public AbstractContextElement(ContextKey contextKey) {
        this.key = contextKey;
    }

    @Override
    public BuilderStep minusKey(ContextKey contextKey) {
        return MotionDurations.minusKeyFromElement(this, contextKey);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        // A lone element folds in one step, so the result is whatever the operation returns for
        // (initial, this).
        return operation.invoke(initial, this);
    }

    @Override
    public final BuilderStep plus(BuilderStep context) {
        return MotionDurations.plusContext(this, context);
    }

    @Override
    public ContextElement get(ContextKey contextKey) {
        return MotionDurations.getFromElement(this, contextKey);
    }
}

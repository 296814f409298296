/*
 * A context element registered under the interceptor key that subclasses use to run work through
 * dispatch. get and minusKey both accept either the interceptor key itself or a DispatcherKey
 * whose identity or topKey equals this element's key. For a DispatcherKey, the key's lift function
 * must also return non-null for this instance. take checks the parallelism and wraps this
 * dispatcher in a LimitedDispatcher.
 */
package unnamed;

public abstract class AbstractDispatcher extends AbstractContextElement implements Item {

    public static final DispatcherKey Key = new DispatcherKey(InterceptorKey.INSTANCE,
            new EnumParser2(12));

    public AbstractDispatcher() {
        super(InterceptorKey.INSTANCE);
    }

    public boolean canHandle(BuilderStep context) {
        // Every dispatcher reports it can handle the context, except an UnconfinedDispatcher.
        return !(this instanceof UnconfinedDispatcher);
    }

    public AbstractDispatcher take(int parallelism) {
        CoroutineExceptionHandlers.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    public abstract void dispatch(BuilderStep context, Runnable runnable);

    @Override
    public final BuilderStep minusKey(ContextKey key) {
        BuilderStep result = this;
        if (key instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) key;
            // A matching DispatcherKey empties the context only when lift accepts this dispatcher;
            // when lift returns null the element is kept.
            if ((this.key == dispatcherKey || dispatcherKey.topKey == this.key)
                    && (dispatcherKey.lift.invoke(this)) != null) {
                result = EmptyContext.INSTANCE;
            }
        }
        else if (InterceptorKey.INSTANCE == key) {
            result = EmptyContext.INSTANCE;
        }
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + LogHelper2.hexAddress(this);
    }

    @Override
    public final Item get(ContextKey key) {
        if (key instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) key;
            if (this.key == dispatcherKey || dispatcherKey.topKey == this.key) {
                // The lifted value is what callers receive; a null lift falls through to return
                // null.
                Item element = (Item) dispatcherKey.lift.invoke(this);
                if (element != null) {
                    return element;
                }
            }
        }
        else if (InterceptorKey.INSTANCE == key) {
            return this;
        }
        return null;
    }
}

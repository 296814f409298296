/*
 * Pushes a child context that carries the given span source, and puts the earlier context back on
 * close, so instances fit try-with-resources. The constructor builds the child from the context
 * that ContextRuntime reports as current and stores it in the ContextDispatcher thread-local. It
 * remembers the value that slot held before in attachedContext. Close must run on the creating
 * thread and in reverse order of creation: it logs a SEVERE message when the thread-local does not
 * hold the current context, then writes the remembered context back either way.
 */
package unnamed;

import java.io.Closeable;
import java.util.logging.Level;

public final class ContextScope implements Closeable {
    public final LogDirPickerListener attachedContext;

    public ContextScope(SpanSource spanSource) {
        LogDirPickerListener holder = ContextRuntime.current();

        ContextRuntime.provider.getClass();
        ScopedContext previous = (ScopedContext) holder.context;

        CoordinateFormatter key = ContextKeys.KEY;
        AtomicHelper.checkNotNull(previous, "context");
        CoordinateFormatter key1 = ContextKeys.KEY;
        ContextNode node = previous.key;
        ContextNode nodeValue;
        // Without an existing node, the span source starts a root node under ContextKeys.KEY;
        // otherwise it extends the current node, passing the key's hash code.
        if (node == null) nodeValue = new RootContextNode(key1, spanSource);
        else nodeValue = node.extend(key1, spanSource, key1.hashCode(), 0);

        ScopedContext scoped = new ScopedContext(previous, nodeValue);

        // attach the new context to the current thread
        ((ContextDispatcher) ContextHolder.dispatcher).getClass();
        ThreadLocal threadLocal = ContextDispatcher.current;
        ScopedContext attached = (ScopedContext) threadLocal.get();
        // An empty thread-local slot counts as the root context.
        if (attached == null) attached = ScopedContext.ROOT;
        threadLocal.set(scoped);

        ScopedContext toAttach = attached == null ? ScopedContext.ROOT : attached;
        // Keeps the context that was attached before this scope, so close can restore it.
        attachedContext = new LogDirPickerListener(2, toAttach);
    }

    @Override
    public final void close() {
        ScopedContext current = (ScopedContext) ContextRuntime.current().context;
        ScopedContext previous = (ScopedContext) attachedContext.context;
        current.getClass();
        if (previous != null) {
            ContextDispatcher dispatcher = (ContextDispatcher) ContextHolder.dispatcher;
            ThreadLocal threadLocal = ContextDispatcher.current;
            dispatcher.getClass();
            ScopedContext attached = (ScopedContext) threadLocal.get();
            // A mismatch is only logged; restoring the remembered context still happens below.
            if ((attached == null ? ScopedContext.ROOT : attached) != current) {
                ContextDispatcher.logger.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
            }

            // restore the previous context; the root context is stored as null
            if (previous != ScopedContext.ROOT) threadLocal.set(previous);
            else threadLocal.set(null);
        } else
            Checks2.throwParameterIsNull("toAttach");
    }
}

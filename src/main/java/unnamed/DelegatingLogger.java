/*
 * Logger that forwards every DebugLog call to whatever resolveDelegate picks at call time. That is
 * the delegate once one is set, the shared no-op logger when useNoOp is true, and otherwise a
 * LogBridge built once and reused, which holds this logger, its name and the event queue. Since
 * resolution runs per call, setting delegate later redirects all later calls. Equality and hash
 * code use only the name.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements DebugLog {

    public final String name;
    public final LinkedBlockingQueue eventQueue;
    public final boolean useNoOp;

    /**
     * Volatile, so a delegate set on another thread is seen by the next call.
     */
    public volatile DebugLog delegate;

    public LogBridge fallbackLogger;
    public Method logMethod;
    /**
     * Cache for supportsLogMethod: null means not yet checked, and TRUE also means logMethod is
     * filled.
     */
    public Boolean logMethodFound;

    public DelegatingLogger(String name, LinkedBlockingQueue queue, boolean useNoOp) {
        this.name = name;
        this.eventQueue = queue;
        this.useNoOp = useNoOp;
    }

    /**
     * Order matters: a set delegate wins even when useNoOp is true, and the bridge is built only
     * when neither applies.
     */
    public final DebugLog resolveDelegate() {
        if (delegate != null) {
            return delegate;
        }

        if (useNoOp) {
            return NopLogger.NOP;
        }

        // until a delegate is set, calls are recorded into the event queue
        LogBridge bridge = fallbackLogger;
        // Built on first need and kept in fallbackLogger, so later calls reuse the same bridge and
        // queue.
        if (bridge == null) {
            LinkedBlockingQueue queue = eventQueue;
            bridge = new LogBridge();
            bridge.tag = this;
            bridge.name = name;
            bridge.queue = queue;
            fallbackLogger = bridge;
        }
        return bridge;
    }

    /**
     * Requires delegate to be set, because getClass on null throws NullPointerException, which is
     * not caught. The answer is cached after the first lookup and is not checked again for a later
     * delegate.
     */
    public final boolean supportsLogMethod() {
        Boolean cached = logMethodFound;
        if (cached != null) return cached;
        try {
            Class<?> delegateClass = delegate.getClass();
            // getMethod finds only public methods, inherited ones included, taking exactly one
            // LogEvent parameter.
            Method logMethod = delegateClass.getMethod("log", LogEvent.class);
            this.logMethod = logMethod;
            Boolean found = Boolean.TRUE;
            logMethodFound = found;
            return found;
        } catch (NoSuchMethodException e) {
            Boolean notFound = Boolean.FALSE;
            logMethodFound = notFound;
            return notFound;
        }
    }

    /**
     * Each level and enabled-check method resolves its target anew and passes its arguments
     * unchanged.
     */
    @Override
    public void trace(final Object tag, final String str) {
        resolveDelegate().trace(tag, str);
    }

    @Override
    public void traceWithArg(final Object tag, final Object arg, final String str) {
        resolveDelegate().traceWithArg(tag, arg, str);
    }

    @Override
    public void debug(final Object tag, final String message) {
        resolveDelegate().debug(tag, message);
    }

    @Override
    public void debugWithArg(final Object tag, final Object arg, final String str) {
        resolveDelegate().debugWithArg(tag, arg, str);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void info(final Object tag, final String message) {
        resolveDelegate().info(tag, message);
    }

    @Override
    public void infoWithArg(final Object tag, final Object arg, final String message) {
        resolveDelegate().infoWithArg(tag, arg, message);
    }

    @Override
    public void warn(final Object tag, final String message) {
        resolveDelegate().warn(tag, message);
    }

    @Override
    public void warnWithArg(final Object tag, final Object arg, final String str) {
        resolveDelegate().warnWithArg(tag, arg, str);
    }

    @Override
    public void error(final Object tag, final String message) {
        resolveDelegate().error(tag, message);
    }

    @Override
    public void errorWithArg(final Object tag, final Object arg, final String str) {
        resolveDelegate().errorWithArg(tag, arg, str);
    }

    @Override
    public boolean isTraceEnabled() {
        return resolveDelegate().isTraceEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        return resolveDelegate().isDebugEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return resolveDelegate().isInfoEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return resolveDelegate().isWarnEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return resolveDelegate().isErrorEnabled();
    }

    @Override
    public boolean isEnabledForLevel(final int level) {
        return resolveDelegate().isEnabledForLevel(level);
    }

    @Override
    public void logRaw(final String message) {
        resolveDelegate().logRaw(message);
    }


    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    /**
     * Two instances with the same name are equal even when their queues or delegates differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final DelegatingLogger otherObj = (DelegatingLogger) obj;
        return this.name.equals(otherObj.name);
    }

}

package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * To provide named threads
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Constructor.
     *
     * @param threadName name of the produced threads
     * @param daemon     true if daemon threads should be produced
     */
    public NamedThreadFactory(final String threadName, final boolean daemon) {
        super();
        this.threadName = threadName;
        this.daemon = daemon;
    }

    public final String threadName;
    public final boolean daemon;

    @Override
    public final Thread newThread(final Runnable runnable) {
        // Every thread from this factory gets the same name.
        final Thread result = new Thread(runnable, threadName);
        // Daemon threads do not keep the JVM running on their own.
        result.setDaemon(daemon);
        return result;
    }
}

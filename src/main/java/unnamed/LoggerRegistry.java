/*
 * Hands out one DelegatingLogger per name. All loggers share a single event queue.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class LoggerRegistry implements ByNameLookup {
    public volatile boolean verbose = false;
    public final ConcurrentHashMap loggers = new ConcurrentHashMap();
    public final LinkedBlockingQueue eventQueue = new LinkedBlockingQueue();

    /**
     * Because the method is synchronized, two threads asking for the same new name cannot create
     * two loggers. The verbose flag is read only when a logger is created, so later changes do not
     * reach loggers that already exist.
     */
    @Override
    public final synchronized Logger2 lookup(String name) {
        DelegatingLogger logger;
        logger = (DelegatingLogger) loggers.get(name);
        if (logger == null) {
            logger = new DelegatingLogger(name, eventQueue, verbose);
            loggers.put(name, logger);
        }
        return logger;
    }
}

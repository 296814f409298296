/*
 * Keeps connections in a concurrent queue with a cleanup task on its own task queue. It prunes
 * call references that were garbage-collected without being released and logs each one as a leak.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class RealConnectionPool
{
    public final TaskContext taskRunner;
    public final PoolCleanupTask cleanupTask;
    public final ConcurrentLinkedQueue connections;
    public final long keepAliveNanos;

    public RealConnectionPool(final TaskRunner taskRunner) {
        TimeUnit.MINUTES.getClass();
        // five minutes in nanoseconds
        this.keepAliveNanos = 300000000000L;
        this.taskRunner = taskRunner.newQueue();
        this.cleanupTask = new PoolCleanupTask(this, MessageFormatter.concat(new StringBuilder(), HttpUtils.NAME, " ConnectionPool connection closer"));
        this.connections = new ConcurrentLinkedQueue();
    }
    
    /**
     * Returns how many calls still hold the connection after cleared references are dropped. Each
     * reference whose referent is gone is logged with its saved stack trace and then removed.
     */
    public final int pruneAndCountAllocations(final PoolConnection connection, final long now) {
        final TimeZone utc = HttpUtils.UTC;
        final ArrayList calls = connection.calls;
        int i = 0;
        // i advances only past live references, because remove shifts the next entry into slot i.
        // Example: three references with the middle one cleared give one leak log and a result of
        // 2.
        while (i < calls.size()) {
            final Reference reference = (Reference) calls.get(i);
            if (reference.get() != null) {
                ++i;
            }
            else {
                // Every entry is expected to be a LeakTrackingReference; any other Reference type
                // throws ClassCastException here.
                final LeakTrackingReference callReference = (LeakTrackingReference)reference;
                final String s = "A connection to " + connection.route.address.url + " was leaked. Did you forget to close a response body?";
                final PlatformLogger platform = PlatformLogger.INSTANCE;
                PlatformLogger.INSTANCE.logLeak(callReference.stackTrace, s);
                calls.remove(i);
                if (calls.isEmpty()) {
                    // Backdating the idle time by the whole keep-alive window makes a connection
                    // that has lost its last call look expired at once.
                    connection.idleAtNanos = now - this.keepAliveNanos;
                    return 0;
                }
            }
        }
        return calls.size();
    }
}

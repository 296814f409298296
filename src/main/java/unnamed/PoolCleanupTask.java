/*
 * Runs one cleanup pass over the owner's connection pool and returns how long to wait before the
 * next pass. It scans every connection, counts the in-use and idle ones, and tracks both the
 * longest-idle connection and any connection idle past the keep-alive. It evicts one connection if
 * a rule calls for it; otherwise it computes a delay from the earliest idle time. It returns 0 to
 * rerun at once and -1 when the scan found no connections.
 */
package unnamed;

import java.util.Iterator;

public final class PoolCleanupTask extends WorkTask {
    public final RealConnectionPool owner;
    public PoolCleanupTask(RealConnectionPool realconnectionpool, String s) {
        super(s);
        owner = realconnectionpool;
    }
    @Override
    public final long getCleanupDelay() {
        RealConnectionPool realconnectionpool = owner;
        long now = System.nanoTime();
        // The threshold starts one nanosecond past the keep-alive cutoff, so a connection idle for
        // exactly the keep-alive still counts as old. For example, now=1000 and keepAlive=300 give
        // 701, so idleAt=700 qualifies. The threshold then falls to the oldest idle time found.
        long earliestOldIdleAt = (now - realconnectionpool.keepAliveDurationNs) + 1;
        RealConnection oldestConnection = null;
        long earliestIdleAt = 0x7fffffffffffffffL;
        int idleCount = 0;
        RealConnection earliestIdleConnection = null;
        int inUseCount = 0;
        Iterator iterator = realconnectionpool.connections.iterator();
        iterator.getClass();
        RealConnection connection;
        for (; iterator.hasNext(); ) {
            connection = (RealConnection) iterator.next();
            connection.getClass();
            synchronized (connection)
            {
                // A positive allocation count means calls still hold the connection; zero makes it
                // an eviction candidate.
                if (realconnectionpool.pruneAndGetAllocationCount(connection, now) > 0)
                {
                    inUseCount++;
                }
                else
                {
                    long idleAt = connection.idleAtNs;
                    // idle longer than the keep-alive duration
                    if (idleAt < earliestOldIdleAt)
                    {
                        oldestConnection = connection;
                        earliestOldIdleAt = idleAt;
                    }
                    idleCount++;
                    if (idleAt < earliestIdleAt)
                    {
                        earliestIdleConnection = connection;
                        earliestIdleAt = idleAt;
                    }
                }
            }
        }
        // Keeps the idle time seen during the scan so the recheck under the lock can detect
        // whether the connection was used in between.
        long toEvictIdleAt = earliestOldIdleAt;
        if (oldestConnection != null)
        {
            connection = oldestConnection;
        } else {
            // more than 5 idle connections: evict the longest idle one
            if (idleCount > 5) {
                toEvictIdleAt = earliestIdleAt;
                connection = earliestIdleConnection;
            } else {
                toEvictIdleAt = -1L;
                connection = null;
            }
        }
        if (connection != null)
        {
            synchronized(connection) {
                // Both checks run again under the lock because a call may have taken the
                // connection after the scan released it. Returning 0 reruns the cleanup
                // immediately.
                if (!connection.calls.isEmpty())
                {
                    return 0L;
                }
                if (connection.idleAtNs != toEvictIdleAt)
                {
                    return 0L;
                }
                // noNewExchanges is set and the connection removed from the pool inside the same
                // lock; the socket is closed only after the lock is released.
                connection.noNewExchanges = true;
                realconnectionpool.connections.remove(connection);
            }
            IoUtil.closeQuietly(connection.socket);
            // Once the last connection is gone, the queue's pending tasks are cancelled, and the
            // coordinator is kicked if cancelAllAndDecide returns true.
            if (realconnectionpool.connections.isEmpty())
            {
                TaskQueue cleanupQueue = realconnectionpool.cleanupQueue;
                synchronized (cleanupQueue.taskRunner) {
                    if (cleanupQueue.cancelAllAndDecide()) {
                        cleanupQueue.taskRunner.kickCoordinator(cleanupQueue);
                    }
                }
            }
            return 0L;
        }
        if (earliestIdleConnection != null)
        {
            // Waits until the earliest idle connection reaches the keep-alive. For example, idle
            // since 800 with keepAlive=300 and now=1000 gives 100 ns.
            return earliestIdleAt + realconnectionpool.keepAliveDurationNs - now;
        }
        if (inUseCount > 0)
        {
            // When every connection is in use, the next check waits one full keep-alive period.
            return realconnectionpool.keepAliveDurationNs;
        } else {
            return -1L;
        }
    }
}

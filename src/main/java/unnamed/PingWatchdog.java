/*
 * When reset runs, it cancels the stream and, unless a ping is still unanswered, sends one ping on
 * the connection's writer queue with a one-second deadline. throwIfTimedOut turns a true exit()
 * into a SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingWatchdog extends Pooled {
    public final FramedStream exchange;

    public PingWatchdog(FramedStream stream) {
        super();
        this.exchange = stream;
    }

    @Override
    public final void reset() {
        this.exchange.closeLater(StreamErrorCode.CANCEL);
        FramedConnection connection = this.exchange.connection;
        synchronized (connection) {
            long pongs = connection.pongCount;
            long pings = connection.pingCount;
            // Fewer pongs than pings means a ping is outstanding. For example, 4 pings and 3 pongs
            // returns without sending, while 3 and 3 raises pingCount to 4.
            if (pongs < pings) {
                return;
            }
            connection.pingCount = pings + 1;
            connection.pingDeadlineNanos = System.nanoTime() + 1000000000L;
        }
        TaskContext.execute(connection.writerQueue, MessageFormatter.concat(new StringBuilder(), connection.connectionName, " ping"), new PingTask(connection));
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (exit()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}

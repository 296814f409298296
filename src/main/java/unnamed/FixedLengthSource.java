/*
 * Reads a response body whose length is known up front, counting the remaining bytes down to zero.
 * Reaching zero, either at construction or after a read, finishes the body with empty trailers. An
 * early end of stream, or a close with bytes still left, stops the connection from taking new
 * exchanges and finishes the body with truncated trailers. On close, unread bytes are discarded
 * when possible.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends AbstractSource {
    public final HttpOneExchangeCodec connection;
    public long bytesRemaining;

    public FixedLengthSource(HttpOneExchangeCodec codec, RequestUrl url, long j) {
        super(codec, url);
        url.getClass();
        this.connection = codec;
        this.bytesRemaining = j;
        // A zero-length body is complete at once, so later reads return -1 without touching the
        // stream.
        if (j == 0) {
            finishBody(HeaderList.EMPTY);
        }
    }

    @Override
    public final long read(long byteCount, Buffer2 buffer2) {
        try {
            buffer2.getClass();
            if (!closed) {
                long remaining = this.bytesRemaining;
                if (remaining != 0) {
                    // Each read requests at most 8192 bytes and never more than what is left or what
                    // the caller asked for; with 300 bytes left and more asked for it requests 300.
                    long read = super.read(Math.min(Math.min(byteCount, remaining), 8192L), buffer2);
                    // -1 here means the stream ended while bytes were still owed. For example,
                    // with 500 expected and 200 read, a -1 leaves 300 owed and the read fails.
                    if (read == -1) {
                        this.connection.carrier.noNewExchanges();
                        ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                        finishBody(HttpOneExchangeCodec.TRUNCATED_TRAILERS);
                        throw protocolException;
                    }
                    long left = this.bytesRemaining - read;
                    this.bytesRemaining = left;
                    if (left == 0) {
                        finishBody(HeaderList.EMPTY);
                    }
                    return read;
                }
                return -1L;
            }
            ErrorReporter.illegalState("closed");
            return 0L;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        // Remaining bytes are drained with discard(this, 100). If that returns false or throws,
        // the rest of the body is abandoned as truncated.
        if (this.bytesRemaining != 0) {
            TimeZone timeZone = HttpUtil.UTC;
            TimeUnit.MILLISECONDS.getClass();
            boolean discarded = false;
            try {
                if (false) {
                    throw (IOException) null;
                }
                discarded = HttpUtil.discard(this, 100);
            } catch (IOException unused) {
            }
            if (!discarded) {
                this.connection.carrier.noNewExchanges();
                finishBody(HttpOneExchangeCodec.TRUNCATED_TRAILERS);
            }
        }
        closed = true;
    }

    /**
     * Throws any Throwable unchanged. Because the type parameter is erased, checked exceptions
     * pass through read without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}

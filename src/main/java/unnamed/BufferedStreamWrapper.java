/*
 * Wraps a BufferedInputStream and forwards every read, skip, mark, reset and close to it. Only
 * available() differs: it answers with a fixed byte count instead of asking the wrapped stream.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BufferedStreamWrapper extends InputStream {
    public final BufferedInputStream stream;
    public final int availableBytes;

    public BufferedStreamWrapper(BufferedInputStream stream, int availableBytes) {
        this.stream = stream;
        this.availableBytes = availableBytes;
    }

    /**
     * Returns the count given at construction, unchanged by later reads. For example, a wrapper
     * built with 100 still answers 100 after 40 bytes are read.
     */
    @Override
    public final int available() {
        return this.availableBytes;
    }

    /**
     * Closing the wrapper also closes the wrapped stream, so the stream cannot be read afterwards
     * through either object.
     */
    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.stream.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public final int read() throws IOException {
        return this.stream.read();
    }

    @Override
    public final void reset() throws IOException {
        this.stream.reset();
    }

    @Override
    public final long skip(long count) throws IOException {
        return this.stream.skip(count);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return this.stream.read(buffer);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return this.stream.read(buffer, offset, length);
    }
}

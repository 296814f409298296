/*
 * Reads bytes out of an upstream BufferedSource's buffer without consuming them, keeping its own
 * byte offset into that buffer. It remembers the buffer's head segment and that segment's read
 * position; if either has changed, the upstream was read in the meantime, so the peek reports an
 * error and returns 0.
 */
package unnamed;

public final class PeekSource implements Source {
    public boolean closed;
    public long position;
    public final BufferedSource upstream;
    public final Buffer upstreamBuffer;
    public Segment segment;
    public int segmentPos;

    public PeekSource(BufferedSource upstream) {
        this.upstream = upstream;
        Buffer buffer = upstream.z();
        this.upstreamBuffer = buffer;
        Segment segment = buffer.head;
        this.segment = segment;
        // An empty buffer has no head, so -1 marks "nothing recorded yet" until the first read.
        this.segmentPos = segment != null ? segment.pos : -1;
    }

    @Override
    public final Timeout timeout() {
        return this.upstream.timeout();
    }

    @Override
    public final long c(long byteCount, Buffer sink) {
        if (!this.closed) {
            Segment segment = this.segment;
            Buffer buffer = this.upstreamBuffer;
            if (segment != null) {
                Segment head = buffer.head;
                if (segment != head) {
                    ErrorReporter.reportError("Peek source is invalid because upstream source was used");
                    return 0L;
                }
                int expectedPos = this.segmentPos;
                if (expectedPos != head.pos) {
                    ErrorReporter.reportError("Peek source is invalid because upstream source was used");
                    return 0L;
                }
            }
            long current = this.position;
            // Asks the upstream to buffer at least one byte beyond the current offset; if it
            // cannot, the peek is at end of stream and returns -1.
            if (!this.upstream.request(1 + current)) {
                return -1L;
            }
            // If the buffer was empty at construction, the head that has now arrived becomes the
            // reference for later validity checks.
            if (this.segment == null) {
                Segment head = buffer.head;
                if (head != null) {
                    this.segment = head;
                    this.segmentPos = head.pos;
                }
            }
            // At most byteCount bytes are copied, and never more than 8192 or than are buffered
            // past the offset. For example, with byteCount 10000, 20000 bytes buffered and offset
            // 15000, 5000 bytes are copied.
            long min = Math.min(byteCount, Math.min(8192L, buffer.size - this.position));
            this.upstreamBuffer.copyTo(sink, this.position, min);
            this.position += min;
            return min;
        }
        ErrorReporter.reportError("closed");
        return 0L;
    }

    @Override
    public final void close() {
        this.closed = true;
    }
}

/*
 * Inflates compressed bytes from a buffered source into a caller's Buffer through a java.util.zip
 * Inflater, writing straight into the buffer's tail segment. The inflater is fed the source
 * buffer's head segment whole, and pendingInput counts the fed bytes it still holds, so only
 * consumed ones are skipped from the source. close ends the inflater and closes the source.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource
        implements Source {
    public InflaterSource(RealBufferedSource bufferedsource, Inflater inflater1) {
        source = bufferedsource;
        inflater = inflater1;
    }
    
    @Override
    public final Timeout timeout() {
        return source.source.timeout();
    }
    
    /**
     * Returns the count of bytes inflated, 0 when l is 0, or -1 once the inflater finishes or
     * needs a dictionary. It keeps looping while a pass yields nothing and more input may come,
     * and throws EOFException if the source runs dry first.
     */
    @Override
    public final long read(long l, Buffer buffer)
            throws IOException {
        while (!closed) {
            if (l == 0L) {
                return 0L;
            }
            try {
                Segment prevsegment = buffer.writableSegment(1);
                // inflate at most into the free space of the tail segment
                int j = (int)Math.min(l, 8192 - prevsegment.limit);
                if (inflater.needsInput() && !source.exhausted()) {
                    Segment segment = source.bufferField.head;
                    pendingInput = segment.limit - segment.pos;
                    inflater.setInput(segment.data, segment.pos, pendingInput);
                }
                int i = inflater.inflate(prevsegment.data, prevsegment.limit, j);
                if (pendingInput != 0) {
                    // Example: 100 bytes fed and 40 still held gives 60 skipped and leaves
                    // pendingInput at 40.
                    int k = pendingInput - inflater.getRemaining();
                    pendingInput = pendingInput - k;
                    source.skip(k);
                }
                long l1;
                if (i > 0) {
                    prevsegment.limit = i + prevsegment.limit;
                    buffer.size = buffer.size + (long)i;
                    l1 = i;
                } else {
                    // A segment left empty by a zero-byte inflate is popped, the buffer head takes
                    // the segment pop returns, and the empty one goes back to the pool.
                    if (prevsegment.pos == prevsegment.limit) {
                        Segment segment1 = prevsegment.pop();
                        buffer.head = segment1;
                        SegmentPool.recycle(prevsegment);
                    }
                    l1 = 0L;
                }
                if (l1 > 0L) {
                    return l1;
                }
            }
            catch (DataFormatException dataformatexception) {
                throw new IOException(dataformatexception);
            }
            if (inflater.finished() || inflater.needsDictionary()) {
                return -1L;
            }
            if (source.exhausted()) {
                throw new EOFException("source exhausted prematurely");
            }
        }
        Preconditions2.checkNotClosed("closed");
        return 0L;
    }
    
    @Override
    public final void close()
            throws IOException {
        // A second call returns at once, without touching the inflater or the source.
        if (closed) {
            return;
        } else {
            inflater.end();
            closed = true;
            source.close();
            return;
        }
    }
    
    public int pendingInput;
    public boolean closed;
    public final RealBufferedSource source;
    public final Inflater inflater;
}

/*
 * Request body with no content: it reports length zero and no media type, and writeTo only flushes
 * the given stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class EmptyRequestBody implements MediaSource {
    @Override
    public final void writeTo(final OutputStream buffer) throws IOException {
        buffer.flush();
    }
    @Override
    public final boolean isOpen() {
        return true;
    }
    @Override
    public final long getLength() {
        return 0L;
    }
    @Override
    public final String getType() {
        return null;
    }
}

/*
 * Base for content bodies that parse an optional media type string and work out their byte length
 * on demand. getLength measures a body by writing it through writeTo into a counting stream and
 * caches the count it gets. getType rebuilds the media type text from the parsed form, or gives
 * null when none was passed in.
 */
package unnamed;

import java.io.IOException;

public abstract class ContentBody implements ContentSource {
    public final ContentMediaType contentType;
    /**
     * A value of -1 means the length has not been measured yet. When isOpen is false, the stored
     * value stays -1, so every later call checks again.
     */
    public long length;

    public ContentBody(String s) {
        ContentMediaType contentType;
        if (s == null) {
            contentType = null;
        } else {
            contentType = new ContentMediaType(s);
        }
        this.length = -1L;
        this.contentType = contentType;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public final long getLength() throws IOException {
        if (this.length == -1L) {
            long count = -1L;
            if (isOpen()) {
                ByteCounterStream byteCounterStream = new ByteCounterStream(0);
                try {
                    writeTo(byteCounterStream);
                } finally {
                    // The stream is closed in finally, so it is closed even when writeTo throws;
                    // in that case the length stays unmeasured.
                    byteCounterStream.close();
                }
                count = byteCounterStream.count;
            }
            this.length = count;
        }
        return this.length;
    }

    @Override
    public final String getType() {
        ContentMediaType contentType = this.contentType;
        if (contentType == null) {
            return null;
        }
        return contentType.build();
    }
}

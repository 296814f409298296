/*
 * Streaming source that also reports its open state, length and type.
 */
package unnamed;

import java.io.IOException;

public interface MediaSource extends StreamingSource {
    boolean isOpen();

    long getLength() throws IOException;

    String getType();
}

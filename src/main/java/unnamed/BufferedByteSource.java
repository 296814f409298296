/*
 * Declares a buffered byte source that is also a readable NIO channel, adding byte requests,
 * option selection, string decoding, stream access and peeking.
 */
package unnamed;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends ReadableSource, ReadableByteChannel {
  Buffer2 buffer2();

  boolean request(long byteCount);

  int select(SelectOptions options);

  String readString(Charset charset);

  InputStream inputStream();

  long readAllTo(OutputSink sink);

  BufferedSource2 peek();
}

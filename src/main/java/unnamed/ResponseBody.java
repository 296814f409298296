/*
 * Base for a response body that subclasses back with a source, a length and a media type. close
 * releases the source quietly. string reads the whole body as text, choosing the charset from the
 * media type or a default and passing it through JvmUtil.readBomAsCharset before reading. It
 * closes the source whether reading succeeds or fails. EMPTY is a shared body of length zero
 * backed by a buffer.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

public abstract class ResponseBody implements Closeable {
   public static final BufferedBody EMPTY;

   static {
      ByteString empty = ByteString.EMPTY;
      Buffer2 buffer = new Buffer2();
      buffer.write(empty);
      // The length passed is the byte count of the empty ByteString written into the buffer.
      EMPTY = new BufferedBody((long)empty.data.length, buffer);
   }

   @Override
   public void close() {
      Util.closeQuietly(this.source());
   }

   public abstract long contentLength();

   public abstract MediaType contentType();

   public abstract BodySource source();

   public final String string() {
      try {
         BodySource source = this.source();
         String result;
         try {
            MediaType contentType = this.contentType();
            Charset charset;
            // A missing media type, or one with no charset, falls back to TextCharsets.DEFAULT.
            if(contentType == null || (charset = MediaType.charset(contentType)) == null) {
               charset = TextCharsets.DEFAULT;
            }
            result = source.readString(JvmUtil.readBomAsCharset(source, charset));
         } catch (Throwable error) {
            if(source != null) {
               try {
                  source.close();
               } catch (Throwable closeError) {
                  ExceptionUtils.addSuppressed(error, closeError);
               }
            }
            throw error;
         }
         // On success the source is closed only after the whole text has been read.
         source.close();
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

/*
 * Inflates gzip-compressed bytes into a new array, logging the input size and the inflated size at
 * level 4 through LogHelper2.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public abstract class GzipUtil {
    public static final Logger2 logger = LoggerFactory.getLogger(GzipUtil.class);

    public static byte[] decompress(byte[] data) throws IOException {
        Integer length = data.length;
        Logger2 logger = GzipUtil.logger;
        LogHelper2.log(4, logger, "Decompressing {} bytes", length);
        // A 512-byte scratch buffer is reused on every read, so memory use per pass stays fixed
        // whatever the input size.
        byte[] buffer = new byte[0x200];
        // Try-with-resources closes all three streams even when reading fails. Input without a
        // valid gzip header or with a corrupt body surfaces as an IOException.
        try(ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream)) {
            while(true) {
                int read = gZIPInputStream.read(buffer, 0, 0x200);
                if(read == -1) {
                    break;
                }

                // Only the first read bytes are copied, because a read may fill the buffer only
                // partly.
                byteArrayOutputStream.write(buffer, 0, read);
            }

            LogHelper2.log(4, logger, "Decompressed to {} bytes", byteArrayOutputStream.size());
            return byteArrayOutputStream.toByteArray();
        }
    }
}

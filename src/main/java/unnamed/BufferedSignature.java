/*
 * Collects every byte fed to the signature into an in-memory buffer instead of processing it
 * incrementally, and getBufferedBytes hands back a copy of everything collected since the last
 * engineInitSign.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.PrivateKey;

public final class BufferedSignature extends SignatureSpiBase {

    public BufferedSignature(final Callback2 callback) {
        super(callback);
    }

    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    @Override
    public final byte[] getBufferedBytes() {
        return buffer.toByteArray();
    }

    @Override
    public final void updateByte(final byte b) {
        buffer.write(b);
    }

    @Override
    public final void updateBytes(final byte[] b, final int off, final int len) {
        buffer.write(b, off, len);
    }

    @Override
    public final void engineInitSign(final PrivateKey privateKey) throws InvalidKeyException {
        super.engineInitSign(privateKey);
        // The buffer is emptied after the base initialisation so that bytes from an earlier
        // signing do not leak into the next one.
        buffer.reset();
    }
}

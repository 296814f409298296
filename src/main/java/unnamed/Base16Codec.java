/*
 * Converts bytes to and from base-16 text through a 16-character alphabet. The constructor fills a
 * 512-entry lookup table once, so encoding a byte costs two array reads. Decoding joins the
 * alphabet positions of each character pair into one byte.
 */
package unnamed;

import java.io.IOException;

public final class Base16Codec extends BaseCodec {

    // First 256 entries hold the high-nibble digit, the next 256 the low-nibble digit
    public final char[] hexChars = new char[512];

    public Base16Codec(Alphabet alphabet) {
        super(alphabet, null);
        char[] alphabetChars = alphabet.chars;
        LogHelper.checkArgument(alphabetChars.length == 16);
        // Each of the 256 byte values gets both of its digits; for byte 0xAB, entry 0xAB holds
        // alphabet digit 10 and entry 0x1AB holds digit 11.
        for (int i = 0; i < 256; i++) {
            hexChars[i] = alphabetChars[i >>> 4];
            hexChars[i | 0x100] = alphabetChars[i & 0xf];
        }
    }

    @Override
    public final int decode(byte[] dst, CharSequence chars) throws DecodingException {
        int len = chars.length();
        // Every byte needs exactly two characters, so an odd length cannot be decoded.
        if (len % 2 == 1) {
            throw new DecodingException("Invalid input length " + len);
        }
        int dstOffset = 0;
        for (int i = 0; i < len; i += 2) {
            // The first character's position fills the upper four bits; positions 10 and 11 give
            // 0xAB. dst must have room for len / 2 bytes.
            dst[dstOffset++] =
                    (byte)
                            ((((alphabet.indexOf(chars.charAt(i)) << 4)
                                    | alphabet.indexOf(chars.charAt(i + 1)))));
        }
        // Number of bytes written, which is always half the input length.
        return dstOffset;
    }

    @Override
    public final void encode(Appendable target, byte[] bytes, int off) throws IOException {
        int len = bytes.length;
        // off is checked to lie between 0 and the array length, and that many leading bytes are
        // encoded.
        LogHelper.checkPositionIndexes(0, off, len);
        for (int i = 0; i < off; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into table index 255.
            int b = bytes[i] & 0xFF;
            target.append(hexChars[b]);
            target.append(hexChars[b | 0x100]);
        }
    }

    @Override
    public final Codec create(Alphabet alphabet) {
        return new Base16Codec(alphabet);
    }
}

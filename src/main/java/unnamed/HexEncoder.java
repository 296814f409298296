/*
 * Hex encoder that precomputes one lookup table of both digits for all 256 byte values and appends
 * two characters per byte from that table.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoder extends StandardEncoding {
    // First 256 entries hold the high digit of each byte, the next 256 the low digit.
    public final char[] hexChars = new char[512];

    public HexEncoder(EncodingAlphabet alphabet) {
        super(alphabet, null);
        char[] digits = alphabet.chars;
        // Hex needs exactly 16 digits; any other alphabet size fails construction.
        if (digits.length != 16) {
            ErrorHandler.fail();
            throw null;
        }
        for (int i = 0; i < 256; i++) {
            char[] table = this.hexChars;
            // Example: for i = 171, table[171] gets digits[10] and table[427] gets digits[11], so
            // byte 171 encodes as its two digits.
            table[i] = digits[i >>> 4];
            table[i | 256] = digits[i & 15];
        }
    }

    @Override
    public final void encodeHex(StringBuilder sb, byte[] bytes, int i) throws IOException {
        InsetsControllerImpl2.checkRange(0, i, bytes.length);
        for (int index = 0; index < i; index++) {
            // Masking turns negative bytes into 0..255, e.g. -1 becomes 255, so the index stays
            // inside the first half of the table.
            int value = bytes[index] & 255;
            char[] table = this.hexChars;
            sb.append(table[value]);
            sb.append(table[value | 256]);
        }
    }
}

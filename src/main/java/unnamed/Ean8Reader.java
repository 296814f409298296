/*
 * Decodes the middle of an EAN-8 row: four digits, then the middle guard, then four more digits.
 * Each digit is appended as a character, and the method returns the bit offset where the last
 * digit ends.
 */
package unnamed;

public final class Ean8Reader extends OneDReaderBase {
    /**
     * Per-instance scratch buffer for the four bar widths of one digit, zeroed at the start of
     * each call.
     */
    public final int[] counters = new int[4];

    @Override
    public final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_8;
    }

    @Override
    public final int decodeMiddle(BitVector bitVector, int[] startRange, StringBuilder sb) throws DecodeException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int size = bitVector.size;
        int rowOffset = startRange[1];
        int digitCount = 0;
        while (true) {
            int[][] patterns = digitPatterns;
            // The loop also stops at the row's end, so a short row yields fewer than four digits
            // instead of reading past it.
            if (digitCount >= 4 || rowOffset >= size) {
                break;
            }
            // Adding 48 turns a digit value 0..9 into the characters '0'..'9', so 7 becomes '7'.
            sb.append((char) (OneDReaderBase.decodeDigit(bitVector, counters, rowOffset, patterns) + 48));
            // The four widths add up to the digit's width, so {3,2,1,1} moves the offset forward
            // by 7.
            for (int counter : counters) {
                rowOffset += counter;
            }
            digitCount++;
        }
        // Element 1 of the returned range is used as the offset just past the middle guard, where
        // the second half starts.
        int middleEnd = OneDReaderBase.findGuardPattern(bitVector, rowOffset, true, middlePattern, new int[5])[1];
        for (int x = 0; x < 4 && middleEnd < size; x++) {
            sb.append((char) (OneDReaderBase.decodeDigit(bitVector, counters, middleEnd, digitPatterns) + 48));
            for (int counter : counters) {
                middleEnd += counter;
            }
        }
        return middleEnd;
    }
}

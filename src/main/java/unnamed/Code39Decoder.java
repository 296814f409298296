package unnamed;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>Decodes Code 39 barcodes. This does not support "Full ASCII Code 39" yet.</p>
 *
 * <p>When the checksum is used, the last decoded character is verified as a check digit
 * and removed from the result.</p>
 */
public final class Code39Decoder extends OneDReader {

  /**
   * A character's position here is its check-digit value, from 0 to 42.
   */
  private static final String ALPHABET_STRING = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
  /**
   * These represent the encodings of characters, as patterns of wide and narrow bars.
   * The 9 least-significant bits of each int correspond to the pattern of wide and narrow.
   */
  public static final int[] CODE39_PATTERNS = {
      52, 289, 97, 352, 49, 304, 112, 37, 292, 100, 265, 73, 328, 25, 280, 88, 13, 268, 76,
      28, 259, 67, 322, 19, 274, 82, 7, 262, 70, 22, 385, 193, 448, 145, 400, 208, 133, 388, 196, 168, 162, 138,
      42
  };

  /**
   * This buffer and the counters are reused by every decodeRow call on this instance, so calls
   * must not overlap.
   */
  public final StringBuilder resultBuffer;
  public final boolean useChecksum;
  /**
   * Nine elements hold one Code 39 character: five bars and four spaces.
   */
  public final int[] counters;

  /**
   * Creates a reader; when useChecksum is set, the final character is treated as a check digit.
   * It will not decode "extended" Code 39 sequences.
   */
  public Code39Decoder(boolean useChecksum) {
    this.useChecksum = useChecksum;
    resultBuffer = new StringBuilder(20);
    counters = new int[9];
  }

  /**
   * Returns a mask with one bit per element wider than the threshold, or -1 unless exactly three
   * elements are wide. The first counter maps to the highest bit. For example, {1,1,3,1,3,1,1,3,1}
   * gives bits 6, 4 and 1, which is 82.
   */
  public static int wideBarMask(int[] counters) {
    int length = counters.length;
    for (int minTwoBarWidths = 0; ; ) {
      int minNonWideBarWidth = Integer.MAX_VALUE;
      for (int counter : counters) {
        if (counter < minNonWideBarWidth && counter > minTwoBarWidths) minNonWideBarWidth = counter;
      }
      int wideBarCount = 0;
      int mask = 0;
      int quietStart = 0;
      for (int i = 0 ; i < length; i++) {
        int counter = counters[i];
        if (counter > minNonWideBarWidth) {
          mask |= 1 << (length - 1 - i);
          wideBarCount++;
          quietStart += counter;
        }
      }
      if (wideBarCount == 3) {
        for (int i = 0; i < length && wideBarCount > 0; i++) {
          int counter = counters[i];
          if (counter > minNonWideBarWidth) {
            wideBarCount--;
            // Rejects the pattern if one wide element is at least half the summed width of all
            // three wide elements.
            if (counter * 2 >= quietStart) return -1;
          }
        }
        return mask;
      } else if (wideBarCount > 3) {
        // With more than three wide elements, the threshold rises to the current narrowest width
        // and the loop counts again.
        minTwoBarWidths = minNonWideBarWidth;
      } else {
        // With fewer than three wide elements, there is no valid character.
        return -1;
      }
    }
  }

  @Override
  public final Result decodeRow(int rowNumber, BitArray row, Map hints)
      throws ChecksumException, NotFoundException {
    final int[] counters = this.counters;
    Arrays.fill(counters, 0);
    StringBuilder result = resultBuffer;
    result.setLength(0);

    int nextStart = row.e(0);
    int end = row.e;
    int lastStart;

    // Find asterisk
    boolean lastRun = false;
    int runningCount = 0;
    int runLength = counters.length;
    // The counters act as a sliding window over the last nine runs.
    for (lastStart = nextStart; lastStart < end; lastStart++) {
      if (row.d(lastStart) != lastRun) {
        counters[runningCount]++;
      } else {
        // The window now holds nine complete runs.
        if (runningCount == runLength - 1) {
          // 148 is the asterisk pattern; it must be preceded by whitespace of at least half its width
          if (wideBarMask(counters) == 148
              && row.h(Math.max(0, nextStart - (lastStart - nextStart) / 2), nextStart)) {
            // Keeps the start pattern's bounds for the left result point.
            int[] start = {nextStart, lastStart};
            int decodeStart = row.e(start[1]);
            int rowEnd = row.e;
            while (true) {
              OneDReader.e(decodeStart, row, counters);
              int key = wideBarMask(counters);
              // A bad pattern after the start character ends the row; no later start is tried.
              if (key < 0) throw NotFoundException.getNotFoundInstance();
              // Defaults to '*' so the asterisk pattern, which is not in the table, decodes as the
              // stop character.
              char decodedChar = '*';
              int index;
              for (index = 0; index < 43; index++) {
                if (CODE39_PATTERNS[index] == key) {
                  decodedChar = ALPHABET_STRING.charAt(index);
                  break;
                }
              }
              if (index == 43 && key != 148) throw NotFoundException.getNotFoundInstance();
              result.append(decodedChar);

              int nextEnd = decodeStart;
              for (int counter : counters) nextEnd += counter;
              int nextDecodeStart = row.e(nextEnd);
              if (decodedChar == '*') {
                // Drop the stop character
                result.setLength(result.length() - 1);
                int patternSize = 0;
                for (int counter : counters) patternSize += counter;
                // Unless the row ends here, the stop pattern needs whitespace of at least half its width after it
                if (nextDecodeStart != rowEnd && (nextDecodeStart - decodeStart - patternSize) * 2 < patternSize) {
                  throw NotFoundException.getNotFoundInstance();
                }

                // The sum of the alphabet positions of all but the last character, mod 43, must
                // name the last character. For example, "AB" gives 10 + 11 = 21, so the check
                // character is 'L'.
                if (useChecksum && result.length() > 0) {
                  int max = result.length() - 1;
                  int total = 0;
                  for (int i = 0; i < max; i++) {
                    total += ALPHABET_STRING.indexOf(result.charAt(i));
                  }
                  if (result.charAt(max) != ALPHABET_STRING.charAt(total % 43)) {
                    throw ChecksumException.getChecksumInstance();
                  }
                  result.setLength(max);
                }

                // A start followed directly by the stop, or by only a check character, yields no
                // result.
                if (result.length() == 0) {
                  throw NotFoundException.getNotFoundInstance();
                }

                String resultString = result.toString();
                // The two result points are the midpoints of the start and stop patterns.
                float left = (start[1] + start[0]) / 2.0F;
                float right = patternSize / 2.0F + decodeStart;
                Result decoded = new Result(
                    resultString,
                    null,
                    new ResultPoint[]{
                        new ResultPoint(left, rowNumber),
                        new ResultPoint(right, rowNumber)
                    },
                    BarcodeFormat.CODE_39);
                decoded.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]A0");
                return decoded;
              }
              decodeStart = nextDecodeStart;
            }
          }
          // No start pattern here, so the oldest bar and space are dropped. The window then still
          // begins on the same color.
          nextStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, runningCount - 1);
          counters[runningCount - 1] = 0;
          counters[runningCount] = 0;
          runningCount--;
        } else {
          runningCount++;
        }
        // The new run starts at width one, with the opposite color.
        counters[runningCount] = 1;
        lastRun = !lastRun;
      }
    }
    // The end of the row was reached without a start and stop pair.
    throw NotFoundException.getNotFoundInstance();
  }
}

/*
 * Decodes RSS-14 barcodes from single image rows and combines evidence across rows. Each decodeRow
 * call reads a left finder pattern and its two data characters from the row as given, and a right
 * one from the reversed row. Decoded pairs are pooled in leftPairs and rightPairs, each with a
 * sighting count. A result comes only when a left and a right pair, each seen on at least two
 * rows, agree on the checksum; otherwise the call throws and the pools keep growing until reset.
 * findStartGuard must run before buildPattern, which reuses the run lengths it leaves in
 * stateCounts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Decodes RSS-14 barcodes.
 */
public final class Rss14Reader extends ScanLineMatcher {

  /**
   * Lookup tables indexed by the group computed in decodeDataCharacter. The five-entry arrays are
   * used only for outside characters (groups 0 to 4), and the four-entry arrays only for inside
   * characters (groups 0 to 3).
   */
  public static final int[] outsideOddSums =          {  1,   10,   34,   70,  126 };
  public static final int[] outsideEvenSums =         {  4,   20,   48,   81      };
  public static final int[] outsideOddValues =        {  0,  161,  961, 2015, 2715 };
  public static final int[] insideEvenValues =        {  0,  336, 1036, 1516      };
  public static final int[] outsideWidths =           {  8,    6,    4,    3,    1 };
  public static final int[] insideWidths =            {  2,    4,    6,    8       };
  /**
   * Nine expected four-element width patterns; the index of the first row that buildPattern
   * matches becomes the finder value, 0 to 8.
   */
  public static final int[][] finderPatternTable =
  {
    {3, 8, 2, 1},
    {3, 5, 5, 1},
    {3, 3, 7, 1},
    {3, 1, 9, 1},
    {2, 7, 4, 1},
    {2, 5, 6, 1},
    {2, 3, 8, 1},
    {1, 5, 7, 1},
    {1, 3, 9, 1},
  };
  /**
   * Pairs from earlier rows stay here between decodeRow calls and are dropped only by reset.
   */
  public final ArrayList leftPairs = new ArrayList();
  public final ArrayList rightPairs = new ArrayList();

  /**
   * Pools a pair by value. A null pair is ignored. If a pair with the same value is already
   * pooled, its count goes up and the new pair is discarded; otherwise the new pair is appended.
   */
  public static void addPair(ArrayList pairs, FinderPair pair) {
    if (pair == null) {
      return;
    }
    int size = pairs.size();
    for (int i = 0; i < size; i++) {
      Object oldPair = pairs.get(i);
      if (((FinderPair) oldPair).value == pair.value) {
        ((FinderPair) oldPair).count++;
        return;
      }
    }
    pairs.add(pair);
  }

  @Override
  public final Result decodeRow(int rowNumber, BitVector row, Map hints) throws DecodeException {
    FinderPair leftPair = decodeFinderPattern(row, false, rowNumber, hints);
    addPair(leftPairs, leftPair);
    // Reversing lets the same search find the right-hand pattern from the row's end; the second
    // reverse restores the row's orientation for the caller.
    row.reverse();
    FinderPair rightPair = decodeFinderPattern(row, true, rowNumber, hints);
    addPair(rightPairs, rightPair);
    row.reverse();

    for (Object left : leftPairs) {
      FinderPair leftFPair = (FinderPair) left;
      // Pairs seen on only one row are skipped; both sides need a count of at least 2.
      if (leftFPair.count <= 1) {
        continue;
      }
      FinderPattern leftPattern = leftFPair.finder;
      for (Object right : rightPairs) {
        FinderPair rightFPair = (FinderPair) right;
        if (rightFPair.count <= 1) {
          continue;
        }
        // The combined checksum, mod 79, must equal a target derived from the two finder values: 9
        // times the left value plus the right value, lowered by one above 72 and again above 8.
        // For finder values 8 and 1, 73 becomes 72 and then 71.
        int checksumPortion = (leftFPair.checksum + 16 * rightFPair.checksum) % 79;
        int targetCheckSum = 9 * leftPattern.value + rightFPair.finder.value;
        if (targetCheckSum > 72) {
          targetCheckSum--;
        }
        if (targetCheckSum > 8) {
          targetCheckSum--;
        }
        if (checksumPortion == targetCheckSum) {
          // The 13-digit payload is the left value times 4537077 plus the right value, zero-padded
          // on the left.
          String text = String.valueOf(4537077L * leftFPair.value + rightFPair.value);

          StringBuilder buffer = new StringBuilder(14);
          for (int i = 13 - text.length(); i > 0; i--) {
            buffer.append('0');
          }
          buffer.append(text);

          int checkDigit = 0;
          int i;
          // Digits at even indexes weigh 3 and odd ones weigh 1, and the check digit brings the
          // sum up to a multiple of 10. For 0000000000001 the only nonzero digit is at index 12,
          // so the sum is 3 and the check digit is 7. A sum of 0 gives 10, which is stored as 0.
          for (i = 0; i < 13; i++) {
            int digit = buffer.charAt(i) - '0';
            checkDigit += (i & 0x01) == 0 ? 3 * digit : digit;
          }

          checkDigit = 10 - (checkDigit % 10);
          if (checkDigit == 10) {
            checkDigit = 0;
          }
          buffer.append(checkDigit);

          // The result points are the first two points of each finder pattern, with the left
          // pattern's points first.
          Point2[] leftPoints = leftPattern.resultPoints;
          Point2[] rightPoints = rightFPair.finder.resultPoints;
          Result result = new Result(
              buffer.toString(),
              null,
              new Point2[] { leftPoints[0], leftPoints[1], rightPoints[0], rightPoints[1], },
              BarcodeFormat.RSS_14);
          result.putMetadata(DecodeHintType.SYMBOLOGY_IDENTIFIER, "]e0");
          return result;
        }
      }
    }

    // No qualifying combination yet; the pooled pairs stay for later rows.
    throw DecodeException.create();
  }

  @Override
  public final void reset() {
    leftPairs.clear();
    rightPairs.clear();
  }

  /**
   * Measures the character's element widths next to the finder pattern and rounds them to module
   * counts. It then repairs totals that are off by one module and turns the even-indexed and
   * odd-indexed counts into a value and a checksum contribution.
   */
  public final DataCharacter decodeDataCharacter(BitVector row, FinderPattern pattern, boolean outsideChar)
      throws DecodeException {
    int[] counters = this.counts;
    Arrays.fill(counters, 0);

    // Outside characters are read backward from the pattern start. Inside characters are read
    // forward from its end, then reversed.
    if (outsideChar) {
      PatternUtils.recordPatternInReverse(pattern.startEnd[0], row, counters);
    } else {
      PatternUtils.recordPattern(pattern.startEnd[1], row, counters);
      // reverse it
      for (int i = 0, j = counters.length - 1; i < j; i++, j--) {
        int temp = counters[i];
        counters[i] = counters[j];
        counters[j] = temp;
      }
    }

    // Outside characters span 16 modules and inside ones 15, so elementWidth is the measured
    // pixels per module.
    int numModules = outsideChar ? 16 : 15;
    float elementWidth = (float) DocumentFileUtils.sum(counters) / (float) numModules;

    for (int i = 0; i < counters.length; i++) {
      float value = (float) counters[i] / elementWidth;
      // Each width rounds to the nearest module count, clamped to 1..8, and its signed rounding
      // error is kept for the repair step. Example: 26 pixels at 3.2 per module is 8.125, so the
      // count is 8 and the error is 0.125.
      int count = (int) (value + 0.5f); // Round
      if (count < 1) {
        count = 1;
      } else if (count > 8) {
        count = 8;
      }
      int offset = i / 2;
      if ((i & 0x01) == 0) {
        this.leftCounts[offset] = count;
        this.distances[offset] = value - count;
      } else {
        this.rightCounts[offset] = count;
        this.bestDistances[offset] = value - count;
      }
    }

    int[] leftCounts = this.leftCounts;
    int[] rightCounts = this.rightCounts;
    float[] distances = this.distances;
    float[] bestDistances = this.bestDistances;

    boolean isEvenLeft = false;
    boolean isEvenRight = false;
    boolean isOddLeft = false;
    boolean isOddRight = false;

    // Sums outside the allowed range flag a side as needing one module fewer (odd flag) or one
    // more (even flag).
    int leftSum = DocumentFileUtils.sum(this.leftCounts);
    int rightSum = DocumentFileUtils.sum(this.rightCounts);

    if (outsideChar) {
      if (leftSum > 12) {
        isOddLeft = true;
      } else if (leftSum < 4) {
        isEvenLeft = true;
      }
      if (rightSum > 12) {
        isOddRight = true;
      } else if (rightSum < 4) {
        isEvenRight = true;
      }
    } else {
      if (leftSum > 11) {
        isOddLeft = true;
      } else if (leftSum < 5) {
        isEvenLeft = true;
      }
      if (rightSum > 10) {
        isOddRight = true;
      } else if (rightSum < 4) {
        isEvenRight = true;
      }
    }
    // The module total may miss the expected count by at most one; any larger difference fails.
    int mismatch = leftSum + rightSum - numModules;
    int parityBar = outsideChar ? 1 : 0;
    // A left sum has wrong parity when it is odd for outside characters and even for inside ones;
    // a right sum has wrong parity when it is odd.
    boolean leftParityBad = (leftSum & 0x01) == parityBar;
    boolean rightParityBad = (rightSum & 0x01) == 1;

    // One module short: the side with wrong parity gains one, and both or neither being wrong
    // fails. Example: for an outside character, left 7 and right 8 sum to 15; left is odd, so the
    // left side is incremented.
    if (mismatch == -1) {
      if (leftParityBad) {
        if (rightParityBad) {
          throw DecodeException.create();
        }
        isEvenLeft = true;
      } else {
        if (!rightParityBad) {
          throw DecodeException.create();
        }
        isEvenRight = true;
      }
    } else if (mismatch == 0) {
      if (leftParityBad) {
        if (!rightParityBad) {
          throw DecodeException.create();
        }
        if (leftSum < rightSum) {
          isEvenLeft = true;
          isOddRight = true;
        } else {
          isOddLeft = true;
          isEvenRight = true;
        }
      } else if (rightParityBad) {
        throw DecodeException.create();
      }
    } else if (mismatch == 1) {
      // One module too many: the side with wrong parity loses one.
      if (leftParityBad) {
        if (rightParityBad) {
          throw DecodeException.create();
        }
        isOddLeft = true;
      } else {
        if (!rightParityBad) {
          throw DecodeException.create();
        }
        isOddRight = true;
      }
    } else {
      throw DecodeException.create();
    }

    // A side flagged both to grow and to shrink cannot be repaired and fails.
    if (isEvenLeft) {
      if (isOddLeft) {
        throw DecodeException.create();
      }
      incrementGreatestDistance(leftCounts, distances);
    }
    if (isOddLeft) {
      decrementLeastDistance(leftCounts, distances);
    }
    if (isEvenRight) {
      if (isOddRight) {
        throw DecodeException.create();
      }
      incrementGreatestDistance(rightCounts, distances);
    }
    if (isOddRight) {
      decrementLeastDistance(rightCounts, bestDistances);
    }

    int outweight = 0;
    int leftTotal = 0;
    // Each weight reads its counts in base 9 from last to first; the checksum contribution is
    // three times the right weight plus the left weight.
    for (int i = leftCounts.length - 1; i >= 0; i--) {
      outweight = outweight * 9 + leftCounts[i];
      leftTotal += leftCounts[i];
    }

    int inweight = 0;
    int rightTotal = 0;
    for (int i = rightCounts.length - 1; i >= 0; i--) {
      inweight = inweight * 9 + rightCounts[i];
      rightTotal += rightCounts[i];
    }

    int checksumPortion = inweight * 3 + outweight;

    if (outsideChar) {
      // Outside characters need an even left total from 4 to 12, and the group is (12 - total) /
      // 2. A total of 8 gives group 2, widest odd element 4, widest even element 5, and value
      // leftValue * 34 + rightValue + 961.
      if ((leftTotal & 0x01) != 0 || leftTotal > 12 || leftTotal < 4) {
        throw DecodeException.create();
      }
      int group = (12 - leftTotal) / 2;
      int oddWidest = outsideWidths[group];
      int evenWidest = 9 - oddWidest;
      int leftValue = AtomicHelper.decodeValue(leftCounts, oddWidest, false);
      int rightValue = AtomicHelper.decodeValue(rightCounts, evenWidest, true);
      return new DataCharacter(leftValue * outsideOddSums[group] + rightValue + outsideOddValues[group],
                                      checksumPortion);
    }
    // Inside characters need an even right total from 4 to 10. A total of 6 gives group 2, widest
    // odd element 6, widest even element 3, and value rightValue * 48 + leftValue + 1036.
    if ((rightTotal & 0x01) != 0 || rightTotal > 10 || rightTotal < 4) {
      throw DecodeException.create();
    }
    int group = (10 - rightTotal) / 2;
    int oddWidest = insideWidths[group];
    int evenWidest = 9 - oddWidest;
    int leftValue = AtomicHelper.decodeValue(leftCounts, oddWidest, true);
    int rightValue = AtomicHelper.decodeValue(rightCounts, evenWidest, false);
    return new DataCharacter(rightValue * outsideEvenSums[group] + leftValue + insideEvenValues[group],
                                    checksumPortion);
  }

  /**
   * Finds, validates and decodes one finder pattern with its outside and inside characters; any
   * DecodeException yields null, which addPair ignores.
   */
  public final FinderPair decodeFinderPattern(BitVector row, boolean rightFinderPattern, int rowNumber, Map hints) {
    try {
      int[] startEnd = findStartGuard(row, rightFinderPattern);
      FinderPattern pattern = buildPattern(row, rowNumber, rightFinderPattern, startEnd);

      ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintKey.NEED_RESULT_POINT_CALLBACK);

      if (resultPointCallback != null) {
        // The callback gets the pattern's midpoint in original row coordinates. A span from 10 to
        // 20 gives 14.5, which in a reversed 100-pixel row maps to 84.5.
        float center = (pattern.startEnd[0] + pattern.startEnd[1] - 1) / 2f;
        if (rightFinderPattern) {
          // row is actually reversed
          center = row.size - 1 - center;
        }
        resultPointCallback.foundPossibleResultPoint(new Point2(center, rowNumber));
      }

      DataCharacter outside = decodeDataCharacter(row, pattern, true);
      DataCharacter inside = decodeDataCharacter(row, pattern, false);
      // The pair value is 1597 times the outside value plus the inside value, and its checksum is
      // the outside portion plus four times the inside portion.
      return new FinderPair(
          1597 * outside.value + inside.value,
          outside.checksumPortion + 4 * inside.checksumPortion,
          pattern);
    } catch (DecodeException ignored) {
      return null;
    }
  }

  /**
   * Skips to the first black pixel (white when looking for the right pattern), then counts
   * alternating runs. Each time four runs are complete it tests them, and on failure drops the
   * first two and continues. Returns the start of the first run and the index that ends the
   * fourth; the four run lengths stay in stateCounts for buildPattern.
   */
  public final int[] findStartGuard(BitVector row, boolean rightFinderPattern) throws DecodeException {
    boolean isWhite = false;
    int nextStart = 0;
    int[] counters = this.stateCounts;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int width = row.size;

    // Find the beginning black pattern
    while (nextStart < width) {
      isWhite = !row.getBit(nextStart);
      if (rightFinderPattern == isWhite) { // Will encounter white first when searching for right finder pattern
        break;
      }
      nextStart++;
    }

    int counterPosition = 0;
    int patternStart = nextStart;
    for (int i = nextStart; i < width; i++) {
      if (row.getBit(i) != isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == 3) {
          if (ScanLineMatcher.isPatternValid(counters)) {
            return new int[] { patternStart, i };
          }
          // Dropping two runs at once keeps the window starting on the same colour.
          patternStart += counters[0] + counters[1];
          counters[0] = counters[2];
          counters[1] = counters[3];
          counters[2] = 0;
          counters[3] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    throw DecodeException.create();
  }

  public final FinderPattern buildPattern(BitVector row, int rowNumber, boolean rightFinderPattern, int[] startEnd)
      throws DecodeException {
    // Measures the opposite-colour run just before startEnd[0] and puts it in front of the
    // counters left by findStartGuard. The shift right by one loses the last counter. A table row
    // is accepted when patternMatchVariance, with limit 0.45, is below 0.2.
    boolean firstColor = row.getBit(startEnd[0]);

    // walk back to the start of the first element
    int rowOffset = startEnd[0] - 1;
    while (rowOffset >= 0 && firstColor != row.getBit(rowOffset)) {
      rowOffset--;
    }

    int patternStart = rowOffset + 1;
    int firstCounter = startEnd[0] - patternStart;
    int[] counters = this.stateCounts;
    // shift the counters right and put the first element in front
    System.arraycopy(counters, 0, counters, 1, counters.length - 1);
    counters[0] = firstCounter;

    for (int value = 0; value < 9; value++) {
      if (PatternUtils.patternMatchVariance(counters, finderPatternTable[value], 0.45f) < 0.2f) {
        int end = startEnd[1];
        int start;
        // For the right pattern, start and end are mirrored into original row coordinates: in a
        // 100-pixel row, 10 and 30 become 89 and 69. The stored startEnd stays in the reversed
        // row's coordinates, which decodeDataCharacter reads.
        if (rightFinderPattern) {
          // row is actually reversed
          int last = row.size - 1;
          end = last - end;
          start = last - patternStart;
        } else {
          start = patternStart;
        }
        return new FinderPattern(
            value,
            start,
            end,
            rowNumber,
            new int[] { patternStart, startEnd[1] });
      }
    }
    // None of the nine table rows matched.
    throw DecodeException.create();
  }
}

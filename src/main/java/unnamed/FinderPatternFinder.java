package unnamed;

import java.util.ArrayList;

/**
 * Locates candidate patterns in a grid by cross-checking runs of set and unset cells, and keeps
 * the centers found so far.
 */
public final class FinderPatternFinder {

  /**
   * Reused by every call to handlePossibleCenter, so calls on one finder must not overlap.
   */
  public final Grid image;
  public final ArrayList possibleCenters;
  public final int startX;
  public final int startY;
  public final int width;
  public final int height;
  public final float moduleSize;
  public final int[] stateCount;
  public final PointCallback resultPointCallback;

  public FinderPatternFinder(Grid image, int startX, int startY, int width, int height,
                             float moduleSize, PointCallback resultPointCallback) {
    this.image = image;
    this.possibleCenters = new ArrayList<>(5);
    this.startX = startX;
    this.startY = startY;
    this.width = width;
    this.height = height;
    this.moduleSize = moduleSize;
    this.stateCount = new int[3];
    this.resultPointCallback = resultPointCallback;
  }

  /**
   * Cross-checks vertically at the center of the given horizontal run. Returns the averaged
   * center when it matches one found before; otherwise records a new candidate and returns null.
   */
  public final PatternPoint handlePossibleCenter(int center, int i, int[] stateCount) {
    int stateCount0 = stateCount[0];
    int stateCount1 = stateCount[1];
    int stateCount2 = stateCount[2];
    int totalModuleSize = stateCount0 + stateCount1 + stateCount2;
    // Center of the set run, counted back from the end of the scan. With i = 20 and runs 3, 6, 3
    // this gives 20 - 3 - 3 = 14.
    float centerX = (i - stateCount2 - (stateCount1 / 2.0f));
    int x = (int) centerX;
    float centerY = Float.NaN;
    // A vertical run more than twice as long as the horizontal set run cannot be the same pattern.
    int maxCount = stateCount[1] * 2;

    // Search vertically around the estimated center column.
    Grid image = this.image;

    final int imageHeight = image.height;
    // The three vertical counts are cleared first because the array keeps values from the previous
    // call.
    int[] crossCheckStateCount = this.stateCount;
    int y = center;
    crossCheckStateCount[0] = 0;
    crossCheckStateCount[1] = 0;
    crossCheckStateCount[2] = 0;
    // ...Skip up over the set run
    while (y >= 0 && image.get(x, y)) {
      if (crossCheckStateCount[1] <= maxCount) {
        crossCheckStateCount[1]++;
      } else {
        break;
      }
      y--;
    }
    // A set run that reaches the top edge has no border above it and is rejected.
    if (y < 0 || crossCheckStateCount[1] > maxCount) {
      return null;
    }
    // ...Then the unset run above it
    while (y >= 0 && !image.get(x, y) && crossCheckStateCount[0] <= maxCount) {
      crossCheckStateCount[0]++;
      y--;
    }
    if (crossCheckStateCount[0] > maxCount) {
      return null;
    }

    // Skip down over the set run
    y = center + 1;
    while (y < imageHeight && image.get(x, y) && crossCheckStateCount[1] <= maxCount) {
      crossCheckStateCount[1]++;
      y++;
    }
    // The same rule applies at the bottom edge.
    if (y == imageHeight || crossCheckStateCount[1] > maxCount) {
      return null;
    }
    // And the unset run below it
    while (y < imageHeight && !image.get(x, y) && crossCheckStateCount[2] <= maxCount) {
      crossCheckStateCount[2]++;
      y++;
    }
    if (crossCheckStateCount[2] > maxCount) {
      return null;
    }

    int stateCountTotal = crossCheckStateCount[0] + crossCheckStateCount[1] + crossCheckStateCount[2];

    // Vertical and horizontal totals must differ by less than 40%. With a horizontal total of 12,
    // 5 * |d| < 24 allows a difference of at most 4.
    if (5 * Math.abs(stateCountTotal - totalModuleSize) >= 2 * totalModuleSize) {
      return null;
    }

    if (isModuleSizeConsistent(crossCheckStateCount)) {
      // Left as NaN when the runs do not fit the module size, so nothing is recorded.
      centerY = y - crossCheckStateCount[2] - (crossCheckStateCount[1] / 2.0f);
    }

    // Merge with a previously found center of about the same position and size.
    if (!Float.isNaN(centerY)) {
      // Average module size of the horizontal run.
      float estimatedModuleSize = (float) (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
      for (Object candidate : possibleCenters) {
        PatternPoint point = (PatternPoint) candidate;
        // Look for about the same center and module size:
        if (Math.abs(centerY - point.y) <= estimatedModuleSize
            && Math.abs(centerX - point.x) <= estimatedModuleSize) {
          float moduleSizeDiff = Math.abs(estimatedModuleSize - point.size);
          // Sizes match if they differ by at most one cell or by no more than the stored size.
          if (moduleSizeDiff <= 1.0f || moduleSizeDiff <= point.size) {
            float avgX = (point.x + centerX) / 2.0f;
            float avgY = (point.y + centerY) / 2.0f;
            float avgSize = (point.size + estimatedModuleSize) / 2.0f;
            // The averaged point is only returned; the stored candidate keeps its first position.
            return new PatternPoint(avgX, avgY, avgSize);
          }
        }
      }
      // Hadn't found this before; save it
      PatternPoint newCenter = new PatternPoint(centerX, centerY, estimatedModuleSize);
      possibleCenters.add(newCenter);
      if (resultPointCallback != null) {
        resultPointCallback.onPointFound(newCenter);
      }
    }
    return null;
  }

  /**
   * Each run must be within half the configured module size. With moduleSize 4, runs of 3 to 5
   * pass and a run of 2 fails, because the test is strict.
   */
  public final boolean isModuleSizeConsistent(int[] stateCount) {
    float moduleSize = this.moduleSize;
    float maxVariance = moduleSize / 2.0f;

    for (int i = 0; i < 3; i++) {
      if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }

}

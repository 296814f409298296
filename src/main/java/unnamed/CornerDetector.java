/*
 * Finds the four corners of a black region in a bit matrix, starting from a small square window
 * around a center point. The constructor fixes the window and rejects one that does not fit inside
 * the image. findCorners pushes each side of the rectangle outward until all four borders are free
 * of black bits, testing each border with containsBlackAlong. From each corner of the final
 * rectangle, sampleLine probes ever deeper diagonals until it meets a black bit, and the four
 * hits, each shifted by one pixel, are returned; every failure raises NotFoundException.
 */
package unnamed;

public final class CornerDetector {
    /**
     * With 10, the window reaches 5 pixels on each side of the center.
     */
    private static final int WINDOW_SIZE = 10; // Window size for interest corner detection

    public final BitMatrix matrix;
    public final int height;
    public final int width;

    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Centers the window on the image: a 100x80 matrix gives center (50, 40) and a window spanning
     * x 45..55 and y 35..45.
     */
    public CornerDetector(BitMatrix matrix) throws NotFoundException {
        this(matrix, WINDOW_SIZE, matrix.width / 2, matrix.height / 2);
    }

    public CornerDetector(BitMatrix matrix, int windowSize, int centerX, int centerY) throws NotFoundException {
        this.matrix = matrix;
        this.height = matrix.height;
        this.width = matrix.width;

        // Integer division, so an odd size such as 11 still gives a half of 5.
        int halfWindow = windowSize / 2;
        this.left = centerX - halfWindow;
        this.right = centerX + halfWindow;
        this.top = centerY - halfWindow;
        this.bottom = centerY + halfWindow;

        // The window must lie fully inside the image, with right and bottom strictly below width
        // and height.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * True at the first set (black) bit on the inclusive segment from start to end: horizontal
     * scans x along row fixed, otherwise y along column fixed.
     */
    public final boolean containsBlackAlong(int start, int end, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int v = start; v <= end; v++) {
                if (matrix.get(v, fixed)) {
                    return true;
                }
            }

            return false;
        }

        for (int v = start; v <= end; v++) {
            if (matrix.get(fixed, v)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Works on local copies of the bounds, so the fields keep the starting window and the method
     * can be called again.
     */
    public final ResultPoint[] findCorners() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean sizeExceeded = false;
        boolean foundOnRight = false;
        boolean foundOnBottom = false;
        boolean foundOnLeft = false;
        boolean foundOnTop = false;
        boolean blackFoundOnBorder = true;

        // grow the rectangle while any of its borders still touches a black point
        while (blackFoundOnBorder) {
            blackFoundOnBorder = false;

            boolean rightNotWhite = true;
            // A side first steps outward over white until it meets black, then keeps stepping
            // while the border is black, stopping at the first white line after it. Any black step
            // forces another outer pass, because the other sides may now touch new black.
            while ((rightNotWhite || !foundOnRight) && right < width) {
                rightNotWhite = containsBlackAlong(top, bottom, right, false);
                if (rightNotWhite) {
                    right++;
                    foundOnRight = true;
                    blackFoundOnBorder = true;
                } else if (!foundOnRight) {
                    right++;
                }
            }
            // Reaching the image edge means the region is not enclosed by white, so the search
            // stops and fails.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            boolean bottomNotWhite = true;
            while ((bottomNotWhite || !foundOnBottom) && bottom < height) {
                bottomNotWhite = containsBlackAlong(left, right, bottom, true);
                if (bottomNotWhite) {
                    bottom++;
                    foundOnBottom = true;
                    blackFoundOnBorder = true;
                } else if (!foundOnBottom) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            boolean leftNotWhite = true;
            while ((leftNotWhite || !foundOnLeft) && left >= 0) {
                leftNotWhite = containsBlackAlong(top, bottom, left, false);
                if (leftNotWhite) {
                    left--;
                    foundOnLeft = true;
                    blackFoundOnBorder = true;
                } else if (!foundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            boolean topNotWhite = true;
            while ((topNotWhite || !foundOnTop) && top >= 0) {
                topNotWhite = containsBlackAlong(left, right, top, true);
                if (topNotWhite) {
                    top--;
                    foundOnTop = true;
                    blackFoundOnBorder = true;
                } else if (!foundOnTop) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
        }

        if (sizeExceeded) {
            throw NotFoundException.getNotFoundInstance();
        }

        int maxSize = right - left;

        ResultPoint bottomLeft = null;
        // Each probe is a 45-degree line cutting off the corner: i = 1 runs from (left, bottom-1)
        // toward (left+1, bottom), and larger i moves inward, up to right - left.
        for (int i = 1; bottomLeft == null && i < maxSize; i++) {
            bottomLeft = sampleLine(left, bottom - i, left + i, bottom);
        }
        if (bottomLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topLeft = null;
        for (int i = 1; topLeft == null && i < maxSize; i++) {
            topLeft = sampleLine(left, top + i, left + i, top);
        }
        if (topLeft == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint topRight = null;
        for (int i = 1; topRight == null && i < maxSize; i++) {
            topRight = sampleLine(right, top + i, right - i, top);
        }
        if (topRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint bottomRight = null;
        for (int i = 1; bottomRight == null && i < maxSize; i++) {
            bottomRight = sampleLine(right, bottom - i, right - i, bottom);
        }
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        float brX = bottomRight.x;
        float brY = bottomRight.y;
        float blX = bottomLeft.x;
        float blY = bottomLeft.y;
        float trX = topRight.x;
        float trY = topRight.y;
        float tlX = topLeft.x;
        float tlY = topLeft.y;
        // Every corner moves one pixel on both axes, with a sign pattern chosen by whether the
        // bottom-right hit lies left of the horizontal middle. Both branches return topLeft,
        // bottomLeft, topRight, bottomRight in that order.
        if (brX < width / 2.0f) {
            return new ResultPoint[]{new ResultPoint(tlX - 1.0f, tlY + 1.0f), new ResultPoint(blX + 1.0f, blY + 1.0f),
                    new ResultPoint(trX - 1.0f, trY - 1.0f), new ResultPoint(brX + 1.0f, brY - 1.0f)};
        }

        return new ResultPoint[]{new ResultPoint(tlX + 1.0f, tlY + 1.0f), new ResultPoint(blX + 1.0f, blY - 1.0f),
                new ResultPoint(trX - 1.0f, trY + 1.0f), new ResultPoint(brX - 1.0f, brY - 1.0f)};
    }

    public final ResultPoint sampleLine(float startX, float startY, float endX, float endY) {
        // n is the rounded line length, and step i lies i/n of the way along, so the end point
        // itself is never tested; when n is 0 the loop is skipped and null is returned.
        int n = DocumentUtils.round(DocumentUtils.distance(startX, startY, endX, endY));
        float dx = (endX - startX) / (float) n;
        float dy = (endY - startY) / (float) n;

        for (int i = 0; i < n; i++) {
            float px = startX + dx * (float) i;
            float py = startY + dy * (float) i;

            int posX = DocumentUtils.round(px);
            int posY = DocumentUtils.round(py);

            if (matrix.get(posX, posY)) {
                return new ResultPoint(posX, posY);
            }
        }

        return null;
    }
}

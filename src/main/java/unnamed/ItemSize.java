/*
 * Holds a width and height, swapped when built with a rotation that is not a multiple of 180, and
 * prints as WIDTHxHEIGHT.
 */
package unnamed;

public final class ItemSize {
  public int height;
  public int width;
  /**
   * 1 for sized instances, 0 for the no-argument constructor, whose toString falls back to
   * Object's.
   */
  public final int kind;

  public ItemSize(int originalWidth, int originalHeight, int rotation) {
    kind = 1;
    // E.g. 640, 480 at rotation 90 gives 480x640; 180 or -180 keeps 640x480.
    if (rotation % 180 == 0) {
      this.width = originalWidth;
      this.height = originalHeight;
    } else {
      this.width = originalHeight;
      this.height = originalWidth;
    }
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        StringBuilder sb = new StringBuilder(9);
        sb.append(this.width);
        sb.append("x");
        sb.append(this.height);
        return sb.toString();
      default:
        return super.toString();
    }
  }

  public ItemSize(int width, int height) {
    kind = 1;
    this.width = width;
    this.height = height;
  }

  public ItemSize() {
    kind = 0;
  }
}

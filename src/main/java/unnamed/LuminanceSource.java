/*
 * Abstract base for a grid of luminance bytes of fixed width and height. Subclasses supply
 * whole-matrix and per-row reads, and rotation is unsupported unless overridden. The mode set at
 * construction only changes toString.
 */
package unnamed;

public abstract class LuminanceSource
{
    public final int mode;
    public final int width;
    public final int height;

    public LuminanceSource(final int width, final int height, final int mode) {
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getMatrix();

    public abstract byte[] getRow(final byte[] p0, final int p1);

    public boolean isRotateSupported() {
        return false;
    }

    public LuminanceSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    @Override
    public String toString() {
        // Mode 1 renders the grid as text with one line per row; every other mode falls back to
        // Object.toString.
        switch (this.mode) {
            default: {
                return super.toString();
            }
            case 1: {
                final byte[] array = new byte[this.width];
                final int height = this.height;
                // Capacity is one character per pixel plus one newline per row; for example, width
                // 4 and height 3 gives 15.
                final StringBuilder sb = new StringBuilder((this.width + 1) * height);
                byte[] row = array;
                for (int i = 0; i < height; i = i + 1 | 0) {
                    // The returned row is reused as the buffer for the next call, while the inner
                    // loop always runs over width entries.
                    row = this.getRow(row, i);
                    for (int j = 0; j < array.length; j = j + 1 | 0) {
                        // Masking reads the byte as unsigned, so byte -56 becomes 200 and prints a
                        // space; darker values map to '#', '+' and '.' in steps of 64.
                        final int n = row[j] & 0xFF;
                        char c;
                        if (n < 64) {
                            c = '#';
                        }
                        else if (n < 128) {
                            c = '+';
                        }
                        else if (n < 192) {
                            c = '.';
                        }
                        else {
                            c = ' ';
                        }
                        sb.append(c);
                    }
                    sb.append('\n');
                }
                return sb.toString();
            }
        }
    }
}

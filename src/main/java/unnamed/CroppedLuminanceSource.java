/*
 * Exposes the top-left width-by-height region of a row-major luminance buffer. In that buffer,
 * rows are dataWidth bytes apart and there are dataHeight rows.
 */
package unnamed;

public final class CroppedLuminanceSource extends LuminanceSource {

    //NOTE: dataWidth xem như là stride image , còn width xem như giới hạn width
    public final byte[] pixels;
    public final int dataWidth;
    public final int dataHeight;


    public CroppedLuminanceSource(byte[] pixels, int dataWidth, int dataHeight, int width, int height) {
        super(width, height, 1);

        // The crop must fit in both dimensions. Equal sizes are allowed and mean no cropping.
        if (width > dataWidth || height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.pixels = pixels;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
    }

    @Override
    public final byte[] getMatrix() {
        int area = width * height;
        final byte[] result = pixels;
        int _width = width;
        // When the crop covers the whole buffer, the backing array itself is returned rather than
        // a copy, so writes to it change this source.
        if(_width == dataWidth  && height == dataHeight) return result;
        byte[] src = new byte[area];
        // When the widths are equal, the first height rows are contiguous, so a single copy of
        // width*height bytes is enough.
        if (_width == dataWidth) {
            System.arraycopy(pixels, 0, src, 0, area);
            return src;
        }
        // Sao chép từng hàng
        int input = 0;
        int start;
        // Otherwise each row is copied separately: the source steps by dataWidth and the
        // destination by width. For example, dataWidth 8 and width 5 copy bytes 0-4, 8-12 and
        // 16-20 into 0-4, 5-9 and 10-14.
        for (int y = 0; y < height; y++) {
            start = y * _width;
            System.arraycopy(result, input, src, start, _width);
            input += dataWidth;
        }
        return src;
    }

    @Override
    public final byte[] getRow(byte[] row, int y) {
        if (y < 0 || y >= height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int _width = width;
        // A caller's array is reused when it holds at least width bytes. Otherwise a new one is
        // allocated, so callers must use the returned array.
        if (row == null || row.length < _width) {
            row = new byte[_width];
        }
        // Rows start every dataWidth bytes. For example, row 2 with dataWidth 8 starts at byte 16.
        final int off = y * dataWidth;
        System.arraycopy(pixels, off, row, 0, _width);
        return row;
    }
}

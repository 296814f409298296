/*
 * Counts bytes rather than storing them: each write adds to the public count, and the mode fixed
 * at construction picks the path. In mode 0 the array write adds length unchecked; other modes
 * first reject a bad offset or length. write(byte[]) adds the array length directly only in mode
 * 1; otherwise OutputStream's default passes the array to the three-argument write.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ByteCounterStream extends OutputStream {
    public final int mode;
    public long count;

    public ByteCounterStream(int mode) {
        this.mode = mode;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int offset, int length) {
        switch (this.mode) {
            case 0:
                this.count += (long) length;
                return;
            default:
                if (offset < 0 || offset > bytes.length || length < 0) {
                    throw new IndexOutOfBoundsException();
                }
                int end = offset + length;
                // A negative end catches int overflow: offset 10 with length Integer.MAX_VALUE
                // wraps below zero.
                if (end > bytes.length || end < 0) {
                    throw new IndexOutOfBoundsException();
                }
                this.count += (long) length;
                return;
        }
    }

    @Override // java.io.OutputStream
    public void write(byte[] bytes) throws IOException {
        switch (this.mode) {
            case 1:
                this.count += (long) bytes.length;
                return;
            default:
                super.write(bytes);
                return;
        }
    }

    @Override // java.io.OutputStream
    public final void write(int i) {
        switch (this.mode) {
            case 0:
                this.count++;
                return;
            default:
                this.count++;
                return;
        }
    }
}

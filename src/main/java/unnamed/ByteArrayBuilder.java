/*
 * Collects written bytes in memory as a chain of byte-array blocks instead of one array that is
 * copied on every growth. Writes fill _currBlock from _currBlockPtr onward. When it is full,
 * allocateNextBlock moves it into _pastBlocks, adds its length to _pastLen and starts a fresh
 * block. close and flush do nothing because no bytes leave memory.
 */
package unnamed;

import java.io.OutputStream;
import java.util.LinkedList;

public final class ByteArrayBuilder extends OutputStream {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public byte[] _currBlock;
    public int _currBlockPtr;
    /**
     * Filled blocks in the order they were retired. _pastLen holds the sum of their full array
     * lengths.
     */
    public final LinkedList _pastBlocks;
    public int _pastLen;

    /**
     * The caller supplies the first block and the index at which writing starts in it. _pastLen
     * starts at 0.
     */
    public ByteArrayBuilder(byte[] block, int blockPtr) {
        this._pastBlocks = new LinkedList();
        this._currBlock = block;
        this._currBlockPtr = blockPtr;
    }

    public final void allocateNextBlock() {
        // The total of all blocks so far goes negative only when int addition overflows, which is
        // treated as exceeding the maximum array size.
        int length = this._currBlock.length + this._pastLen;
        if (length < 0) {
            ErrorReporter.report("Maximum Java array size (2GB) exceeded by `ByteArrayBuilder`");
            return;
        }
        this._pastLen = length;
        // The next block is half the total so far, at least 1000 and at most 131072 bytes. For
        // example, a total of 500 gives max(250, 1000) = 1000, and a total of 400000 gives 200000,
        // capped to 131072.
        int newBlockSize = Math.max(length >> 1, 1000);
        if (newBlockSize > 131072) {
            newBlockSize = 131072;
        }
        this._pastBlocks.add(this._currBlock);
        this._currBlock = new byte[newBlockSize];
        this._currBlockPtr = 0;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() {
    }

    @Override // java.io.OutputStream
    public final void write(byte[] data, int offset, int length) {
        while (true) {
            // Copies as much as still fits in the current block. A full block gives 0, and the
            // loop then allocates a new block. A zero length returns at once without allocating.
            int count = Math.min(this._currBlock.length - this._currBlockPtr, length);
            if (count > 0) {
                System.arraycopy(data, offset, this._currBlock, this._currBlockPtr, count);
                offset += count;
                this._currBlockPtr += count;
                length -= count;
            }
            if (length <= 0) {
                return;
            } else {
                allocateNextBlock();
            }
        }
    }

    @Override // java.io.OutputStream
    public final void write(byte[] data) {
        write(data, 0, data.length);
    }

    @Override // java.io.OutputStream
    public final void write(int b) {
        // The block grows before the store, so the pointer is always in range when the byte is
        // written. The cast keeps only the low 8 bits of b.
        if (this._currBlockPtr >= this._currBlock.length) {
            allocateNextBlock();
        }
        byte[] block = this._currBlock;
        int ptr = this._currBlockPtr;
        this._currBlockPtr = ptr + 1;
        block[ptr] = (byte) b;
    }
}

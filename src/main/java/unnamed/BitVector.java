/*
 * A growable bit array stored 32 bits to an int, with bit i in word i/32 at position i%32. It
 * supports appending, single-bit access, searches for the next set or clear bit, range tests and
 * reversing the bit order. size counts the logical bits. Words may hold more capacity than size,
 * and bits past size are expected to be zero. Searches rely on that and clamp their results to
 * size.
 */
package unnamed;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    public static final int[] EMPTY_WORDS = new int[0];
    public int[] words;
    public int size;

    public BitVector() {
        this.words = EMPTY_WORDS;
        this.size = 0;
    }

    public BitVector(int size) {
        this.words = new int[(size + 31) / 32];
        this.size = size;
    }

    // Leaves the fields unset; clone() fills them in.
    public BitVector(int ignored, int ignored2) {
    }

    /**
     * Only grows and never shrinks. For example, with size 33 and an empty array, ceil(33/0.75)=44
     * gives (44+31)/32 = 2 words, or 64 bits.
     */
    public final void ensureCapacity(int size) {
        if (size > words.length * 32) {
            // grows to about a third more than requested
            int[] newWords = new int[((int) Math.ceil(size / 0.75F) + 31) / 32];
            System.arraycopy(words, 0, newWords, 0, words.length);
            words = newWords;
        }
    }

    /**
     * Bits past size are already zero, so a false bit needs no write, only the size step.
     */
    public final void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            words[size / 32] |= 1 << (size & 0x1f);
        }
        ++size;
    }

    /**
     * Appends the low numBits of value starting with the most significant one. For example, value
     * 5 with numBits 3 appends 1, 0, 1. A numBits of 0 appends nothing.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        int nextInt = size;
        ensureCapacity(nextInt + numBits);
        for (int numBitsLeft = numBits - 1; numBitsLeft >= 0; numBitsLeft--) {
            if ((value & (1 << numBitsLeft)) != 0) {
                words[nextInt / 32] |= 1 << (nextInt & 0x1f);
            }
            nextInt++;
        }
        size = nextInt;
    }

    @Override
    public final Object clone() {
        BitVector copy = new BitVector(0, 0);
        copy.words = words.clone();
        copy.size = size;
        return copy;
    }

    public final boolean getBit(int index) {
        return (words[index / 32] & (1 << (index & 0x1f))) != 0;
    }

    public final int getSizeInBytes() {
        return (size + 7) / 8;
    }

    /**
     * Returns size when no clear bit exists at or after from.
     */
    public final int nextClearBit(int from) {
        if (from >= size) {
            return size;
        }
        int intOffset = from / 32;
        // Clears the bits below from in its first word. For example, from=35 gives word 1 and mask
        // ...11111000, which skips positions 32 to 34.
        int mask = -(1 << (from & 0x1f));
        int word = ~words[intOffset] & mask;
        while (word == 0) {
            intOffset++;
            if (intOffset == this.words.length) {
                return this.size;
            }
            word = ~this.words[intOffset];
        }
        // Zero bits past size look clear after inversion, so the result is clamped to size.
        return Math.min(intOffset * 32 + Integer.numberOfTrailingZeros(word), size);
    }

    public final int nextSetBit(int from) {
        if (from >= size) {
            return size;
        }
        int intOffset = from / 32;
        int mask = -(1 << (from & 0x1f));
        int word = words[intOffset] & mask;
        while (word == 0) {
            intOffset++;
            if (intOffset == this.words.length) {
                return this.size;
            }
            word = this.words[intOffset];
        }
        return Math.min(intOffset * 32 + Integer.numberOfTrailingZeros(word), size);
    }

    /**
     * Tests the half-open range [start, end). It throws IllegalArgumentException for a reversed,
     * negative or past-size range, and an empty range counts as clear.
     */
    public final boolean isRangeClear(int start, int end) {
        int firstBit;
        if (end < start || start < 0 || end > size) {
            throw new IllegalArgumentException();
        } else if (end == start) {
            return true;
        } else {
            int firstInt = start / 32;
            int lastInt = (end - 1) / 32;
            int wordIndex = firstInt;
            while (wordIndex <= lastInt) {
                if (wordIndex > firstInt) {
                    firstBit = 0;
                } else {
                    firstBit = start & 0x1f;
                }
                // The mask (2<<hi)-(1<<lo) covers bits lo..hi of one word. For start=3 and end=6
                // it gives 64-8=56, which is bits 3 to 5. For a full word, Java's shift of 2<<31
                // yields 0, so the mask becomes -(1<<lo), or bits lo to 31.
                if ((((2 << (wordIndex < lastInt ? 31 : (end - 1) & 0x1f)) - (1 << firstBit)) & words[wordIndex]) != 0) {
                    return false;
                }
                wordIndex++;
            }
            return true;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitVector)) {
            return false;
        }
        BitVector bitVector = (BitVector) obj;
        if (size != bitVector.size || !Arrays.equals(words, bitVector.words)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int sizeHash = size * 31;
        return Arrays.hashCode(words) + sizeHash;
    }

    /**
     * Reverses the order of the first size bits. After each word is bit-reversed and the word
     * order is swapped, the valid bits sit at the top. The shift by leftOffset moves them down.
     * With size 40, old bit 39 lands at position 24 and the shift of 24 moves it to 0.
     */
    public final void reverse() {
        int[] newWords = new int[words.length];
        int numInts = ((size - 1) / 32) + 1;
        for (int i = 0; i < numInts; i++) {
            newWords[(numInts - 1) - i] = Integer.reverse(words[i]);
        }
        if (size != numInts * 32) {
            int leftOffset = (numInts * 32) - size;
            int currentInt = newWords[0] >>> leftOffset;
            for (int i2 = 1; i2 < numInts; i2++) {
                int nextInt = newWords[i2];
                newWords[i2 - 1] = currentInt | (nextInt << (32 - leftOffset));
                currentInt = nextInt >>> leftOffset;
            }
            newWords[numInts - 1] = currentInt;
        }
        words = newWords;
    }

    /**
     * Checks neither size nor capacity and does not change size, so index must be below
     * words.length*32.
     */
    public final void setBit(int index) {
        int[] wordArray = words;
        int i = index / 32;
        wordArray[i] = wordArray[i] | (1 << (index & 0x1f));
    }

    /**
     * Renders each bit as X (set) or . (clear), with a space before every group of eight. For
     * example, size 10 gives " XXXXXXXX X.".
     */
    @Override // java.lang.Object
    public final String toString() {
        StringBuilder result = new StringBuilder(size + (size / 8) + 1);
        for (int x = 0; x < size; x++) {
            if ((x & 7) == 0) {
                result.append(' ');
            }
            result.append(getBit(x) ? 'X' : '.');
        }
        return result.toString();
    }
}

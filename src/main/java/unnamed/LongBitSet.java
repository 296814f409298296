/*
 * Growable list of bits stored as a chain of 64-bit words: indices 0 to 63 live in this word, and
 * higher indices live in next, shifted down by 64. Besides set, clear and get, it supports insert
 * and remove, which shift all later bits across word boundaries, and countBefore, which counts set
 * bits below an index. get, set, insert and remove create next words on demand, while clear
 * ignores indices beyond the existing chain.
 */
package unnamed;

public final class LongBitSet {
    public LongBitSet next;
    public long bits = 0;

    public final void ensureNext() {
        if (this.next == null) {
            this.next = new LongBitSet();
        }
    }

    public final void clear(int i) {
        if (i < 64) {
            this.bits = (~(1L << i)) & this.bits;
            return;
        }
        LongBitSet longBitSet = this.next;
        if (longBitSet != null) {
            longBitSet.clear(i - 64);
        }
    }

    public final void clearAll() {
        this.bits = 0L;
        LongBitSet longBitSet = this.next;
        if (longBitSet != null) {
            longBitSet.clearAll();
        }
    }

    public final int countBefore(int i) {
        LongBitSet longBitSet = this.next;
        if (longBitSet == null) {
            long current = this.bits;
            // Counts set bits below i. With no next word, any i of 64 or more counts the whole
            // word.
            return i >= 64 ? Long.bitCount(current) : Long.bitCount(current & ((1L << i) - 1));
        }
        if (i < 64) {
            return Long.bitCount((1L << i) - 1 & this.bits);
        }
        return Long.bitCount(this.bits) + longBitSet.countBefore(i - 64);
    }

    public final boolean get(int i) {
        if (i < 64) {
            return (this.bits & (1L << i)) != 0;
        }
        // Reading past the end of the chain creates empty words, so get can grow the list.
        ensureNext();
        return this.next.get(i - 64);
    }

    public final void insert(int i, boolean value) {
        if (i < 64) {
            long current = this.bits;
            // Bit 63 is about to be shifted out, so it is saved to become bit 0 of the next word.
            long overflow = current & Long.MIN_VALUE;
            long lowMask = (1L << i) - 1;
            // Bits from i upward move up one place; for example, 0b1011 with insert(1, false)
            // becomes 0b10101.
            this.bits = ((current & (~lowMask)) << 1) | (current & lowMask);
            if (value) {
                set(i);
            } else {
                clear(i);
            }
            // The next word is shifted even when nothing carries, so its own bits stay in order
            // behind this word.
            if (overflow != 0 || this.next != null) {
                ensureNext();
                this.next.insert(0, overflow != 0);
            }
        } else {
            ensureNext();
            this.next.insert(i - 64, value);
        }
    }

    public final boolean remove(int i) {
        if (i < 64) {
            long mask = 1L << i;
            long current = this.bits;
            boolean wasSet = (current & mask) != 0;
            long cleared = current & (~mask);
            this.bits = cleared;
            long lowMask = mask - 1;
            // Bits above i move down one place. Bit i was cleared first, so the rotation puts a 0
            // into bit 63, which is then filled from the next word's bit 0. Example: 0b10110 with
            // remove(2) becomes 0b1010.
            this.bits = (cleared & lowMask) | Long.rotateRight(cleared & (~lowMask), 1);
            LongBitSet longBitSet = this.next;
            if (longBitSet != null) {
                if (longBitSet.get(0)) {
                    set(63);
                }
                this.next.remove(0);
            }
            return wasSet;
        }
        ensureNext();
        return this.next.remove(i - 64);
    }

    public final void set(int i) {
        if (i < 64) {
            this.bits = (1L << i) | this.bits;
        } else {
            ensureNext();
            this.next.set(i - 64);
        }
    }

    @Override
    public final String toString() {
        if (this.next == null) {
            return Long.toBinaryString(this.bits);
        }
        // Higher words print first, separated by xx, and each word's leading zeros are dropped.
        return this.next.toString() + "xx" + Long.toBinaryString(this.bits);
    }
}

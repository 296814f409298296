/*
 * Encoded signed 64-bit integer. Values are ordered first by a rank that depends on sign and then
 * by magnitude; equality and hashing go by the value.
 */
package unnamed;

import java.util.Arrays;

public final class SignedLong extends EncodedValue {
    public final long value;
    public SignedLong(final long value) {
        this.value = value;
    }
    @Override
    public final int getTypeRank() {
        // Non-negative values are ranked from byte 0, negative values from byte 32.
        return rankOf(this.value >= 0L ? (byte)0 : (byte)32);
    }
    @Override
    public final int compareTo(final Object o) {
        final EncodedValue other = (EncodedValue)o;
        // A difference in rank decides the order. Within one sign only magnitudes are compared, so
        // -3 sorts before -5.
        if (this.getTypeRank() != other.getTypeRank()) {
            return this.getTypeRank() - other.getTypeRank();
        }
        final SignedLong signedLong = (SignedLong)other;
        final long abs = Math.abs(this.value);
        final long abs2 = Math.abs(signedLong.value);
        if (abs < abs2) {
            return -1;
        }
        if (abs > abs2) {
            return 1;
        }
        return 0;
    }
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (SignedLong.class != o.getClass()) {
            return false;
        }
        final SignedLong signedLong = (SignedLong)o;
        return this.value == signedLong.value;
    }
    @Override
    public final int hashCode() {
        // The rank comes from the value, so equal values always give equal hashes.
        return Arrays.hashCode(new Object[] { this.getTypeRank(), this.value });
    }
    @Override
    public final String toString() {
        return Long.toString(this.value);
    }
}

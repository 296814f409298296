/*
 * View of a range of a byte array, given by offset and length, that answers size, byte access,
 * hashing, substrings, comparison and copying for that range. The constructor keeps the array
 * reference it is given. Indexes passed to its methods count from the start of the range.
 */
package unnamed;

public final class ByteArraySlice extends DataSource {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        // Validates the range before storing it; offset + length must fit within bytes.length.
        DataSource.checkRange(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }


    @Override
    public final boolean equalsOther(DataSource dataSource) {
        // Other source types are compared by calling their own equalsOther with this slice.
        if (!(dataSource instanceof LiteralBytes) && !(dataSource instanceof ByteArraySlice)) {
            return dataSource.equalsOther(this);
        } else if (length > dataSource.size()) {
            throw new IllegalArgumentException("Length too large: " + length + length);
        } else if (length > dataSource.size()) {
            EnumValueParser.throwIllegalArgument(
                    MessageFormatter.format(length, dataSource.size(), "Ran off end of other: 0, ", ", "));
            return false;
        } else if (dataSource instanceof LiteralBytes) {
            LiteralBytes literalBytes = (LiteralBytes) dataSource;
            // Compares length bytes, reading this slice from offset and the literal from index 0.
            return DataSource.rangeEquals(bytes, offset, 0,
                    literalBytes.bytes, length);
        } else if (dataSource instanceof ByteArraySlice) {
            ByteArraySlice arrayDataSlice = (ByteArraySlice) dataSource;
            return DataSource.rangeEquals(
                    bytes,
                    offset,
                    arrayDataSlice.offset,
                    arrayDataSlice.bytes,
                    length);
        } else {
            return dataSource.substring(0, length).equals(
                    substring(offset, length + offset));
        }
    }


    @Override
    public final byte byteAt(int i) {
        // Index i maps into the shared array: with offset 4, i = 2 reads bytes[6].
        return bytes[offset + i];
    }


    @Override
    public final int partialHash(int h, int length) {
        byte[] bytes = this.bytes;
        return HashUtils.partialHash(h, offset, length, bytes);
    }


    @Override
    public final int size() {
        return length;
    }

    @Override
    public final DataSource substring(int beginIndex, int endIndex) {
        // checkRange's result becomes the new length: on a slice at offset 10, substring(2, 5)
        // gives a slice at 12 of length 3, and an empty range gives the shared EMPTY.
        int len = DataSource.checkRange(beginIndex, endIndex, this.length);
        return (len == 0)
                ? DataSource.EMPTY
                : new ByteArraySlice(this.bytes, this.offset + beginIndex, len);
    }


    @Override
    public final void copyTo(byte[] target, int sourceOffset) {
        // The second argument is where the copy starts in target; all length bytes of the slice
        // are copied.
        System.arraycopy(bytes, offset, target, sourceOffset, length);
    }

    @Override
    public final void writeTo(WireWriter byteOutput) throws ParseException {
        byteOutput.write(bytes, offset, length);
    }
}

/*
 * Static helpers that size and write repeated number and boolean fields in the protobuf wire
 * format, through the WireWriter held as the target of an ActionDelegate. Each write method does
 * nothing for a null or empty list. With packed set, it writes one length-delimited field: a first
 * pass sums the payload size, because the length prefix comes before the values, and a second pass
 * writes the values. Without packed, each element gets its own tag. The compute methods return
 * byte counts, and mergeUnknownFields appends one message's unknown-field entries to another's.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class PackedListCodec {

    public static final StringBody shared;

    static {
        int ignored = RuntimeInfo.value;
        shared = new StringBody();
    }

    /**
     * Every element is ZigZag-mapped before writing, which is the sint32 encoding, in both the
     * packed and the unpacked forms.
     */
    public static void writeInt32List(int fieldNumber, List<Integer> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            // A delegate whose target is not a WireWriter throws ClassCastException here. The same
            // cast opens every write method below.
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            int val;
            // ZigZag-encoded so that small negative values stay short
            int encoded;
            // For an IntList, the loops read count and getInt instead of size and get. The bytes
            // produced are the same as in the generic List branches below.
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;
                if (packed) {
                    // Wire type 2 marks the field as length-delimited, so the tag is followed by
                    // the total byte length of all the packed values.
                    writer.writeTag(fieldNumber, 2);
                    size = 0;

                    for(i = 0; i < digitList.count; ++i) {
                        val = digitList.getInt(i);
                        // Worked values: -1 gives (-2) ^ (-1) = 1, 1 gives 2 ^ 0 = 2, and -2 gives
                        // (-4) ^ (-1) = 3. The arithmetic shift by 31 spreads the sign bit across
                        // all 32 bits, so negative values XOR with all ones.
                        encoded = (val << 1 ^ val >> 31);
                        size += WireWriter.computeUInt32SizeNoTag(encoded);
                    }

                    // The prefix must equal the bytes the next loop writes. That loop therefore
                    // applies the same ZigZag mapping as the sizing loop above.
                    writer.writeUInt32NoTag(size);

                    for(i = 0; i < digitList.count; ++i) {
                        val = digitList.getInt(i);
                        encoded = (val << 1 ^ val >> 31);
                        writer.writeUInt32NoTag(encoded);
                    }
                } else {
                    // Unpacked form: writeUInt32 writes a tag with the field number in front of
                    // each element.
                    for(i = 0; i < digitList.count; ++i) {
                        val = digitList.getInt(i);
                        encoded = (val << 1 ^ val >> 31);
                        writer.writeUInt32(fieldNumber, encoded);
                    }
                }
            } else if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    // A null element throws NullPointerException when it is unboxed, partway
                    // through the field. This holds for every generic List branch in this class.
                    val = (Integer)list.get(i);
                    encoded = (val << 1 ^ val >> 31);
                    size += WireWriter.computeUInt32SizeNoTag(encoded);
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    val = (Integer)list.get(i);
                    encoded = (val << 1 ^ val >> 31);
                    writer.writeUInt32NoTag(encoded);
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    val = (Integer)list.get(i);
                    encoded = (val << 1 ^ val >> 31);
                    writer.writeUInt32(fieldNumber, encoded);
                }
            }
        }
    }


    /**
     * Same layout as writeInt32List, but it applies the 64-bit ZigZag mapping and has no IntList
     * branch. The packed length is still an int sum of per-element varint lengths.
     */
    public static void writeInt64List(int fieldNumber, List<Long> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            long val;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                long encoded;
                for(i = 0; i < list.size(); ++i) {
                    val = (Long)list.get(i);
                    // Example: -3 gives (-6) ^ (-1) = 5, and 3 gives 6 ^ 0 = 6. The shift by 63
                    // copies the sign across all 64 bits.
                    encoded = (val << 1 ^ val >> 63);
                    size += WireWriter.computeUInt64SizeNoTag(encoded);
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    val = (Long)list.get(i);
                    encoded = (val << 1 ^ val >> 63);
                    writer.writeUInt64NoTag(encoded);
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    val = (Long)list.get(i);
                    long encoded = (val << 1 ^ val >> 63);
                    writer.writeUInt64(fieldNumber, encoded);
                }
            }
        }
    }


    /**
     * Writes each int as it is, with no ZigZag mapping. Sizing and writing both go through the
     * UInt32 methods, so the length prefix and the payload use the same measure.
     */
    public static void writeUInt32List(int fieldNumber, List<Integer> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;
                if (packed) {
                    writer.writeTag(fieldNumber, 2);
                    size = 0;

                    for(i = 0; i < digitList.count; ++i) {
                        size += WireWriter.computeUInt32SizeNoTag(digitList.getInt(i));
                    }

                    writer.writeUInt32NoTag(size);

                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeUInt32NoTag(digitList.getInt(i));
                    }
                } else {
                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeUInt32(fieldNumber, digitList.getInt(i));
                    }
                }
            } else if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += WireWriter.computeUInt32SizeNoTag((Integer)list.get(i));
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeUInt32NoTag((Integer)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeUInt32(fieldNumber, (Integer)list.get(i));
                }
            }
        }
    }


    /**
     * The 64-bit version of writeUInt32List: no ZigZag mapping and no IntList branch, with the
     * packed length summed from the UInt64 sizes.
     */
    public static void writeUInt64List(int fieldNumber, List<Long> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += WireWriter.computeUInt64SizeNoTag((Long)list.get(i));
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeUInt64NoTag((Long)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeUInt64(fieldNumber, (Long)list.get(i));
                }
            }
        }
    }

    /**
     * Returns true when both are the same reference, including both null. A null a with a non-null
     * b returns false without calling equals. Otherwise a.equals(b) decides.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == b) {
            return true;
        } else {
            return a != null && a.equals(b);
        }
    }

    /**
     * Sums only the varint lengths, with no tag or length prefix, and returns 0 for an empty list.
     * Each int is widened to long with its sign kept before sizing. This is the same sizing that
     * writeEnumList uses for its packed length.
     */
    public static int computeEnumListSizeNoTag(List<Integer> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else {
            int size = 0;
            int i;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;

                for(i = 0; i < length; ++i) {
                    size += WireWriter.computeUInt64SizeNoTag(digitList.getInt(i));
                }
            } else {
                for(i = 0; i < length; ++i) {
                    size += WireWriter.computeUInt64SizeNoTag((Integer)list.get(i));
                }
            }

            return size;
        }
    }

    /**
     * Total bytes for an unpacked fixed32 list: each element costs its tag plus 4 bytes. For field
     * 1, the tag value 8 fits in one varint byte, so three elements take (1 + 4) * 3 = 15. The
     * wire-type bits are left at zero here, but they sit below the field number's bits, so they do
     * not change how long the tag's varint is.
     */
    public static int computeFixed32ListSize(int fieldNumber, List<?> list) {
        int length = list.size();
        return length == 0 ? 0 : (WireWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 4) * length;
    }

    /**
     * Same as computeFixed32ListSize, with 8 bytes per element. For field 16 the tag value is 128,
     * which needs two varint bytes, so two elements take (2 + 8) * 2 = 20.
     */
    public static int computeFixed64ListSize(int fieldNumber, List<?> list) {
        int length = list.size();
        return length == 0 ? 0 : (WireWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 8) * length;
    }

    /**
     * Computes the same sum as computeEnumListSizeNoTag. There is no ZigZag mapping, and each int
     * is widened to long with its sign before sizing, so negative values are measured as full
     * 64-bit patterns.
     */
    public static int computeInt32ListSizeNoTag(List<Integer> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else {
            int size = 0;
            int i;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;

                for(i = 0; i < length; ++i) {
                    size += WireWriter.computeUInt64SizeNoTag(digitList.getInt(i));
                }
            } else {
                for(i = 0; i < length; ++i) {
                    size += WireWriter.computeUInt64SizeNoTag((Integer)list.get(i));
                }
            }

            return size;
        }
    }

    /**
     * Plain varint lengths of the longs with no ZigZag mapping. This matches the packed length
     * written by writeUInt64List.
     */
    public static int computeInt64ListSizeNoTag(List<Long> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else {
            int size = 0;

            for(int i = 0; i < length; ++i) {
                size += WireWriter.computeUInt64SizeNoTag((Long)list.get(i));
            }

            return size;
        }
    }

    /**
     * Sizes the ZigZag form, which matches the packed payload of writeInt32List. For [-1, 1], the
     * mapped values are 1 and 2, each one byte long, so the result is 2.
     */
    public static int computeSInt32ListSizeNoTag(List<Integer> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else {
            int size = 0;
            int val;
            int i;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;

                for(i = 0; i < length; ++i) {
                    val = digitList.getInt(i);
                    size += WireWriter.computeUInt32SizeNoTag(val << 1 ^ val >> 31);
                }
            } else {
                for(i = 0; i < length; ++i) {
                    val = (Integer)list.get(i);
                    size += WireWriter.computeUInt32SizeNoTag(val << 1 ^ val >> 31);
                }
            }

            return size;
        }
    }

    /**
     * 64-bit ZigZag sizing, which matches the packed payload of writeInt64List.
     */
    public static int computeSInt64ListSizeNoTag(List<Long> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else {
            int size = 0;

            long val;
            for(int i = 0; i < length; ++i) {
                val = (Long)list.get(i);
                size += WireWriter.computeUInt64SizeNoTag(val << 1 ^ val >> 63);
            }

            return size;
        }
    }

    /**
     * Sizes each int as a 32-bit varint with no widening, which matches the packed payload of
     * writeUInt32List. Both branches return the same sum for the same values.
     */
    public static int computeUInt32ListSizeNoTag(List<Integer> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else {
            int size = 0;

            int i;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;

                for(i = 0; i < length; ++i) {
                    size += WireWriter.computeUInt32SizeNoTag(digitList.getInt(i));
                }

                return size;
            } else {
                for(i = 0; i < length; ++i) {
                    size += WireWriter.computeUInt32SizeNoTag((Integer)list.get(i));
                }

                return size;
            }
        }
    }

    /**
     * The same sum as the packed length computed in writeUInt64List.
     */
    public static int computeUInt64ListSizeNoTag(List<Long> list) {
        int length = list.size();
        if (length == 0) {
            return 0;
        } else {
            int size = 0;

            for(int i = 0; i < length; ++i) {
                size += WireWriter.computeUInt64SizeNoTag((Long)list.get(i));
            }

            return size;
        }
    }

    /**
     * Appends the source message's unknown-field entries after the target's and leaves the source
     * as it is. When the source equals EMPTY, nothing changes, and the final assignment stores the
     * target's own set back.
     */
    public static void mergeUnknownFields(Object targetObj, Object sourceObj) {
        GeneratedMessageBase target = (GeneratedMessageBase)targetObj;
        UnknownFieldData targetFields = target.unknownFields;
        UnknownFieldData sourceFields = ((GeneratedMessageBase)sourceObj).unknownFields;
        if (!UnknownFieldData.EMPTY.equals(sourceFields)) {
            // A target equal to EMPTY is not appended to in place. A new set marked mutable is
            // built from copies, with the target's entries first and the source's after them,
            // sized to the combined count.
            if (UnknownFieldData.EMPTY.equals(targetFields)) {
                int totalSize = targetFields.count + sourceFields.count;
                int[] tags = Arrays.copyOf(targetFields.tags, totalSize);
                System.arraycopy(sourceFields.tags, 0, tags, targetFields.count, sourceFields.count);
                Object[] values = Arrays.copyOf(targetFields.objects, totalSize);
                System.arraycopy(sourceFields.objects, 0, values, targetFields.count, sourceFields.count);
                targetFields = new UnknownFieldData(totalSize, tags, values, true);
            } else {
                // getClass throws NullPointerException if the target message has no unknown-field
                // set.
                targetFields.getClass();
                if (!sourceFields.equals(UnknownFieldData.EMPTY)) {
                    // An existing set can only grow in place if it is mutable. An immutable set
                    // throws UnsupportedOperationException before anything is copied, so the
                    // target is left unchanged.
                    if (!targetFields.isMutable) {
                        throw new UnsupportedOperationException();
                    }

                    int newSize = targetFields.count + sourceFields.count;
                    // Capacity is ensured before the copies so the arrays can hold the combined
                    // entries. count is raised only after both copies, so the source entries land
                    // just after the existing ones.
                    targetFields.ensureCapacity(newSize);
                    System.arraycopy(sourceFields.tags, 0, targetFields.tags, targetFields.count, sourceFields.count);
                    System.arraycopy(sourceFields.objects, 0, targetFields.objects, targetFields.count, sourceFields.count);
                    targetFields.count = newSize;
                }
            }
        }

        target.unknownFields = targetFields;
    }


    /**
     * Booleans go out as single bytes, 1 or 0. In the packed form the length equals the element
     * count, so three values give a prefix of 3 and then three bytes. In the unpacked form each
     * element gets a tag of fieldNumber << 3, which is wire type 0, so field 5 gives the tag value
     * 40 before its byte.
     */
    public static void writeBoolList(int fieldNumber, List<Boolean> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            byte result;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += 1;
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    result = list.get(i) ? (byte)1 : (byte)0;
                    writer.writeRawByte(result);
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    result = (((Boolean)list.get(i))).booleanValue() ? (byte)1 : (byte)0;
                    writer.writeUInt32NoTag(fieldNumber << 3);
                    writer.writeRawByte(result);
                }
            }
        }
    }


    /**
     * Doubles go out as 8-byte fixed64 values of their raw bits. doubleToRawLongBits keeps each
     * NaN bit pattern as it is instead of folding it into one canonical NaN. The packed length is
     * 8 per element, so three values give 24.
     */
    public static void writeDoubleList(int fieldNumber, List<Double> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                int size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += 8;
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed64NoTag(Double.doubleToRawLongBits((Double)list.get(i)));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    double val = (Double)list.get(i);
                    writer.writeFixed64(fieldNumber, Double.doubleToRawLongBits(val));
                }
            }
        }
    }


    /**
     * Writes each value with the Int32 writers and no ZigZag mapping. The packed length is summed
     * with the sign-widened 64-bit sizing, the same one computeEnumListSizeNoTag uses.
     */
    public static void writeEnumList(int fieldNumber, List<Integer> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;
                if (packed) {
                    writer.writeTag(fieldNumber, 2);
                    size = 0;

                    for(i = 0; i < digitList.count; ++i) {
                        size += WireWriter.computeUInt64SizeNoTag(digitList.getInt(i));
                    }

                    writer.writeUInt32NoTag(size);

                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeInt32NoTag(digitList.getInt(i));
                    }
                } else {
                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeInt32(fieldNumber, digitList.getInt(i));
                    }
                }
            } else if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += WireWriter.computeUInt64SizeNoTag((Integer)list.get(i));
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeInt32NoTag((Integer)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeInt32(fieldNumber, (Integer)list.get(i));
                }
            }
        }
    }

    /**
     * Each int goes out as 4 fixed bytes whatever its value, so the packed length is 4 times the
     * element count: five values give 20.
     */
    public static void writeFixed32List(int fieldNumber, List<Integer> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;
                if (packed) {
                    writer.writeTag(fieldNumber, 2);
                    size = 0;

                    for(i = 0; i < digitList.count; ++i) {
                        digitList.getInt(i);
                        size += 4;
                    }

                    writer.writeUInt32NoTag(size);

                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeFixed32NoTag(digitList.getInt(i));
                    }
                } else {
                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeFixed32(fieldNumber, digitList.getInt(i));
                    }
                }
            } else if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += 4;
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed32NoTag((Integer)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed32(fieldNumber, (Integer)list.get(i));
                }
            }
        }
    }


    /**
     * Each long goes out as 8 fixed bytes, so the packed length is 8 times the count: three values
     * give 24.
     */
    public static void writeFixed64List(int fieldNumber, List<Long> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                int size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += 8;
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed64NoTag((Long)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed64(fieldNumber, (Long)list.get(i));
                }
            }
        }
    }


    /**
     * Floats are written as their raw 32-bit patterns with floatToRawIntBits, 4 bytes each, so NaN
     * bit patterns are kept as they are.
     */
    public static void writeFloatList(int fieldNumber, List<Float> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                int size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += 4;
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed32NoTag(Float.floatToRawIntBits((Float)list.get(i)));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed32(fieldNumber, Float.floatToRawIntBits((Float)list.get(i)));
                }
            }
        }
    }


    /**
     * Writes the same bytes as writeEnumList for the same arguments, in all three branches.
     */
    public static void writeEnumListCopy(int fieldNumber, List<Integer> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;
                if (packed) {
                    writer.writeTag(fieldNumber, 2);
                    size = 0;

                    for(i = 0; i < digitList.count; ++i) {
                        size += WireWriter.computeUInt64SizeNoTag(digitList.getInt(i));
                    }

                    writer.writeUInt32NoTag(size);

                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeInt32NoTag(digitList.getInt(i));
                    }
                } else {
                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeInt32(fieldNumber, digitList.getInt(i));
                    }
                }
            } else if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += WireWriter.computeUInt64SizeNoTag((Integer)list.get(i));
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeInt32NoTag((Integer)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeInt32(fieldNumber, (Integer)list.get(i));
                }
            }
        }
    }


    /**
     * Writes the same bytes as writeUInt64List for the same arguments.
     */
    public static void writeUInt64ListCopy(int fieldNumber, List<Long> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += WireWriter.computeUInt64SizeNoTag((Long)list.get(i));
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeUInt64NoTag((Long)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeUInt64(fieldNumber, (Long)list.get(i));
                }
            }
        }
    }


    /**
     * Same byte layout as writeFixed32List. A signed value is stored as its 32-bit
     * two's-complement pattern, so -1 becomes four bytes with every bit set.
     */
    public static void writeSFixed32List(int fieldNumber, List<Integer> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            int size;
            if (list instanceof IntList) {
                IntList digitList = (IntList)list;
                if (packed) {
                    writer.writeTag(fieldNumber, 2);
                    size = 0;

                    for(i = 0; i < digitList.count; ++i) {
                        digitList.getInt(i);
                        size += 4;
                    }

                    writer.writeUInt32NoTag(size);

                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeFixed32NoTag(digitList.getInt(i));
                    }
                } else {
                    for(i = 0; i < digitList.count; ++i) {
                        writer.writeFixed32(fieldNumber, digitList.getInt(i));
                    }
                }
            } else if (packed) {
                writer.writeTag(fieldNumber, 2);
                size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += 4;
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed32NoTag((Integer)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed32(fieldNumber, (Integer)list.get(i));
                }
            }
        }
    }


    /**
     * Same layout as writeFixed64List: 8 bytes per long, and the packed length is 8 times the
     * count.
     */
    public static void writeSFixed64List(int fieldNumber, List<Long> list, ActionDelegate directCell, boolean packed) throws ParseException {
        if (list != null && !list.isEmpty()) {
            WireWriter writer = (WireWriter) directCell.target;
            int i;
            if (packed) {
                writer.writeTag(fieldNumber, 2);
                int size = 0;

                for(i = 0; i < list.size(); ++i) {
                    size += 8;
                }

                writer.writeUInt32NoTag(size);

                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed64NoTag((Long)list.get(i));
                }
            } else {
                for(i = 0; i < list.size(); ++i) {
                    writer.writeFixed64(fieldNumber, (Long)list.get(i));
                }
            }
        }
    }


}

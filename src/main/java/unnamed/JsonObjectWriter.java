/*
 * Serializes an object graph to JSON through a JsonStreamWriter, choosing the encoding from the
 * runtime type: nulls, strings, numbers, booleans, IsoDateTime, enums, maps and beans, and finally
 * iterables and arrays. Maps, beans and arrays recurse through write for each value. The
 * numbersAsStrings flag makes a number come out as a quoted string; plain maps and arrays pass the
 * caller's flag down, while bean fields set it from the StringEncoded annotation. Any Throwable
 * from the stream leaves write unchecked through sneakyThrow.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;

public final class JsonObjectWriter implements Closeable, Flushable {

    public final JsonStreamWriter writer;

    public JsonObjectWriter(JsonStreamWriter writer) {
        this.writer = writer;
        // With strictness 1, the Float branch skips its own non-finite raise and relies on the
        // argument check before it.
        writer.strictness = 1;
    }

    public final void write(Object obj, boolean numbersAsStrings) {
        try {
            if (obj == null) {
                // A Java null writes nothing, so a null array element is dropped; object entries
                // with null values are filtered before their key is written.
                return;
            }
            Class<?> cls = obj.getClass();
            // TypeUtils.isNull marks non-null references that must still be written as JSON null.
            boolean isNull = TypeUtils.isNull(obj);
            JsonStreamWriter writer = this.writer;
            if (isNull) {
                writer.writeNull();
                return;
            }
            if (obj instanceof String) {
                String str = (String) obj;
                writer.writeString(str);
                return;
            }
            if (obj instanceof Number) {
                // Example: Long 42 with numbersAsStrings true is written as the string "42", not
                // the number 42.
                if (numbersAsStrings) {
                    writer.writeString(obj.toString());
                    return;
                }
                if (obj instanceof BigDecimal) {
                    writer.writeNumber((BigDecimal) obj);
                    return;
                } else if (obj instanceof BigInteger) {
                    writer.writeNumber((BigInteger) obj);
                    return;
                } else if (obj instanceof Long) {
                    writer.writeLong(((Long) obj).longValue());
                    return;
                } else if (obj instanceof Float) {
                    float floatValue = ((Number) obj).floatValue();
                    // The argument check receives whether the float is finite, since JSON has no
                    // literal for NaN or infinity.
                    LogHelper.checkArgument(!Float.isInfinite(floatValue) && !Float.isNaN(floatValue));
                    writer.writeDeferredName();
                    if (writer.strictness != 1 && (Float.isNaN(floatValue) || Float.isInfinite(floatValue))) {
                        ArgumentErrors.raise("Numeric values must be finite, but was ", floatValue);
                        return;
                    }
                    writer.beforeValue();
                    // Float.toString keeps the float's own shortest digits, so 0.1f is written as
                    // 0.1 rather than the widened double 0.10000000149011612.
                    writer.out.append(Float.toString(floatValue));
                    return;
                } else if ((obj instanceof Integer) || (obj instanceof Short) || (obj instanceof Byte)) {
                    // Integer, Short and Byte widen to long without loss; Byte -5 writes -5.
                    writer.writeLong(((Number) obj).intValue());
                    return;
                } else {
                    // Any other Number, such as Double, is written as its double value after the
                    // same finite check.
                    double doubleValue = ((Number) obj).doubleValue();
                    LogHelper.checkArgument(!Double.isInfinite(doubleValue) && !Double.isNaN(doubleValue));
                    writer.writeDouble(doubleValue);
                    return;
                }
            }
            if (obj instanceof Boolean) {
                writer.writeBoolean((Boolean) obj);
                return;
            }
            if (obj instanceof IsoDateTime) {
                writer.writeString(((IsoDateTime) obj).toIsoString());
                return;
            }
            // Maps and ParameterMap instances take the object path even when they are also
            // Iterable; other Iterables and arrays fall through to the JSON array path below.
            if (!(obj instanceof Iterable) && !cls.isArray() || (obj instanceof Map) || (obj instanceof ParameterMap)) {
                if (cls.isEnum()) {
                    // Enums are written by the name in their EnumMetadata, and a null name becomes
                    // JSON null.
                    String str2 = EnumMetadata.of((Enum) obj).name;
                    if (str2 == null) {
                        writer.writeNull();
                        return;
                    } else {
                        writer.writeString(str2);
                        return;
                    }
                }
                writer.beginObject();
                // A ParameterMap counts as a bean here, so its keys are looked up in the field
                // index rather than passed straight through.
                boolean isPlainMap = (obj instanceof Map) && !(obj instanceof ParameterMap);
                FieldIndex fieldIndex = null;
                if (!isPlainMap) {
                    fieldIndex = FieldIndex.getIndex(cls, false);
                }
                for (Object item : TypeUtils.mapOf(obj).entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    Object value = entry.getValue();
                    if (value != null) {
                        // Keys must be Strings, since each one is cast before it is written as a
                        // name.
                        String key = (String) entry.getKey();
                        boolean valueAsString;
                        if (isPlainMap) {
                            valueAsString = numbersAsStrings;
                        } else {
                            EnumMetadata fieldInfo = fieldIndex.getFieldInfo(key);
                            Field field = fieldInfo == null ? null : fieldInfo.field;
                            // For beans, each field decides alone: only a StringEncoded field gets
                            // string output, whatever flag the caller passed.
                            valueAsString = field != null && field.getAnnotation(StringEncoded.class) != null;
                        }
                        writer.name(key);
                        this.write(value, valueAsString);
                    }
                }
                writer.endObject();
                return;
            }
            writer.beginArray();
            for (Object obj2 : DocumentFileUtils.iterableOf(obj)) {
                // Array elements inherit the caller's flag unchanged.
                this.write(obj2, numbersAsStrings);
            }
            writer.endArray();
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so this throw statement only satisfies the compiler and
            // is never reached.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() throws IOException {
        this.writer.close();
    }

    @Override
    public final void flush() {
        this.writer.flush();
    }

    // Rethrows checked exceptions from the underlying writer without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable leaves unchanged, without
        // wrapping.
        throw (T) thrown;
    }
}

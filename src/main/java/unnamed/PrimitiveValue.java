/*
 * Immutable JSON primitive holding a non-null Boolean, Number or String, with conversions between
 * those forms and equality that compares numbers by value. Integral types (Byte, Short, Integer,
 * Long, BigInteger) compare and hash by numeric value, so Integer 5 and Long 5 are equal and share
 * a hash. Other numbers compare as doubles, or by compareTo when both are BigDecimal.
 * getAsBigInteger, getAsDouble and getAsBoolean parse the string form when the value is not
 * already of the needed type.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * A class representing a primitive value
 */
public final class PrimitiveValue extends JsonElement {
    /** The Object should be one of the following types:
     * - {@link Number}
     * - {@link String}
     * - {@link Boolean}
     */
    public final Serializable value;

    /**
     * Create a primitive containing a boolean value
     * @param bool the boolean value
     */
    public PrimitiveValue(final Boolean bool) {
        // requireNonNull throws NullPointerException here, so value is never null after
        // construction.
        this.value = Objects.requireNonNull(bool);
    }

    /**
     * Create a primitive containing a Number
     * @param number the Number value
     */
    public PrimitiveValue(final Number number) {
        this.value = Objects.requireNonNull(number);
    }

    /**
     * Create a primitive containing a String
     * @param string the String value
     */
    public PrimitiveValue(final String string) {
        this.value = Objects.requireNonNull(string);
    }

    /**
     * Checks whether the value is a BigInteger, Long, Integer, Short or Byte.
     */
    public static boolean isIntegral(PrimitiveValue primitive) {
        if (primitive.value instanceof Number) {
            final Number number = (Number) primitive.value;
            return number instanceof BigInteger ||
                    number instanceof Long || number instanceof Integer ||
                    number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && PrimitiveValue.class == obj.getClass()) {
            PrimitiveValue other = (PrimitiveValue)obj;
            if (isIntegral(this) && isIntegral(other)) {
                if (!(this.value instanceof BigInteger) && !(other.value instanceof BigInteger)) {
                    // Values that are neither BigInteger fit in a long, so comparing longs is
                    // exact; Short 7 and Long 7 are equal.
                    return this.getAsNumber().longValue() == other.getAsNumber().longValue();
                } else {
                    // With a BigInteger on either side, both values are widened to BigInteger, so
                    // Long 3 equals BigInteger 3.
                    return this.getAsBigInteger().equals(other.getAsBigInteger());
                }
            } else {
                if (this.value instanceof Number && other.value instanceof Number) {
                    if (this.value instanceof BigDecimal && other.value instanceof BigDecimal) {
                        BigDecimal thisBigDecimal = this.value instanceof BigDecimal ? (BigDecimal) this.value : Checks.parseBigDecimal(this.getAsString());
                        BigDecimal thatBigDecimal = other.value instanceof BigDecimal ? (BigDecimal) other.value : Checks.parseBigDecimal(other.getAsString());
                        // compareTo ignores scale, so 1.0 and 1.00 count as equal, although
                        // BigDecimal.equals would call them different.
                        return thisBigDecimal.compareTo(thatBigDecimal) == 0;
                    } else {
                        double a = this.getAsDouble();
                        double b = other.getAsDouble();
                        // Mixed or floating-point numbers compare as doubles, and NaN is treated
                        // as equal to NaN, which == alone never allows; Integer 2 and Double 2.0
                        // are equal here.
                        return a == b || Double.isNaN(a) && Double.isNaN(b);
                    }
                } else {
                    // Non-numeric pairs, or a number against a string or boolean, use the value's
                    // own equals, so the number 1 never equals the string "1".
                    return this.value.equals(other.value);
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public String getAsString() {
        if (this.value instanceof String) {
            return (String)this.value;
        } else if (this.value instanceof Number) {
            return this.getAsNumber().toString();
        } else if (this.value instanceof Boolean) {
            return ((Boolean)this.value).toString();
        } else {
            throw new AssertionError("Unexpected value type: " + this.value.getClass());
        }
    }

    public BigInteger getAsBigInteger() {
        if (this.value instanceof BigInteger) {
            return (BigInteger)this.value;
        } else if (isIntegral(this)) {
            // Integral values widen through long, which holds every Byte, Short, Integer and Long
            // exactly.
            return BigInteger.valueOf(this.getAsNumber().longValue());
        } else {
            // Other values are converted from their string form after Checks.validateNumber has
            // checked it.
            String string = this.getAsString();
            Checks.validateNumber(string);
            return new BigInteger(string);
        }
    }

    public boolean getAsBoolean() {
        // Non-Boolean values go through parseBoolean, which returns true only for the text "true"
        // in any case, so the number 1 reads as false.
        return this.value instanceof Boolean ? (Boolean)this.value : Boolean.parseBoolean(this.getAsString());
    }

    @Override
    public int hashCode() {
        long bits;
        if (isIntegral(this)) {
            // Integral values hash their long value, so equal integers of different types hash
            // alike, as equals requires.
            bits = this.getAsNumber().longValue();
        } else {
            if (!(this.value instanceof Number)) {
                return this.value.hashCode();
            }

            // Other numbers hash the bits of their double value, the same way Double.hashCode
            // does.
            bits = Double.doubleToLongBits(this.getAsNumber().doubleValue());
        }

        // Folds the 64 bits into 32 by XOR of the high and low halves.
        return (int)(bits ^ bits >>> 32);
    }

    public double getAsDouble() {
        return this.value instanceof Number ? this.getAsNumber().doubleValue() : Double.parseDouble(this.getAsString());
    }

    public Number getAsNumber() {
        if (this.value instanceof Number) {
            return (Number)this.value;
        } else {
            if (this.value instanceof String) {
                // A string value is passed to the fc3 constructor, and the result is returned as
                // the Number.
                return new fc3((String)this.value);
            }

            ErrorLogger.raise("Primitive is neither a number nor a string");
            return null;
        }
    }
}

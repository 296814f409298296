/*
 * Supplies double-precision results to the NumberBitsParser base: fixed bit patterns for NaN and
 * both infinities, and bit patterns assembled from a parsed literal's sign, digits and exponent,
 * in decimal or hexadecimal form. Each assembly first asks ProfilePreferences for a fast
 * conversion. When that returns NaN, it reparses the original characters with Double.parseDouble.
 */
package unnamed;

/**
 * Turns parsed floating-point literals into the raw bits of a {@code double}.
 */
public final class DoubleNumberReader extends NumberBitsParser {

  @Override
  public final long nanBits() {
    return Double.doubleToRawLongBits(Double.NaN);
  }

  @Override
  public final long positiveInfinityBits() {
    return Double.doubleToRawLongBits(Double.POSITIVE_INFINITY);
  }

  @Override
  public final long negativeInfinityBits() {
    return Double.doubleToRawLongBits(Double.NEGATIVE_INFINITY);
  }

  @Override
  public final long assembleDecimal(char[] buf, int off, int end, boolean negative, long fraction, int digits, boolean isFractionTaken, int exponent) {
    double result = ProfilePreferences.decimalToDouble(negative, fraction, digits, isFractionTaken, exponent);

    // fall back to the JDK parser when the fast path gives no result
    if (Double.isNaN(result)) {
      // The range from off up to end holds the literal's own text, so end minus off is its length.
      // A NaN from the fast path is therefore kept only when parseDouble also yields NaN.
      String doubleStr = new String(buf, off, end - off);
      result = Double.parseDouble(doubleStr);
    }

    return Double.doubleToRawLongBits(result);
  }

  @Override
  public final long assembleHex(char[] buf, int offset, int end, boolean negative, long fraction, int digits, boolean isFractionTaken,
                             int exponent) {

    double value = ProfilePreferences.hexToDouble(negative,
      fraction, digits, isFractionTaken, exponent);

    if (Double.isNaN(value)) {
      String stringFP = new String(buf, offset, end - offset);
      value = Double.parseDouble(stringFP);
    }
    return Double.doubleToRawLongBits(value);
  }

}

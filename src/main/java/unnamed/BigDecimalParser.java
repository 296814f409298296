package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.TreeMap;

public final class BigDecimalParser extends NumberScanner {

  public static BigDecimal parseDecimal(char[] buffer, int start, int length) {
    int offset = start;
    int limit = start + length;
    char current = charAt(buffer, offset, limit);
    boolean isNegative = current == '-';
    if (isNegative || current == '+') {
      offset++;
      current = charAt(buffer, offset, limit);
      if (current == '\u0000') {
        throw new NumberFormatException("illegal syntax");
      }
    }
    int blockLimit = Math.min(limit - 8, 1073741824);
    // skip leading zeros, eight at a time where possible
    int integerStart;
    for (integerStart = offset; integerStart < blockLimit && MiscHelpers.isZeroBlock(integerStart, buffer); integerStart += 8) {
    }
    for (; integerStart < limit && buffer[integerStart] == '0'; integerStart++) {
    }
    int integerEnd;
    for (integerEnd = integerStart; integerEnd < blockLimit && MiscHelpers.isAsciiBlock(integerEnd, buffer); integerEnd += 8) {
    }
    for (; integerEnd < limit; integerEnd++) {
      current = buffer[integerEnd];
      if (!MiscHelpers.isDigit(current)) {
        break;
      }
    }
    int end = integerEnd;
    int decimalPoint;
    int fractionStart;
    if (current == '.') {
      for (fractionStart = integerEnd + 1; fractionStart < blockLimit && MiscHelpers.isZeroBlock(fractionStart, buffer); fractionStart += 8) {
      }
      for (; fractionStart < limit && buffer[fractionStart] == '0'; fractionStart++) {
      }
      int fractionEnd;
      for (fractionEnd = fractionStart; fractionEnd < blockLimit && MiscHelpers.isAsciiBlock(fractionEnd, buffer); fractionEnd += 8) {
      }
      for (; fractionEnd < limit; fractionEnd++) {
        current = buffer[fractionEnd];
        if (!MiscHelpers.isDigit(current)) {
          break;
        }
      }
      decimalPoint = integerEnd;
      end = fractionEnd;
    } else {
      decimalPoint = -1;
      fractionStart = -1;
    }
    long exponent = 0L;
    int digitCount;
    long scale;
    if (decimalPoint < 0) {
      digitCount = end - integerStart;
      fractionStart = end;
      decimalPoint = fractionStart;
      scale = 0L;
    } else {
      scale = decimalPoint - end + 1;
      digitCount = integerStart == decimalPoint ? end - fractionStart : end - integerStart - 1;
    }
    int exponentEnd;
    boolean badExponent;
    if ((current | 0x20) == 'e') {
      exponentEnd = end + 1;
      int exponentChar = charAt(buffer, exponentEnd, limit);
      boolean isExponentNegative = exponentChar == '-';
      if (isExponentNegative || exponentChar == '+') {
        exponentEnd = end + 2;
        exponentChar = charAt(buffer, exponentEnd, limit);
      }
      char digit = (char) (exponentChar - '0');
      badExponent = digit >= 10;
      do {
        // stop accumulating once the exponent no longer fits an int
        if (exponent < 2147483647L) {
          exponent = exponent * 10L + digit;
        }
        exponentEnd++;
        digit = (char) (charAt(buffer, exponentEnd, limit) - '0');
      } while (digit < 10);
      scale += isExponentNegative ? -exponent : exponent;
    } else {
      exponentEnd = end;
      badExponent = false;
      end = limit;
    }
    validate(badExponent | (offset == decimalPoint && decimalPoint == end), exponentEnd, limit, digitCount, scale);
    return buildBigDecimal(buffer, integerStart, decimalPoint, fractionStart, end, isNegative, (int) scale);
  }

  public static BigDecimal buildBigDecimal(char[] buffer, int integerStart, int integerEnd, int fractionStart, int fractionEnd, boolean negative, int scale) {
    int fractionLength = fractionEnd - integerEnd - 1;
    int fractionDigitCount = fractionEnd - fractionStart;
    int integerLength = integerEnd - integerStart;

    TreeMap<Integer, BigInteger> powerOfTenCache = null;

    BigInteger integerPart;
    if (integerLength > 0) {
      if (integerLength > 400) {
        powerOfTenCache = PowersOfTen.createCache();
        PowersOfTen.fillCache(powerOfTenCache, integerStart, integerEnd);
        integerPart = CasHelper.parseManyDigits(buffer, integerStart, integerEnd, powerOfTenCache);
      } else {
        integerPart = CasHelper.parseDigits(buffer, integerStart, integerEnd);
      }
    } else {
      integerPart = BigInteger.ZERO;
    }

    if (fractionLength > 0) {
      BigInteger fractionPart;
      if (fractionDigitCount > 400) {
        TreeMap<Integer, BigInteger> cache = powerOfTenCache;
        if (cache == null) {
          cache = PowersOfTen.createCache();
        }
        PowersOfTen.fillCache(cache, fractionStart, fractionEnd);
        fractionPart = CasHelper.parseManyDigits(buffer, fractionStart, fractionEnd, cache);
        powerOfTenCache = cache;
      } else {
        fractionPart = CasHelper.parseDigits(buffer, fractionStart, fractionEnd);
      }

      if (integerPart.signum() != 0) {
        BigInteger powerOfTen = PowersOfTen.powerOfTen(powerOfTenCache, fractionLength);
        integerPart = BigIntegerMath.multiply(integerPart, powerOfTen).add(fractionPart);
      } else {
        integerPart = fractionPart;
      }
    }

    if (negative) {
      integerPart = integerPart.negate();
    }
    return new BigDecimal(integerPart, -scale);
  }
}

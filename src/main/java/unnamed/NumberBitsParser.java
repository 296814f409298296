/*
 * Turns the text of a floating-point number into a 64-bit result by scanning it and leaving the
 * final bit assembly to abstract hooks. Each parseDoubleBits overload skips leading whitespace and
 * reads a sign. It then takes either the hexadecimal path, which requires a p exponent, or the
 * decimal path, which also recognises NaN and Infinity. Both paths reject the text unless
 * everything up to the end is consumed, allowing only one d/D/f/F suffix and trailing whitespace.
 * When the digits overflow 64 unsigned bits, a prefix is rescanned and the hook receives both
 * exponents, while the char[] overload also reads decimal fraction digits four at a time.
 */
package unnamed;

/**
 * Scans a Java floating-point literal (decimal or hexadecimal, or NaN and Infinity) and hands
 * the collected parts to the subclass. 9221120237041090561L is returned for text that is not
 * a valid literal.
 */
public abstract class NumberBitsParser extends NumberScanner {
    // When the significand has more digits than fit, discarded is true and the last argument
    // holds the exponent that belongs to the shortened significand.
    public abstract long assembleDecimal(String text, int endExclusive,
                                         boolean negative, long mantissa,
                                         int decimalExponent, boolean discarded,
                                         int discardedExponent);
    /**
     * Receives the hex significand and a power-of-two exponent in which each fraction hex digit
     * counts as -4; for "0x1.8p1" these are 0x18 and -3, and 24 × 2^-3 = 3.
     */
    public abstract long assembleHex(String text, int endExclusive,
                                     boolean negative, long hexBits,
                                     int binaryExponent, boolean discarded,
                                     int discardedExponent);
    /**
     * The array forms also receive beginIndex, because the number starts at an offset in the array
     * rather than at zero.
     */
    public abstract long assembleDecimal(char[] data, int beginIndex, int endExclusive,
                                         boolean negative, long mantissa,
                                         int decimalExponent, boolean discarded,
                                         int discardedExponent);
    public abstract long assembleHex(char[] data, int beginIndex, int endExclusive,
                                     boolean negative, long hexBits,
                                     int binaryExponent, boolean discarded,
                                     int discardedExponent);
    /**
     * Called only for an exact "NaN" token; a leading sign is accepted and ignored.
     */
    public abstract long nanBits();
    /**
     * Chosen over positiveInfinityBits only when a '-' preceded "Infinity".
     */
    public abstract long negativeInfinityBits();
    public abstract long positiveInfinityBits();

    /**
     * Every char up to and including space (0x20), control characters among them, counts as
     * whitespace; the result is endExclusive when only such chars remain.
     */
    public static int skipWhitespace(int cursor, String text, int endExclusive) {
        while (cursor < endExclusive && text.charAt(cursor) <= ' ') {
            ++cursor;
        }
        return cursor;
    }

    /**
     * Same scan for arrays, but the array comes first and the cursor second, the reverse of the
     * String overload's argument order.
     */
    public static int skipWhitespace(char[] text, int cursor, int endExclusive) {
        while (cursor < endExclusive && text[cursor] <= ' ') {
            ++cursor;
        }
        return cursor;
    }

    /**
     * clampEnd derives the exclusive end from the text length and the requested length, and every
     * later read stays below it, so chars past it are never examined.
     */
    public long parseDoubleBits(String text, int length) {
        int endExclusive = clampEnd(text.length(), 0, length);
        int cursor = skipWhitespace(0, text, endExclusive);
        // Empty or all-whitespace input is rejected.
        if (cursor == endExclusive) {
            return 9221120237041090561L;
        }

        // sign
        char head = text.charAt(cursor);
        boolean negative = head == '-';
        if (negative || head == '+') {
            ++cursor;
            head = charAtOrZero(text, cursor, endExclusive);
            // A sign with nothing after it, where charAtOrZero gives 0, is rejected.
            if (head == 0) {
                return 9221120237041090561L;
            }
        }

        // The hex path stores the dot's absolute index here, while the decimal path stores its
        // offset from cursor.
        int dotIndex = -1;

        // Hex float "0x...p<exp>".
        if (head == '0' && (charAtOrZero(text, cursor + 1, endExclusive) | 0x20) == 'x') {
            // OR-ing 0x20 lowercases an ASCII letter, so both "0x" and "0X" reach this branch; 'X'
            // is 0x58, and 0x58 | 0x20 is 0x78, 'x'.
            cursor += 2;
            int index = cursor;
            char ch = '\0';
            long significand = 0;
            boolean illegal = false;
            for (; index < endExclusive; ++index) {
                ch = text.charAt(index);
                // Non-negative results are shifted in four bits per digit; a negative result ends
                // the digit run unless it is the dot marker.
                int digit = digitValue(ch);
                if (digit < 0) {
                    // -4 marks the decimal point; the digits after it are read eight at a time.
                    if (digit == -4) {
                        // A second dot makes the text illegal, but scanning goes on so that the
                        // end position can still be found.
                        illegal |= dotIndex >= 0;
                        int swarIndex;
                        // The bound keeps swarIndex + 8 below endExclusive, so all eight chars
                        // read are in range. Eight hex digits make 32 bits, hence the shift by 32.
                        for (swarIndex = index; swarIndex < endExclusive - 8; swarIndex += 8) {
                            long first = (long) text.charAt(swarIndex + 1) << 48
                                | (long) text.charAt(swarIndex + 2) << 32
                                | (long) text.charAt(swarIndex + 3) << 16
                                | text.charAt(swarIndex + 4);
                            long second = (long) text.charAt(swarIndex + 5) << 48
                                | (long) text.charAt(swarIndex + 6) << 32
                                | (long) text.charAt(swarIndex + 7) << 16
                                | text.charAt(swarIndex + 8);
                            long hexDigits = SwarParsing.parseHexBytes(first, second);
                            // A non-hex char anywhere in the block ends the fast path before that
                            // block is added.
                            if (hexDigits < 0) break;
                            significand = (significand << 32) + hexDigits;
                        }
                        dotIndex = index;
                        // continue increments index, so per-char scanning resumes at swarIndex +
                        // 1, the first char not yet consumed.
                        index = swarIndex;
                        continue;
                    }
                    break;
                }
                significand = (significand << 4) | digit;
            }
            int hexDigitCount;
            int exponent;
            if (dotIndex < 0) {
                // With no dot, the point lies after the last digit, so dotIndex becomes index and
                // no fraction scaling applies.
                hexDigitCount = index - cursor;
                dotIndex = index;
                exponent = 0;
            } else {
                hexDigitCount = index - cursor - 1;
                // dotIndex - index + 1 is minus the number of fraction digits, and each hex digit
                // is four bits. In "0x1.8p1" the dot is at 3 and 'p' at 5, giving -1 and then -4.
                exponent = Math.min(dotIndex - index + 1, 1024) * 4;
            }
            // Java hex float literals need a p exponent; without one the text is rejected below.
            boolean binaryExponent = (ch | 0x20) == 'p';
            int expDigits;
            int expCursor;
            if (binaryExponent) {
                expCursor = index + 1;
                int expHead = charAtOrZero(text, expCursor, endExclusive);
                boolean expNegative = expHead == '-';
                if (expNegative || expHead == '+') {
                    expCursor = index + 2;
                    expHead = charAtOrZero(text, expCursor, endExclusive);
                }
                // The cast to char turns a value below '0' into a large unsigned one, so the
                // single test expDigit < 10 rejects chars on both sides of the digit range.
                char expDigit = (char) (expHead - '0');
                illegal |= expDigit >= 10;
                expDigits = 0;
                do {
                    // Growth stops once the magnitude reaches 1024, which caps it at 10 × 1023 + 9
                    // = 10239, so no run of exponent digits can overflow the int.
                    if (expDigits < 1024) {
                        expDigits = 10 * expDigits + expDigit;
                    }
                    ++expCursor;
                    ch = charAtOrZero(text, expCursor, endExclusive);
                    expDigit = (char) (ch - '0');
                } while (expDigit < 10);
                if (expNegative) {
                    expDigits = -expDigits;
                }
                exponent += expDigits;
            } else {
                expCursor = index;
                expDigits = 0;
            }
            // An optional d, D, f or F suffix is skipped.
            int end = skipWhitespace((ch | 0x22) == 'f' ? expCursor + 1 : expCursor, text, endExclusive);
            // Accepts only when nothing but whitespace remains, at least one hex digit was read
            // and a p exponent was present.
            if (!illegal && end >= endExclusive && hexDigitCount != 0 && binaryExponent) {
                int skipped;
                boolean discarded;
                // Sixteen hex digits are exactly 64 bits, so longer runs have shifted bits out of
                // significand and must be rebuilt from the text.
                if (hexDigitCount > 16) {
                    significand = 0;
                    skipped = 0;
                    for (; cursor < index; ++cursor) {
                        int digit = digitValue(text.charAt(cursor));
                        if (digit >= 0) {
                            // Stopping while the value is at least 10^18 keeps the next shift
                            // below 16 × 10^18, which is inside unsigned 64 bits.
                            if (Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                                break;
                            }
                            significand = (significand << 4) | digit;
                        } else {
                            // Counting the dot lets the exponent formula tell whether the dot lies
                            // before the stopping point.
                            ++skipped;
                        }
                    }
                    end = cursor;
                    discarded = cursor < index;
                } else {
                    discarded = false;
                    skipped = 0;
                }
                // The last argument is four bits per position: with the dot at or after end, it
                // counts the integer digits dropped; with the dot passed (skipped 1), it is minus
                // the fraction digits kept.
                return assembleHex(text, endExclusive, negative, significand, exponent, discarded,
                    (dotIndex - end + skipped) * 4 + expDigits);
            }
            return 9221120237041090561L;
        }

        // Decimal path.
        int index = cursor;
        long significand = 0;
        boolean illegal = false;
        char ch = '\0';
        // With more than 19 digits, significand can overflow here; that case is rebuilt below.
        for (; index < endExclusive; ++index) {
            ch = text.charAt(index);
            char digit = (char) (ch - '0');
            if (digit < 10) {
                significand = significand * 10 + digit;
            } else {
                if (ch != '.') {
                    break;
                }
                illegal |= dotIndex >= 0;
                // Stored as an offset from cursor, not an absolute index, unlike in the hex path.
                dotIndex = index - cursor;
            }
        }
        int digitCount;
        int exponent;
        if (dotIndex < 0) {
            digitCount = index - cursor;
            dotIndex = digitCount;
            exponent = 0;
        } else {
            digitCount = index - cursor - 1;
            // Minus the number of fraction digits: "12.345" has its dot at offset 2 and five
            // digits, giving exponent -3, so the value is 12345 × 10^-3.
            exponent = dotIndex - digitCount;
        }
        // A lone dot with no digits is illegal. Reading no chars at all stays legal so that NaN
        // and Infinity can be tried below.
        illegal |= digitCount == 0 && index > cursor;

        // Exponent part.
        int expCursor;
        int expDigits;
        // Parsed like the hex exponent, but introduced by e or E and counting powers of ten.
        if ((ch | 0x20) == 'e') {
            expCursor = index + 1;
            int expHead = charAtOrZero(text, expCursor, endExclusive);
            boolean expNegative = expHead == '-';
            if (expNegative || expHead == '+') {
                expCursor = index + 2;
                expHead = charAtOrZero(text, expCursor, endExclusive);
            }
            char expDigit = (char) (expHead - '0');
            illegal |= expDigit >= 10;
            expDigits = 0;
            do {
                if (expDigits < 1024) {
                    expDigits = 10 * expDigits + expDigit;
                }
                ++expCursor;
                ch = charAtOrZero(text, expCursor, endExclusive);
                expDigit = (char) (ch - '0');
            } while (expDigit < 10);
            if (expNegative) {
                expDigits = -expDigits;
            }
            exponent += expDigits;
        } else {
            expDigits = 0;
            expCursor = index;
        }

        // Special tokens.
        if (!illegal && digitCount == 0) {
            // Reached only when no digit was read, so expCursor is where a NaN or Infinity token
            // would start, after any sign.
            if (expCursor < endExclusive) {
                if (text.charAt(expCursor) == 'N') {
                    int last = expCursor + 2;
                    // last < endExclusive is checked before indexing, so a short tail such as "Na"
                    // is rejected without reading past the end.
                    if (last < endExclusive && text.charAt(expCursor + 1) == 'a' && text.charAt(last) == 'N') {
                        expCursor += 3;
                        if (skipWhitespace(expCursor, text, endExclusive) == endExclusive) {
                            // Any sign read earlier is ignored for NaN.
                            return nanBits();
                        }
                    }
                    return 9221120237041090561L;
                }
                int last = expCursor + 7;
                // "Infinity" must match in full and case-sensitively; "inf" or "INFINITY" are
                // rejected.
                if (last < endExclusive
                    && text.charAt(expCursor) == 'I'
                    && text.charAt(expCursor + 1) == 'n'
                    && text.charAt(expCursor + 2) == 'f'
                    && text.charAt(expCursor + 3) == 'i'
                    && text.charAt(expCursor + 4) == 'n'
                    && text.charAt(expCursor + 5) == 'i'
                    && text.charAt(expCursor + 6) == 't'
                    && text.charAt(last) == 'y') {
                    expCursor += 8;
                    if (skipWhitespace(expCursor, text, endExclusive) == endExclusive) {
                        if (negative) {
                            return negativeInfinityBits();
                        }
                        return positiveInfinityBits();
                    }
                    return 9221120237041090561L;
                }
            }
            return 9221120237041090561L;
        }

        // An optional d, D, f or F suffix is skipped.
        int end = skipWhitespace((ch | 0x22) == 'f' ? expCursor + 1 : expCursor, text, endExclusive);
        // digitCount is non-zero here, because the zero-digit case has already returned.
        if (!illegal && end >= endExclusive) {
            int discardedExponent;
            boolean discarded;
            // Nineteen decimal digits always fit in unsigned 64 bits, since 9999999999999999999 <
            // 2^64, so only longer runs need rebuilding.
            if (digitCount > 19) {
                significand = 0;
                int keptDigits = 0;
                for (; cursor < index; ++cursor) {
                    char digit = (char) (text.charAt(cursor) - '0');
                    if (digit < 10) {
                        // Stopping once the value reaches 10^18 keeps the next × 10 + 9 below
                        // 10^19, inside unsigned 64 bits.
                        if (Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                            break;
                        }
                        significand = significand * 10 + digit;
                        ++keptDigits;
                    }
                }
                // Example: 25 digits with no dot keep 19 digits, because the 19th pushes the value
                // past 10^18, so the exponent for the kept part is 25 - 19 + 0 = 6.
                discardedExponent = dotIndex - keptDigits + expDigits;
                discarded = cursor < index;
            } else {
                discarded = false;
                discardedExponent = 0;
            }
            return assembleDecimal(text, endExclusive, negative, significand,
                exponent, discarded, discardedExponent);
        }
        return 9221120237041090561L;
    }

    // char[] overload mirrors the String overload, reading from an array with
    // a base offset.
    public long parseDoubleBits(char[] chars, int beginIndex, int length) {
        // Reads only chars from beginIndex up to endExclusive. The hex path keeps dotIndex as an
        // absolute array index, and the decimal path keeps it relative to cursor.
        int endExclusive = clampEnd(chars.length, beginIndex, length);
        int cursor = skipWhitespace(chars, beginIndex, endExclusive);
        if (cursor == endExclusive) {
            return 9221120237041090561L;
        }

        // sign
        char head = chars[cursor];
        boolean negative = head == '-';
        if (negative || head == '+') {
            ++cursor;
            head = charAtOrZero(chars, cursor, endExclusive);
            if (head == 0) {
                return 9221120237041090561L;
            }
        }

        // Hex float "0x...p<exp>".
        if (head == '0'
                && (charAtOrZero(chars, cursor + 1, endExclusive) | 0x20) == 'x') {
            cursor += 2;
            int index = cursor;
            int dotIndex = -1;
            char ch = '\0';
            long significand = 0;
            boolean illegal = false;
            for (; index < endExclusive; ++index) {
                ch = chars[index];
                int digit = digitValue(ch);
                if (digit < 0) {
                    // -4 marks the decimal point; the digits after it are read eight at a time.
                    if (digit == -4) {
                        illegal |= dotIndex >= 0;
                        int swarIndex;
                        // Same bound as in the String overload: swarIndex + 8 stays below
                        // endExclusive.
                        for (swarIndex = index; swarIndex < endExclusive - 8; swarIndex += 8) {
                            long first = (long) chars[swarIndex + 1] << 48
                                | (long) chars[swarIndex + 2] << 32
                                | (long) chars[swarIndex + 3] << 16
                                | chars[swarIndex + 4];
                            long second = (long) chars[swarIndex + 5] << 48
                                | (long) chars[swarIndex + 6] << 32
                                | (long) chars[swarIndex + 7] << 16
                                | chars[swarIndex + 8];
                            long hexDigits = SwarParsing.parseHexBytes(first, second);
                            if (hexDigits < 0) break;
                            significand = (significand << 32) + hexDigits;
                        }
                        dotIndex = index;
                        index = swarIndex;
                        continue;
                    }
                    break;
                }
                significand = (significand << 4) | digit;
            }
            int hexDigitCount;
            int exponent;
            if (dotIndex < 0) {
                hexDigitCount = index - cursor;
                dotIndex = index;
                exponent = 0;
            } else {
                hexDigitCount = index - cursor - 1;
                exponent = Math.min(dotIndex - index + 1, 1024) * 4;
            }
            boolean binaryExponent = (ch | 0x20) == 'p';
            int expCursor;
            int expDigits;
            if (binaryExponent) {
                expCursor = index + 1;
                int expHead = charAtOrZero(chars, expCursor, endExclusive);
                boolean expNegative = expHead == '-';
                if (expNegative || expHead == '+') {
                    expCursor = index + 2;
                    expHead = charAtOrZero(chars, expCursor, endExclusive);
                }
                char expDigit = (char) (expHead - '0');
                illegal |= expDigit >= 10;
                expDigits = 0;
                do {
                    if (expDigits < 1024) {
                        expDigits = 10 * expDigits + expDigit;
                    }
                    ++expCursor;
                    ch = charAtOrZero(chars, expCursor, endExclusive);
                    expDigit = (char) (ch - '0');
                } while (expDigit < 10);
                if (expNegative) expDigits = -expDigits;
                exponent += expDigits;
            } else {
                expCursor = index;
                expDigits = 0;
            }
            // An optional d, D, f or F suffix is skipped.
            int end = skipWhitespace(chars, (ch | 0x22) == 'f' ? expCursor + 1 : expCursor, endExclusive);
            if (!illegal && end >= endExclusive && hexDigitCount != 0 && binaryExponent) {
                int skipped;
                boolean discarded;
                if (hexDigitCount > 16) {
                    significand = 0;
                    skipped = 0;
                    for (; cursor < index; ++cursor) {
                        int digit = digitValue(chars[cursor]);
                        if (digit >= 0) {
                            if (Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                                break;
                            }
                            significand = (significand << 4) | digit;
                        } else {
                            ++skipped;
                        }
                    }
                    end = cursor;
                    discarded = cursor < index;
                } else {
                    skipped = 0;
                    discarded = false;
                }
                return assembleHex(chars, beginIndex, endExclusive,
                    negative, significand, exponent, discarded,
                    (dotIndex - end + skipped) * 4 + expDigits);
            }
            return 9221120237041090561L;
        }

        // Decimal path.
        int swarEnd = Math.min(endExclusive - 4, 1073741824);
        int index = cursor;
        long significand = 0;
        boolean illegal = false;
        char ch = '\0';
        int dotIndex = -1;
        for (; index < endExclusive; ++index) {
            ch = chars[index];
            char digit = (char) (ch - '0');
            if (digit >= 10) {
                if (ch == '.') {
                    illegal |= dotIndex >= 0;
                    dotIndex = index - cursor;
                    // The digits after the point are read four at a time.
                    for (; index < swarEnd; index += 4) {
                        // A negative result means one of the four chars is not a digit; the
                        // per-char loop then resumes right after the chars already taken.
                        int swar4Digits = SwarParsing.parseDigits4(index + 1, chars);
                        if (swar4Digits < 0) break;
                        // Four digits shift the value by 10^4; for example, 12 followed by "3456"
                        // gives 123456.
                        significand = significand * 10000 + swar4Digits;
                    }
                    // continue steps index past the last digit consumed four at a time.
                    continue;
                }
                break;
            }
            significand = significand * 10 + digit;
        }
        int digitCount;
        int exponent;
        if (dotIndex < 0) {
            digitCount = index - cursor;
            dotIndex = digitCount;
            exponent = 0;
        } else {
            digitCount = index - cursor - 1;
            exponent = dotIndex - digitCount;
        }
        illegal |= digitCount == 0 && index > cursor;

        // Exponent part.
        int expCursor;
        int expDigits;
        if ((ch | 0x20) == 'e') {
            expCursor = index + 1;
            int expHead = charAtOrZero(chars, expCursor, endExclusive);
            boolean expNegative = expHead == '-';
            if (expNegative || expHead == '+') {
                expCursor = index + 2;
                expHead = charAtOrZero(chars, expCursor, endExclusive);
            }
            char expDigit = (char) (expHead - '0');
            illegal |= expDigit >= 10;
            expDigits = 0;
            do {
                if (expDigits < 1024) {
                    expDigits = 10 * expDigits + expDigit;
                }
                ++expCursor;
                ch = charAtOrZero(chars, expCursor, endExclusive);
                expDigit = (char) (ch - '0');
            } while (expDigit < 10);
            if (expNegative) expDigits = -expDigits;
            exponent += expDigits;
        } else {
            expDigits = 0;
            expCursor = index;
        }

        // Special tokens.
        if (!illegal && digitCount == 0) {
            if (expCursor < endExclusive) {
                char token = chars[expCursor];
                if (token == 'N') {
                    int last = expCursor + 2;
                    if (last < endExclusive && chars[expCursor + 1] == 'a' && chars[last] == 'N') {
                        expCursor += 3;
                        if (skipWhitespace(chars, expCursor, endExclusive) == endExclusive) {
                            return nanBits();
                        }
                    }
                    return 9221120237041090561L;
                }
                int last = expCursor + 7;
                if (last < endExclusive
                    && token == 'I'
                    && chars[expCursor + 1] == 'n'
                    && chars[expCursor + 2] == 'f'
                    && chars[expCursor + 3] == 'i'
                    && chars[expCursor + 4] == 'n'
                    && chars[expCursor + 5] == 'i'
                    && chars[expCursor + 6] == 't'
                    && chars[last] == 'y') {
                    expCursor += 8;
                    if (skipWhitespace(chars, expCursor, endExclusive) == endExclusive) {
                        if (negative) {
                            return negativeInfinityBits();
                        }
                        return positiveInfinityBits();
                    }
                    return 9221120237041090561L;
                }
            }
            return 9221120237041090561L;
        }

        // An optional d, D, f or F suffix is skipped.
        int end = skipWhitespace(chars, (ch | 0x22) == 'f' ? expCursor + 1 : expCursor, endExclusive);
        if (!illegal && end >= endExclusive) {
            int discardedExponent;
            boolean discarded;
            // Too many digits: keep only what fits and report the rest as discarded.
            if (digitCount > 19) {
                significand = 0;
                int keptDigits = 0;
                for (; cursor < index; ++cursor) {
                    char digit = (char) (chars[cursor] - '0');
                    if (digit < 10) {
                        if (Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                            break;
                        }
                        significand = significand * 10 + digit;
                        ++keptDigits;
                    }
                }
                discardedExponent = expDigits + (dotIndex - keptDigits);
                discarded = cursor < index;
            } else {
                discarded = false;
                discardedExponent = 0;
            }
            return assembleDecimal(chars, beginIndex, endExclusive, negative, significand, exponent,
                discarded, discardedExponent);
        }
        return 9221120237041090561L;
    }
}

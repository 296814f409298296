/*
 * Parses a signed base-10 string into a Long, returning null instead of throwing for empty,
 * non-digit or out-of-range input.
 */
package unnamed;

public abstract class LongParser extends NumberParserBase
{
	public static Long parseLong(final String str)
	{
		final int radix = 10;
		CharChecks.checkRadix(radix);

		final int length = str.length();

		if (length == 0)
			return null;

		int index = 0;
		final char firstChar = str.charAt(0);
		long limit = -9223372036854775807L;
		boolean negative;

		// Any first character below '0' must be a sign; a lone sign, or any other such character,
		// yields null.
		if (firstChar < '0')
		{
			negative = true;

			if (length == 1)
				return null;

			if (firstChar == '+')
			{
				negative = false;
				index = 1;
			}
			else
			{
				if (firstChar != '-')
					return null;

				limit = Long.MIN_VALUE;
				index = 1;
			}
		}
		else
		{
			negative = false;
		}

		// Digits are accumulated as a negative number so that Long.MIN_VALUE can be parsed.
		long value = 0L;
		long limitBeforeMul = -256204778801521550L;

		for (; index < length; index++)
		{
			final int digit = Character.digit((int) str.charAt(index), radix);

			if (digit < 0)
				return null;

			// Once value drops below the starting threshold, the threshold is replaced by
			// limit/radix; being below that recomputed value, now or on a later digit, means the
			// next multiply would overflow.
			if (value < limitBeforeMul)
			{
				if (limitBeforeMul != -256204778801521550L)
					return null;

				limitBeforeMul = limit / radix;

				if (value < limitBeforeMul)
					return null;
			}

			final long multiplyResult = value * radix;
			final long digitValue = digit;

			if (multiplyResult < limit + digitValue)
				return null;

			value = multiplyResult - digitValue;
		}

		// E.g. "42" accumulates -4 then -42 and is negated to 42, while "-42" returns -42 as is.
		if (negative)
			return value;

		return -value;
	}
}

/*
 * Splits an int into its top three bits of the low byte (mask 224) and its low five bits (mask
 * 31). For 165, highBits is the byte -96 (160 before the cast) and lowBits is 5.
 */
package unnamed;

public final class HeaderByte
{
	public final byte highBits;
	public final byte lowBits;

	public HeaderByte(int value)
	{
		this.highBits = ((byte) (value & 224));
		this.lowBits = ((byte) (value & 31));
	}
}

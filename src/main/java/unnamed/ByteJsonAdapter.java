/*
 * Adapts Byte values for JSON. Reading takes an int bounded by -128 and 255 and casts it to byte,
 * so 200 becomes -56. Writing masks with 255, so -56 goes out as 200.
 */
package unnamed;

public final class ByteJsonAdapter extends y63
{
	public ByteJsonAdapter()
	{
	}

	@Override
	public final Object a(k93 reader)
	{
		int value = fa1.E(reader, "a byte", -128, 255);

		return Byte.valueOf(((byte) value));
	}

	@Override
	public final void e(l93 writer, Object value)
	{
		writer.U((((Byte) value).intValue() & 255));
	}

	@Override
	public final String toString()
	{
		return "JsonAdapter(Byte)";
	}
}

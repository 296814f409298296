package unnamed;

public abstract class Base64Decoder {
	public static final Base64Codec standardCodec = Base64Codec.STANDARD.lenient();
	public static final Base64Codec urlSafeCodec = Base64Codec.URL_SAFE.lenient();

	/** Decodes with the first codec; on a format error, retries the trimmed input with the second. */
	public static byte[] decode(String base64Encoded) {
		byte[] equivalent;
		// Null input returns null without touching either codec.
		if (base64Encoded == null) {
			return null;
		} else {
			try {
				equivalent = standardCodec.decode(base64Encoded);
			} catch (IllegalArgumentException e) {
				// Only format errors trigger the retry. Other IllegalArgumentExceptions propagate
				// unchanged.
				if (!(e.getCause() instanceof Base64FormatException)) {
					throw e;
				}

				// Only the fallback trims surrounding whitespace.
				equivalent = urlSafeCodec.decode(base64Encoded.trim());
			}

			return equivalent;
		}
	}
}

/*
 * Encodes a value by casting it to Boolean and adding it to the EncoderContext passed as context.
 */
package unnamed;

import java.io.IOException;

public final class BooleanSerializer implements ValueEncoder {
    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        ((EncoderContext)context).add((Boolean)value);
    }
}

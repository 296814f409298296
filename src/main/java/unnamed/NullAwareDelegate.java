/*
 * Wraps another JSON reader and writer so that nulls are handled here: a null token is skipped and
 * read as null, a null value is written as JSON null, and everything else goes to the delegate.
 */
package unnamed;

public final class NullAwareDelegate extends JsonReadHelper {
    public final JsonReadHelper delegate;

    public NullAwareDelegate(JsonReadHelper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object deserialize(JsonParser parser) throws JsonDeserializeException {
        // The parser must be a JsonReaderImpl for this cast to succeed.
        if (((JsonReaderImpl) parser).currentToken == JsonToken.VALUE_NULL) {
            // Skipping consumes the null token so the next read starts after it.
            parser.skipValue();
            return null;
        } else {
            return this.delegate.deserialize(parser);
        }
    }

    @Override
    public final void serialize(Object value, JsonGenerator parser) throws JsonSerializeException {
        if (value == null) {
            parser.writeNull();
        } else {
            this.delegate.serialize(value, parser);
        }
    }


}

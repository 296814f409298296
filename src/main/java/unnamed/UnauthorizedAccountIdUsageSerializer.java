/*
 * Reads and writes a tagged union with one known variant. parse accepts either a bare tag string
 * or an object holding a .tag field. serialize writes the known variant as an object and anything
 * else as the string other.
 */
package unnamed;

public final class UnauthorizedAccountIdUsageSerializer extends JsonSerializer {

    public static final UnauthorizedAccountIdUsageSerializer INSTANCE = new UnauthorizedAccountIdUsageSerializer();

    @Override
    public final Object deserialize(JsonParser json) throws JsonDeserializeException {
        return parse(json);
    }

    @Override
    public final void serialize(Object value, JsonGenerator json) throws JsonSerializeException {
        serialize((TaggedValue) value, json);
    }

    public static TaggedValue parse(JsonParser p) throws JsonDeserializeException {

        TaggedValue value = null;
        String tag = null;
        boolean collapsed = false;

        // A string token is the short form: the tag is read, the parser moves past it, and
        // collapsed skips the closing-object checks below.
        if (((BaseJsonParser) p).currentToken == JsonToken.VALUE_STRING) {
            tag = JsonReadHelper.readString(p);
            p.nextToken();
            collapsed = true;

        } else {
            JsonReadHelper.expectStartObject(p);
            tag = readTag(p);
        }

        if (tag == null) {
            ErrorHandler.fail(p, "Required field missing: .tag");
            return null;
        }

        // Only this tag carries a payload, read by PathSerializer from the same input; any other
        // tag maps to the shared TaggedValue.EMPTY.
        if ("unauthorized_account_id_usage".equals(tag)) {
            PathInfo obj = PathSerializer.read(p, true);
            value = new TaggedValue();
            value.type = 1;
            value.value = obj;
        } else {
            value = TaggedValue.EMPTY;
        }

        // In the object form, fields left after the payload are skipped before the closing brace
        // is required.
        if (!collapsed) {
            JsonReadHelper.skipFields(p);
            JsonReadHelper.expectEndObject(p);
        }

        return value;
    }

    public static void serialize(TaggedValue value, JsonGenerator g) throws JsonSerializeException {
        // When the ordinal is 0, the payload is written inside an object next to its tag;
        // otherwise only the string other is written.
        if (MessageFormatter.ordinal(value.type) == 0) {
            g.writeStartObject();
            g.writeStringField(".tag", "unauthorized_account_id_usage");
            PathSerializer.write(value.value, g, true);
            g.writeEndObject();
        } else {
            g.writeString("other");
        }
    }
}

/*
 * Reads and writes SharedLinkExistsError as a tagged union with two shapes: a "metadata" tag
 * carrying a SharedLinkMetadata, and everything else mapped to the shared OTHER value. Input may
 * be a bare tag string or an object with a ".tag" field.
 */
package unnamed;

public final class TagUnionSerializer extends TaggedSerializer {
    public static final TagUnionSerializer INSTANCE = new TagUnionSerializer();

    @Override
    public final Object deserialize(JsonInput jsonInput) throws InputParseException {
        String tag;
        SharedLinkExistsError valueOfMetadata;
        boolean collapsed;
        // A bare string is the collapsed form: the tag is the string itself, and no enclosing
        // object is read or closed.
        if (((JsonReaderImpl) jsonInput).currentToken == TokenType.VALUE_STRING) {
            tag = JsonReadHelper.readTag(jsonInput);
            jsonInput.nextToken();
            collapsed = true;
        } else {
            JsonReadHelper.expectStartObject(jsonInput);
            tag = TaggedSerializer.readTagField(jsonInput);
            collapsed = false;
        }
        if (tag != null) {
            // Only "metadata" builds a fresh error with tag 1 and its metadata; any other tag,
            // known or not, yields OTHER.
            if ("metadata".equals(tag)) {
                JsonReadHelper.expectField(jsonInput, "metadata");
                SharedLinkMetadata metadata = MetadataSerializer.deserializeMetadata(jsonInput, false);
                valueOfMetadata = new SharedLinkExistsError();
                valueOfMetadata.tag = 1;
                valueOfMetadata.metadata = metadata;
            } else {
                valueOfMetadata = SharedLinkExistsError.OTHER;
            }
            if (!collapsed) {
                // Skipping leftover fields lets unknown tags that carry extra payload still parse
                // up to the closing brace.
                JsonReadHelper.skipRemainingFields(jsonInput);
                JsonReadHelper.expectEndObject(jsonInput);
            }
            return valueOfMetadata;
        }
        JsonErrorReporter.report(jsonInput, "Required field missing: .tag");
        return null;
    }

    @Override
    public final void serialize(Object obj, JsonOutput jsonOutput) throws OutputWriteException {
        SharedLinkExistsError sharedLinkExistsError = (SharedLinkExistsError) obj;
        // Any value whose tag ordinal is nonzero is written as the bare string "other".
        if (SerializerHelper.ordinal(sharedLinkExistsError.tag) != 0) {
            jsonOutput.writeString("other");
            return;
        }
        SerializerHelper.writeTag(jsonOutput, ".tag", "metadata", "metadata");
        MetadataSerializer.INSTANCE.write(sharedLinkExistsError.metadata, jsonOutput);
        jsonOutput.writeEndObject();
    }
}

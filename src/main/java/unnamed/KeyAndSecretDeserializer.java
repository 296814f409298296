/*
 * Reads a JSON object into AppCredentials, taking key, secret and host in any order and skipping
 * other fields.
 */
package unnamed;

public final class KeyAndSecretDeserializer extends JsonDeserializerBase {
    @Override // unnamed.JsonDeserializerBase
    public final Object deserialize(JsonTokenParser p) throws JsonReadException {
        TokenLocation start = JsonDeserializerBase.expectStartObject(p);
        String key = null;
        String secret = null;
        HostInfo host = null;
        // Loops while the current token is a field name; each value is consumed by its reader or
        // skipped, so the parser lands on the next name or the closing brace.
        while (((JsonReaderImpl) p).currentToken == StreamToken.FIELD_NAME) {
            String fieldName = p.currentName();
            p.nextToken();
            try {
                if (fieldName.equals("key")) {
                    key = (String) AppCredentials.KEY_READER.readField(p, fieldName, key);
                } else if (fieldName.equals("secret")) {
                    secret = (String) AppCredentials.SECRET_READER.readField(p, fieldName, secret);
                } else if (fieldName.equals("host")) {
                    host = (HostInfo) HostInfo.READER.readField(p, fieldName, host);
                } else {
                    JsonDeserializerBase.skipValue(p);
                }
            } catch (JsonReadException e) {
                // The field name is added to the exception before rethrowing, so errors show which
                // field failed.
                e.addFieldName(fieldName);
                throw e;
            }
        }
        JsonDeserializerBase.expectEndObject(p);
        // Key is required and its absence is reported at the object's start location; secret may
        // stay null and a missing host falls back to HostInfo.DEFAULT.
        if (key == null) {
            throw new JsonReadException("missing field \"key\"", start);
        } else if (host == null) {
            host = HostInfo.DEFAULT;
        }
        return new AppCredentials(key, secret, host);
    }
}

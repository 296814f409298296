/*
 * Reads a JSON object into a StoredCredential: field names are matched one by one, unknown ones
 * are skipped, and only access_token is required.
 */
package unnamed;

public final class AccessTokenDeserializer extends JsonDeserializerBase {

    @Override
    public final Object deserialize(TokenParser parser) throws FieldReadException {
        // The location captured at the object start is what the missing-field error reports, since
        // the parser has moved past the object by then.
        TokenLocation ctx = JsonDeserializerBase.beginObject(parser);
        String accessTokenValue = null;
        Long expiresAtValue = null;
        String refreshTokenValue = null;
        String appKeyValue = null;
        String appSecretValue = null;

        // Loops while the reader sits on a field name, and parser must be a JsonReaderImpl or the
        // cast fails; readField and skipValue must leave the reader on the next name or on the
        // object end for the loop to stop correctly.
        while (((JsonReaderImpl) parser).currentToken == TokenType.FIELD_NAME) {
            String fieldName = parser.currentName();
            parser.nextToken();
            try {
                if (false) {
                    throw (FieldReadException) null;
                }
                if (fieldName.equals("access_token")) {
                    accessTokenValue = (String) JsonDeserializerBase.stringDeserializer.readField(parser, fieldName, accessTokenValue);
                } else if (fieldName.equals("expires_at")) {
                    expiresAtValue = (Long) JsonDeserializerBase.longDeserializer.readField(parser, fieldName, expiresAtValue);
                } else if (fieldName.equals("refresh_token")) {
                    refreshTokenValue = (String) JsonDeserializerBase.stringDeserializer.readField(parser, fieldName, refreshTokenValue);
                } else if (fieldName.equals("app_key")) {
                    appKeyValue = (String) JsonDeserializerBase.stringDeserializer.readField(parser, fieldName, appKeyValue);
                } else if (fieldName.equals("app_secret")) {
                    appSecretValue = (String) JsonDeserializerBase.stringDeserializer.readField(parser, fieldName, appSecretValue);
                } else {
                    // Unrecognised keys are consumed, so {"access_token":"a","x":1} still yields a
                    // credential with access token a and the other four values null.
                    JsonDeserializerBase.skipValue(parser);
                }
            } catch (FieldReadException e) {
                // Adds the failing key to the exception before rethrowing, so the error names the
                // field that could not be read.
                e.addFieldName(fieldName);
                throw e;
            }
        }
        JsonDeserializerBase.endObject(parser);

        // Only access_token is checked; expires_at, refresh_token, app_key and app_secret may stay
        // null.
        if (accessTokenValue == null) {
            throw new FieldReadException("missing field \"access_token\"", ctx);
        }

        return new StoredCredential(accessTokenValue, expiresAtValue, refreshTokenValue, appKeyValue, appSecretValue);
    }
}

/*
 * Reads and writes two JSON object shapes with one class, picking the shape by the fixed kind:
 * kind 0 handles LockholderInfo and any other kind handles TeamMember. LOCKHOLDER and TEAM_MEMBER
 * are the shared instances for those two shapes. Reading walks the object's fields while the
 * parser sits on a field name, reads the matching value and skips unknown names; writing emits the
 * fields in a fixed order and leaves out optional ones that are null.
 */
package unnamed;

import java.util.Date;

public final class SubtypeSerializer extends JsonSerializer {
    public static final SubtypeSerializer LOCKHOLDER = new SubtypeSerializer(0);
    public static final SubtypeSerializer TEAM_MEMBER = new SubtypeSerializer(1);
    public final int kind;

    public SubtypeSerializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object deserialize(JsonParser parser) throws JsonReadException {
        int kind;
        kind = this.kind;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        String tag;
        switch (kind) {
            case 0:
                JsonReadHelper.expectStartObject(parser);
                // Only untagged objects are accepted: any tag read here is reported as an
                // unmatched subtype, and null is returned after the report.
                tag = JsonSerializer.readTag(parser);
                if (tag != null) {
                    JsonErrors.report(parser, Strings.concat("No subtype found that matches tag: \"", tag, "\""));
                    return null;
                }
                Boolean isLockholder = null;
                String lockholderName = null;
                String lockholderAccountId = null;
                Date created = null;
                // Each pass reads a field name, advances to its value and lets the value reader
                // move the parser on, so the loop ends once the current token is no longer a field
                // name.
                while (((BaseJsonParser) parser).currentToken == JsonToken.FIELD_NAME) {
                    String fieldName = parser.getCurrentName();
                    parser.nextToken();
                    if ("is_lockholder".equals(fieldName)) {
                        // All four lockholder fields are optional and start as null, so a field
                        // missing from the JSON leaves its value null.
                        isLockholder = (Boolean) new NullAwareDelegate(BooleanSerializer.INSTANCE).read(parser);
                    } else if ("lockholder_name".equals(fieldName)) {
                        lockholderName = (String) TypeSerializer.readNullable(stringSerializer, parser);
                    } else if ("lockholder_account_id".equals(fieldName)) {
                        lockholderAccountId = (String) TypeSerializer.readNullable(stringSerializer, parser);
                    } else if ("created".equals(fieldName)) {
                        created = (Date) new NullAwareDelegate(TimestampAdapter.INSTANCE).read(parser);
                    } else {
                        JsonReadHelper.skipValue(parser);
                    }
                }
                // The object is built before expectEndObject checks the closing token, then passed
                // to serializeToString on LOCKHOLDER and to ClassRegistry.register before it is
                // returned.
                LockholderInfo lockholderInfo = new LockholderInfo(isLockholder, lockholderName, lockholderAccountId, created);
                JsonReadHelper.expectEndObject(parser);
                LOCKHOLDER.serializeToString(lockholderInfo, true);
                ClassRegistry.register(lockholderInfo);
                return lockholderInfo;
            default:
                JsonReadHelper.expectStartObject(parser);
                tag = JsonSerializer.readTag(parser);
                if (tag == null) {
                    TeamInfo teamInfo = null;
                    String displayName = null;
                    String memberId = null;
                    while (((BaseJsonParser) parser).currentToken == JsonToken.FIELD_NAME) {
                        String fieldName = parser.getCurrentName();
                        parser.nextToken();
                        if ("team_info".equals(fieldName)) {
                            teamInfo = (TeamInfo) TeamInfoSerializer.INSTANCE.deserialize(parser);
                        } else if ("display_name".equals(fieldName)) {
                            // display_name uses the plain string reader while member_id uses
                            // readNullable, in line with member_id being the only optional team
                            // member field.
                            displayName = (String) stringSerializer.read(parser);
                        } else if ("member_id".equals(fieldName)) {
                            memberId = (String) TypeSerializer.readNullable(stringSerializer, parser);
                        } else {
                            JsonReadHelper.skipValue(parser);
                        }
                    }
                    // Required fields are checked in order: a missing team_info is reported before
                    // display_name is looked at, so an object lacking both reports only team_info.
                    if (teamInfo != null) {
                        if (displayName != null) {
                            TeamMember teamMember = new TeamMember(teamInfo, displayName, memberId);
                            JsonReadHelper.expectEndObject(parser);
                            TEAM_MEMBER.serializeToString(teamMember, true);
                            ClassRegistry.register(teamMember);
                            return teamMember;
                        }
                        JsonErrors.report(parser, "Required field \"display_name\" missing.");
                        return null;
                    }
                    JsonErrors.report(parser, "Required field \"team_info\" missing.");
                    return null;
                }
                JsonErrors.report(parser, Strings.concat("No subtype found that matches tag: \"", tag, "\""));
                return null;
        }
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator) throws JsonWriteException {
        int kind;
        StringSerializer stringSerializer;
        kind = this.kind;
        stringSerializer = StringSerializer.INSTANCE;
        switch (kind) {
            case 0:
                LockholderInfo lockholderInfo = (LockholderInfo) obj;
                jsonGenerator.writeStartObject();
                Boolean isLockholder = lockholderInfo.isLockholder;
                Date created = lockholderInfo.created;
                String accountId = lockholderInfo.lockholderAccountId;
                String name = lockholderInfo.lockholderName;
                // Optional fields are written only when non-null, so a LockholderInfo holding only
                // a name produces an object with just lockholder_name.
                if (isLockholder != null) {
                    jsonGenerator.writeFieldName("is_lockholder");
                    new NullAwareDelegate(BooleanSerializer.INSTANCE).write(lockholderInfo.isLockholder, jsonGenerator);
                }
                if (name != null) {
                    TypeSerializer.writeField(jsonGenerator, "lockholder_name", stringSerializer, name, jsonGenerator);
                }
                if (accountId != null) {
                    TypeSerializer.writeField(jsonGenerator, "lockholder_account_id", stringSerializer, accountId, jsonGenerator);
                }
                if (created != null) {
                    jsonGenerator.writeFieldName("created");
                    new NullAwareDelegate(TimestampAdapter.INSTANCE).write(created, jsonGenerator);
                }
                jsonGenerator.writeEndObject();
                return;
            default:
                TeamMember teamMember = (TeamMember) obj;
                jsonGenerator.writeStartObject();
                // team_info and display_name are always written, matching the reader's demand for
                // both, while member_id is left out when null.
                jsonGenerator.writeFieldName("team_info");
                TeamInfoSerializer teamInfoSerializer = TeamInfoSerializer.INSTANCE;
                TeamInfo teamInfo = teamMember.teamInfo;
                String memberId = teamMember.memberId;
                teamInfoSerializer.serialize(teamInfo, jsonGenerator);
                jsonGenerator.writeFieldName("display_name");
                jsonGenerator.writeString(teamMember.displayName);
                if (memberId != null) {
                    TypeSerializer.writeField(jsonGenerator, "member_id", stringSerializer, memberId, jsonGenerator);
                }
                jsonGenerator.writeEndObject();
                return;
        }
    }
}

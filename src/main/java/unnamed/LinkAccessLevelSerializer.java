/*
 * Converts a link access level between its JSON wire names and SharedLinkAccess constants.
 * deserialize accepts either a bare string or an object carrying a ".tag" field, maps seven known
 * names to their constants and any other name to OTHER. serialize writes the name chosen by the
 * constant's ordinal.
 */
package unnamed;

public final class LinkAccessLevelSerializer extends JsonSerializer {
    /**
     * One shared instance; neither method keeps state between calls.
     */
    public static final LinkAccessLevelSerializer INSTANCE = new LinkAccessLevelSerializer();

    @Override
    public final Object deserialize(JsonParser parser) {
        String tag = null;
        boolean isPlainString = false;

        JsonReaderImpl impl = (JsonReaderImpl) parser;
        JsonToken token = impl.currentToken;
        boolean isNotString = token != JsonToken.VALUE_STRING;

        // Any token other than a string is read as an object with its tag from readTag, and only
        // then do the closing calls further down run.
        if (isNotString) {
            JsonReadHelper.readObjectStart(parser);
            tag = readTag(parser);
        } else {
            isPlainString = true;
            tag = JsonReadHelper.readStringValue(parser);
            // A bare string is consumed here, so no closing calls follow for it.
            parser.nextToken();
        }
        if (tag != null) {
            // Tags are matched exactly and case-sensitively: "team_only" yields TEAM_ONLY, while
            // "Team_Only" or an unlisted "viewer" yields OTHER.
            int diff = "public".compareTo(tag);
            SharedLinkAccess linkAccess;
            if (diff != 0) {
                final String TEAM_ONLY = "team_only";
                int sign = TEAM_ONLY.compareTo(tag);
                if (sign != 0) {
                    final String PASSWORD = "password";
                    int order = PASSWORD.compareTo(tag);
                    if (order != 0) {
                        final String TEAM_AND_PASSWORD = "team_and_password";
                        boolean isTeamAndPassword = TEAM_AND_PASSWORD.compareTo(tag) == 0;
                        if (isTeamAndPassword) {
                            linkAccess = SharedLinkAccess.TEAM_AND_PASSWORD;
                        } else {
                            final String SHARED_ONLY = "shared_folder_only";
                            int difference = SHARED_ONLY.compareTo(tag);
                            if (difference != 0) {
                                final String NO_ONE = "no_one";
                                int comparison = NO_ONE.compareTo(tag);
                                if (comparison != 0) {
                                    final String ONLY_YOU = "only_you";
                                    int swap = ONLY_YOU.compareTo(tag);
                                    if (swap != 0) {
                                        // An unknown name becomes OTHER rather than an error.
                                        linkAccess = SharedLinkAccess.OTHER;
                                    } else {
                                        linkAccess = SharedLinkAccess.ONLY_YOU;
                                    }
                                } else {
                                    linkAccess = SharedLinkAccess.NO_ONE;
                                }
                            } else {
                                linkAccess = SharedLinkAccess.SHARED_FOLDER_ONLY;
                            }
                        }
                    } else {
                        linkAccess = SharedLinkAccess.PASSWORD;
                    }
                } else {
                    linkAccess = SharedLinkAccess.TEAM_ONLY;
                }
            } else {
                linkAccess = SharedLinkAccess.PUBLIC;
            }
            if (!isPlainString) {
                JsonReadHelper.readFieldEnd(parser);
                JsonReadHelper.readObjectEnd(parser);
            }
            return linkAccess;
        } else {
            final String TAG = ".tag";
            String message = "Required field missing: " + TAG;
            // A missing tag is reported through ErrorHandler; if that call returns, deserialize
            // returns null.
            ErrorHandler.reportError(parser, message);
        }
        return null;
    }

    @Override
    public final void serialize(Object object, JsonGenerator generator) {
        // Ordinals 0 to 6 must be PUBLIC through ONLY_YOU, in the same order as the names
        // deserialize maps them from, or values will not read back as the same constant.
        var caseOrdinal = ((SharedLinkAccess)object).ordinal();
        switch (caseOrdinal) {
            case 0:
                generator.writeString("public");
                break;
            case 1:
                generator.writeString("team_only");
                break;
            case 2:
                generator.writeString("password");
                break;
            case 3:
                generator.writeString("team_and_password");
                break;
            case 4:
                generator.writeString("shared_folder_only");
                break;
            case 5:
                generator.writeString("no_one");
                break;
            case 6:
                generator.writeString("only_you");
                break;
            // Any other ordinal, such as OTHER, is written as "other", which reads back as OTHER
            // because it matches no known name.
            default:
                generator.writeString("other");
                break;
        }
    }
}

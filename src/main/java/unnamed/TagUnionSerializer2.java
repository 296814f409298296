/*
 * Reads and writes four tagged-union error types as JSON, choosing the type by the variant fixed
 * at construction: 0 SharingAccessError, 1 RootError, 2 UploadError, and 3 or any other value
 * WriteError. Each reader accepts either a bare string tag or an object with a ".tag" field and an
 * optional payload field. For the object form it then skips leftover fields and requires the
 * closing brace. Writers emit a bare string for payload-free tags and an object for the rest.
 * Unknown tags fall back to an OTHER constant, except in SharingAccessError and its settings
 * payload, where they raise an error.
 */
package unnamed;

public final class TagUnionSerializer2 extends UnionSerializer {
    /**
     * Selects which union deserialize and serialize handle; final, so it is set once by the
     * constructor.
     */
    public final int variant;
    /**
     * Shared instances, one per variant; by the code, PROPERTIES (variant 2) handles UploadError
     * and WRITE (variant 3) handles WriteError.
     */
    public static final TagUnionSerializer2 SHARE_ACCESS = new TagUnionSerializer2(0);
    public static final TagUnionSerializer2 ROOT = new TagUnionSerializer2(1);
    public static final TagUnionSerializer2 PROPERTIES = new TagUnionSerializer2(2);
    public static final TagUnionSerializer2 WRITE = new TagUnionSerializer2(3);

    /**
     * Any int is accepted; values other than 0, 1 and 2 all act like WRITE, because both switch
     * defaults route to the WriteError methods.
     */
    public TagUnionSerializer2(int i) {
        this.variant = i;
    }

    /**
     * Reads a WriteError starting at the parser's current token. Only malformed_path and conflict
     * carry payloads; the other known names resolve to shared constants, and any unrecognized name
     * becomes WriteError.OTHER.
     */
    public static WriteError deserializeWriteError(JsonParser jsonParser) throws JsonParseException {
        boolean collapsed;
        boolean conflictCollapsed = false;
        String tag;
        WriteError writeError;
        ConflictKind conflictKind = null;
        // Collapsed form: the whole union is a JSON string, so the parser moves past it here and
        // no closing brace is expected later.
        if (((JsonReaderImpl) jsonParser).currentToken == JsonToken.VALUE_STRING) {
            tag = JsonReadHelper.readStringValue(jsonParser);
            jsonParser.nextToken();
            collapsed = true;
        } else {
            collapsed = false;
            JsonReadHelper.expectStartObject(jsonParser);
            tag = UnionSerializer.readTag(jsonParser);
        }
        // The error is reported and null returned without reading the rest of the object.
        if (tag == null) {
            JsonErrors.raise(jsonParser, "Required field missing: .tag");
            return null;
        }
        if ("malformed_path".equals(tag)) {
            String str = null;
            // The payload is optional: if the object closes right after .tag, str stays null. A
            // value read as null ends the same way, giving tag 1 with a null malformedPathValue.
            if (((JsonReaderImpl) jsonParser).currentToken != JsonToken.END_OBJECT) {
                JsonReadHelper.expectField(jsonParser, "malformed_path");
                str = (String) FieldSerializerHelper.readNullable(StringSerializer.INSTANCE, jsonParser);
            }
            if (str == null) {
                writeError = new WriteError();
                writeError.tag = 1;
                writeError.malformedPathValue = null;
            } else {
                writeError = new WriteError();
                writeError.tag = 1;
                writeError.malformedPathValue = str;
            }
        } else if ("conflict".equals(tag)) {
            // The conflict payload is required and is itself a tagged union, read with the same
            // string-or-object rule as the outer value.
            JsonReadHelper.expectField(jsonParser, "conflict");
            String conflictTag;
            if (((JsonReaderImpl) jsonParser).currentToken == JsonToken.VALUE_STRING) {
                conflictTag = JsonReadHelper.readStringValue(jsonParser);
                jsonParser.nextToken();
                conflictCollapsed = true;
            } else {
                JsonReadHelper.expectStartObject(jsonParser);
                conflictTag = UnionSerializer.readTag(jsonParser);
            }
            if (conflictTag != null) {
                // Unrecognized conflict names become ConflictKind.OTHER instead of failing. In the
                // object form, the inner fields and closing brace are consumed before control
                // returns to the outer object.
                conflictKind = "file".equals(conflictTag) ? ConflictKind.FILE : "folder".equals(conflictTag) ? ConflictKind.FOLDER : "file_ancestor".equals(conflictTag) ? ConflictKind.FILE_ANCESTOR : ConflictKind.OTHER;
                if (!conflictCollapsed) {
                    JsonReadHelper.skipFields(jsonParser);
                    JsonReadHelper.expectEndObject(jsonParser);
                }
            } else {
                // On this path conflictKind remains null, so the WriteError built below would hold
                // a null conflictValue.
                JsonErrors.raise(jsonParser, "Required field missing: .tag");
            }
            WriteError writeError2 = new WriteError();
            writeError2.tag = 2;
            writeError2.conflictValue = conflictKind;
            writeError = writeError2;
        } else {
            // Payload-free tags resolve to shared singleton constants, and any other name falls
            // back to WriteError.OTHER.
            writeError = "no_write_permission".equals(tag) ? WriteError.NO_WRITE_PERMISSION : "insufficient_space".equals(tag) ? WriteError.INSUFFICIENT_SPACE : "disallowed_name".equals(tag) ? WriteError.DISALLOWED_NAME : "team_folder".equals(tag) ? WriteError.TEAM_FOLDER : "operation_suppressed".equals(tag) ? WriteError.OPERATION_SUPPRESSED : "too_many_write_operations".equals(tag) ? WriteError.TOO_MANY_WRITE_OPERATIONS : "access_restricted".equals(tag) ? WriteError.ACCESS_RESTRICTED : WriteError.OTHER;
        }
        // Object form only: skipping the leftover fields lets unknown extra fields pass, and the
        // closing brace must follow.
        if (!collapsed) {
            JsonReadHelper.skipFields(jsonParser);
            JsonReadHelper.expectEndObject(jsonParser);
        }
        return writeError;
    }

    /**
     * Writes a WriteError using the case index from MessageFormatter.tagIndex. Each case emits the
     * wire name deserializeWriteError reads back. Payload-free tags are bare strings, and the two
     * payload tags open an object that is closed here.
     */
    public static void serializeWriteError(WriteError writeError, JsonGenerator jsonGenerator) throws JsonGenerationException {
        switch (MessageFormatter.tagIndex(writeError.tag)) {
            case 0:
                MessageFormatter.writeTagHeader(jsonGenerator, ".tag", "malformed_path", "malformed_path");
                // malformedPathValue can be null, as deserializeWriteError builds it, so it is
                // passed through the null-aware wrapper rather than the plain string serializer.
                NullAwareDelegate nullAwareDelegate = new NullAwareDelegate(StringSerializer.INSTANCE);
                nullAwareDelegate.serialize(writeError.malformedPathValue, jsonGenerator);
                jsonGenerator.writeEndObject();
                return;
            case 1:
                MessageFormatter.writeTagHeader(jsonGenerator, ".tag", "conflict", "conflict");
                // conflictValue must not be null, since ordinal() is called on it. Ordinals 0, 1
                // and 2 are written as file, folder and file_ancestor, and any higher ordinal as
                // other.
                int ordinal = writeError.conflictValue.ordinal();
                if (ordinal == 0) {
                    jsonGenerator.writeString("file");
                } else if (ordinal == 1) {
                    jsonGenerator.writeString("folder");
                } else if (ordinal != 2) {
                    jsonGenerator.writeString("other");
                } else {
                    jsonGenerator.writeString("file_ancestor");
                }
                jsonGenerator.writeEndObject();
                return;
            case 2:
                // From here on the tags carry no payload, so a bare string is the whole value.
                jsonGenerator.writeString("no_write_permission");
                return;
            case 3:
                jsonGenerator.writeString("insufficient_space");
                return;
            case 4:
                jsonGenerator.writeString("disallowed_name");
                return;
            case 5:
                jsonGenerator.writeString("team_folder");
                return;
            case 6:
                jsonGenerator.writeString("operation_suppressed");
                return;
            case 7:
                jsonGenerator.writeString("too_many_write_operations");
                return;
            case 8:
                jsonGenerator.writeString("access_restricted");
                return;
            // Any other index, including OTHER, is written as "other", which the reader maps back
            // to WriteError.OTHER.
            default:
                jsonGenerator.writeString("other");
                return;
        }
    }

    @Override
    public final Object deserialize(JsonParser jsonParser) throws JsonParseException {
        boolean collapsed;
        String tag;
        // Every branch repeats the string-or-object tag reading of deserializeWriteError. It
        // returns the built union, or null after reporting a missing or unknown tag.
        switch (this.variant) {
            case 0:
                if (((JsonReaderImpl) jsonParser).currentToken == JsonToken.VALUE_STRING) {
                    tag = JsonReadHelper.readStringValue(jsonParser);
                    jsonParser.nextToken();
                    collapsed = true;
                } else {
                    JsonReadHelper.expectStartObject(jsonParser);
                    tag = UnionSerializer.readTag(jsonParser);
                    collapsed = false;
                }
                if (tag == null) {
                    JsonErrors.raise(jsonParser, "Required field missing: .tag");
                    return null;
                }
                // Every accepted tag below assigns this, and unknown tags return before it is
                // used.
                SharingAccessError sharingAccessError = null;
                // path needs a non-null detail: a null result is reported as an error instead of
                // building a SharingAccessError with no payload.
                if ("path".equals(tag)) {
                    JsonReadHelper.expectField(jsonParser, "path");
                    PathDetail deserializePathError = ErrorDetailSerializers.deserializePathError(jsonParser);
                    if (deserializePathError == null) {
                        // reading a constant makes sure the class is initialized
                        SharingAccessError initialized = SharingAccessError.EMAIL_NOT_VERIFIED;
                        ArgumentErrors.raise("Value is null");
                        return null;
                    }
                    SharingAccessError sharingAccessError2 = new SharingAccessError();
                    sharingAccessError2.tag = 1;
                    sharingAccessError2.pathValue = deserializePathError;
                    sharingAccessError = sharingAccessError2;
                } else if ("email_not_verified".equals(tag)) {
                    sharingAccessError = SharingAccessError.EMAIL_NOT_VERIFIED;
                } else if ("shared_link_already_exists".equals(tag)) {
                    SharedLinkExistsError sharedLinkExistsError = null;
                    // The payload is optional here, so an absent value and a null value both give
                    // tag 3 with sharedLinkAlreadyExistsValue left null.
                    if (((JsonReaderImpl) jsonParser).currentToken != JsonToken.END_OBJECT) {
                        JsonReadHelper.expectField(jsonParser, "shared_link_already_exists");
                        sharedLinkExistsError = (SharedLinkExistsError) new NullAwareDelegate(TagUnionSerializer.INSTANCE).deserialize(jsonParser);
                    }
                    if (sharedLinkExistsError == null) {
                        SharingAccessError sharingAccessError3 = new SharingAccessError();
                        sharingAccessError3.tag = 3;
                        sharingAccessError3.sharedLinkAlreadyExistsValue = null;
                        sharingAccessError = sharingAccessError3;
                    } else {
                        SharingAccessError sharingAccessError4 = new SharingAccessError();
                        sharingAccessError4.tag = 3;
                        sharingAccessError4.sharedLinkAlreadyExistsValue = sharedLinkExistsError;
                        sharingAccessError = sharingAccessError4;
                    }
                } else if ("settings_error".equals(tag)) {
                    // settings_error holds a nested union of two kinds, parsed with the same
                    // string-or-object rule as the outer value.
                    JsonReadHelper.expectField(jsonParser, "settings_error");
                    boolean settingsCollapsed = false;
                    String settingsTag;
                    if (((JsonReaderImpl) jsonParser).currentToken == JsonToken.VALUE_STRING) {
                        settingsTag = JsonReadHelper.readStringValue(jsonParser);
                        jsonParser.nextToken();
                        settingsCollapsed = true;
                    } else {
                        JsonReadHelper.expectStartObject(jsonParser);
                        settingsTag = UnionSerializer.readTag(jsonParser);
                    }
                    SettingsErrorKind settingsErrorKind = null;
                    if (settingsTag == null) {
                        JsonErrors.raise(jsonParser, "Required field missing: .tag");
                    } else if ("invalid_settings".equals(settingsTag)) {
                        settingsErrorKind = SettingsErrorKind.INVALID_SETTINGS;
                    } else if ("not_authorized".equals(settingsTag)) {
                        settingsErrorKind = SettingsErrorKind.NOT_AUTHORIZED;
                    } else {
                        // Unlike the other nested unions, an unrecognized settings tag is reported
                        // as an error instead of mapping to a fallback.
                        JsonErrors.raise(jsonParser, "Unknown tag: ".concat(settingsTag));
                    }
                    // The inner object is closed only when a kind was recognized; when the tag was
                    // missing or unknown this step is skipped.
                    if (settingsErrorKind != null && !settingsCollapsed) {
                        JsonReadHelper.skipFields(jsonParser);
                        JsonReadHelper.expectEndObject(jsonParser);
                    }
                    SharingAccessError sharingAccessError5 = new SharingAccessError();
                    sharingAccessError5.tag = 4;
                    sharingAccessError5.settingsErrorValue = settingsErrorKind;
                    sharingAccessError = sharingAccessError5;
                } else if ("access_denied".equals(tag)) {
                    sharingAccessError = SharingAccessError.ACCESS_DENIED;
                } else if ("banned_member".equals(tag)) {
                    sharingAccessError = SharingAccessError.BANNED_MEMBER;
                } else if ("too_many_shared_folders".equals(tag)) {
                    sharingAccessError = SharingAccessError.TOO_MANY_SHARED_FOLDERS;
                } else {
                    // SharingAccessError has no OTHER fallback: any unlisted tag is reported and
                    // null returned.
                    JsonErrors.raise(jsonParser, "Unknown tag: ".concat(tag));
                    return null;
                }
                if (!collapsed) {
                    JsonReadHelper.skipFields(jsonParser);
                    JsonReadHelper.expectEndObject(jsonParser);
                }
                return sharingAccessError;
            case 1:
                if (((JsonReaderImpl) jsonParser).currentToken == JsonToken.VALUE_STRING) {
                    tag = JsonReadHelper.readStringValue(jsonParser);
                    jsonParser.nextToken();
                    collapsed = true;
                } else {
                    JsonReadHelper.expectStartObject(jsonParser);
                    tag = UnionSerializer.readTag(jsonParser);
                    collapsed = false;
                }
                if (tag == null) {
                    JsonErrors.raise(jsonParser, "Required field missing: .tag");
                    return null;
                }
                RootError rootError;
                if ("invalid_root".equals(tag)) {
                    JsonReadHelper.expectField(jsonParser, "invalid_root");
                    // invalid_root needs its field name before the detail, which
                    // PathRootSerializer reads with the flag false.
                    RootDetail rootDetail = PathRootSerializer.deserializeRootDetail(jsonParser, false);
                    rootError = new RootError();
                    rootError.tag = 1;
                    rootError.invalidRootValue = rootDetail;
                } else {
                    // no_permission is the only other named tag; every other name becomes
                    // RootError.OTHER.
                    rootError = "no_permission".equals(tag) ? RootError.NO_PERMISSION : RootError.OTHER;
                }
                if (!collapsed) {
                    JsonReadHelper.skipFields(jsonParser);
                    JsonReadHelper.expectEndObject(jsonParser);
                }
                return rootError;
            case 2:
                if (((JsonReaderImpl) jsonParser).currentToken == JsonToken.VALUE_STRING) {
                    tag = JsonReadHelper.readStringValue(jsonParser);
                    jsonParser.nextToken();
                    collapsed = true;
                } else {
                    JsonReadHelper.expectStartObject(jsonParser);
                    tag = UnionSerializer.readTag(jsonParser);
                    collapsed = false;
                }
                if (tag == null) {
                    JsonErrors.raise(jsonParser, "Required field missing: .tag");
                    return null;
                }
                UploadError uploadError2;
                if ("path".equals(tag)) {
                    // path has no expectField call: the detail is read from the same object as
                    // .tag with the flag true. This matches the writer, which emits the detail's
                    // fields right after .tag.
                    FileMetadata deserializeUploadReason = TaggedUnionSerializer.deserializeUploadReason(jsonParser, true);
                    UploadError uploadError = new UploadError();
                    uploadError.tag = 1;
                    uploadError.pathValue = deserializeUploadReason;
                    uploadError2 = uploadError;
                } else if ("properties_error".equals(tag)) {
                    JsonReadHelper.expectField(jsonParser, "properties_error");
                    PropertiesErrorDetail deserializeLookupError = ErrorDetailSerializers.deserializeLookupError(jsonParser);
                    // A null lookup-error detail is rejected, the same way as the path payload of
                    // SharingAccessError.
                    if (deserializeLookupError == null) {
                        // reading a constant makes sure the class is initialized
                        UploadError initialized = UploadError.PAYLOAD_TOO_LARGE;
                        ArgumentErrors.raise("Value is null");
                        return null;
                    }
                    UploadError uploadError3 = new UploadError();
                    uploadError3.tag = 2;
                    uploadError3.propertiesErrorValue = deserializeLookupError;
                    uploadError2 = uploadError3;
                } else {
                    // Payload-free upload tags map to shared constants, and unknown names map to
                    // UploadError.OTHER.
                    uploadError2 = "payload_too_large".equals(tag) ? UploadError.PAYLOAD_TOO_LARGE : "content_hash_mismatch".equals(tag) ? UploadError.CONTENT_HASH_MISMATCH : "encryption_not_supported".equals(tag) ? UploadError.ENCRYPTION_NOT_SUPPORTED : UploadError.OTHER;
                }
                if (!collapsed) {
                    JsonReadHelper.skipFields(jsonParser);
                    JsonReadHelper.expectEndObject(jsonParser);
                }
                return uploadError2;
            default:
                // Variant 3 and any unexpected variant value read a WriteError.
                return deserializeWriteError(jsonParser);
        }
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator) throws JsonGenerationException {
        // obj is cast to the union type chosen by variant, so passing another type throws
        // ClassCastException. Every inner branch ends in return, so control never falls into the
        // next outer case.
        switch (this.variant) {
            case 0:
                SharingAccessError sharingAccessError = (SharingAccessError) obj;
                switch (MessageFormatter.tagIndex(sharingAccessError.tag)) {
                    case 0:
                        MessageFormatter.writeTagHeader(jsonGenerator, ".tag", "path", "path");
                        // The path detail sits under its own field name, unlike UploadError's path
                        // below.
                        ErrorDetailSerializers.serializePathError(sharingAccessError.pathValue, jsonGenerator);
                        jsonGenerator.writeEndObject();
                        return;
                    case 1:
                        jsonGenerator.writeString("email_not_verified");
                        return;
                    case 2:
                        MessageFormatter.writeTagHeader(jsonGenerator, ".tag", "shared_link_already_exists", "shared_link_already_exists");
                        // The payload may be null, as deserialize allows, so it goes through the
                        // null-aware wrapper.
                        NullAwareDelegate nullAwareDelegate = new NullAwareDelegate(TagUnionSerializer.INSTANCE);
                        nullAwareDelegate.serialize(sharingAccessError.sharedLinkAlreadyExistsValue, jsonGenerator);
                        jsonGenerator.writeEndObject();
                        return;
                    case 3:
                        MessageFormatter.writeTagHeader(jsonGenerator, ".tag", "settings_error", "settings_error");
                        SettingsErrorKind settingsErrorKind = sharingAccessError.settingsErrorValue;
                        // settingsErrorValue must not be null. Ordinal 0 is written as
                        // invalid_settings and 1 as not_authorized, and any other ordinal is
                        // reported as unrecognized.
                        int ordinal = settingsErrorKind.ordinal();
                        if (ordinal == 0) {
                            jsonGenerator.writeString("invalid_settings");
                        } else if (ordinal == 1) {
                            jsonGenerator.writeString("not_authorized");
                        } else {
                            ArgumentErrors.raise("Unrecognized tag: " + settingsErrorKind);
                        }
                        jsonGenerator.writeEndObject();
                        return;
                    case 4:
                        jsonGenerator.writeString("access_denied");
                        return;
                    case 5:
                        jsonGenerator.writeString("banned_member");
                        return;
                    case 6:
                        jsonGenerator.writeString("too_many_shared_folders");
                        return;
                    default: {
                        // Builds a readable name for the error message: tags 1 through 7 map to
                        // the seven tag names, and anything else to "null".
                        String tagName;
                        switch (sharingAccessError.tag) {
                            case 1:
                                tagName = "PATH";
                                break;
                            case 2:
                                tagName = "EMAIL_NOT_VERIFIED";
                                break;
                            case 3:
                                tagName = "SHARED_LINK_ALREADY_EXISTS";
                                break;
                            case 4:
                                tagName = "SETTINGS_ERROR";
                                break;
                            case 5:
                                tagName = "ACCESS_DENIED";
                                break;
                            case 6:
                                tagName = "BANNED_MEMBER";
                                break;
                            case 7:
                                tagName = "TOO_MANY_SHARED_FOLDERS";
                                break;
                            default:
                                tagName = "null";
                                break;
                        }
                        ArgumentErrors.raise("Unrecognized tag: ".concat(tagName));
                        return;
                    }
                }
            case 1:
                RootError rootError = (RootError) obj;
                switch (MessageFormatter.tagIndex(rootError.tag)) {
                    case 0:
                        MessageFormatter.writeTagHeader(jsonGenerator, ".tag", "invalid_root", "invalid_root");
                        // RootError's payload is written by the shared path-root serializer under
                        // the invalid_root field.
                        PathRootSerializer.INSTANCE.serializeValue(rootError.invalidRootValue, jsonGenerator);
                        jsonGenerator.writeEndObject();
                        return;
                    case 1:
                        jsonGenerator.writeString("no_permission");
                        return;
                    default:
                        jsonGenerator.writeString("other");
                        return;
                }
            case 2:
                UploadError uploadError = (UploadError) obj;
                switch (MessageFormatter.tagIndex(uploadError.tag)) {
                    case 0:
                        // The object is opened and tagged directly, and the detail is written with
                        // the flag true so its fields sit beside .tag. This matches the reader,
                        // which reads path without expectField.
                        jsonGenerator.writeStartObject();
                        jsonGenerator.writeStringField(".tag", "path");
                        TaggedUnionSerializer.serializeUploadReason(uploadError.pathValue, jsonGenerator, true);
                        jsonGenerator.writeEndObject();
                        return;
                    case 1:
                        MessageFormatter.writeTagHeader(jsonGenerator, ".tag", "properties_error", "properties_error");
                        ErrorDetailSerializers.serializeLookupError(uploadError.propertiesErrorValue, jsonGenerator);
                        jsonGenerator.writeEndObject();
                        return;
                    case 2:
                        jsonGenerator.writeString("payload_too_large");
                        return;
                    case 3:
                        jsonGenerator.writeString("content_hash_mismatch");
                        return;
                    case 4:
                        jsonGenerator.writeString("encryption_not_supported");
                        return;
                    // Any other index, including OTHER, is written as "other".
                    default:
                        jsonGenerator.writeString("other");
                        return;
                }
            default:
                // Variant 3 and any unexpected variant write a WriteError, so obj must be one.
                serializeWriteError((WriteError) obj, jsonGenerator);
                return;
        }
    }
}

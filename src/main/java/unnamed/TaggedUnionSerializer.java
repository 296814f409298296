/*
 * Reads and writes five JSON record shapes, chosen by the kind each shared instance is built with:
 * dimensions, media info, required scope, upload failure metadata and sharing policy. deserialize
 * and serialize switch on kind. They handle dimensions, scope and policy inline and route media
 * info and upload data through the static helpers. The collapsed flag lets callers that have
 * already opened the object and read its tag reuse those helpers. Each reader loops over the
 * object's fields, skips names it does not know and checks required fields. It then closes the
 * object and passes the result to render and ClassRegistry.dispatch, and it returns null after a
 * JsonErrorReporter call if that call comes back.
 */
package unnamed;

import java.util.Date;

/**
 * Serializers for several models, one per {@code kind}.
 */
public final class TaggedUnionSerializer extends JsonSerializer {
    /**
     * Shared instances, one per kind. Readers use them for render calls, and media info parsing
     * nests DIMENSIONS for its dimensions field.
     */
    public static final TaggedUnionSerializer DIMENSIONS = new TaggedUnionSerializer(0);
    public static final TaggedUnionSerializer MEDIA_INFO = new TaggedUnionSerializer(1);
    public static final TaggedUnionSerializer SCOPE = new TaggedUnionSerializer(2);
    public static final TaggedUnionSerializer UPLOAD_REASON = new TaggedUnionSerializer(3);
    public static final TaggedUnionSerializer POLICY = new TaggedUnionSerializer(4);
    /**
     * Picks the branch in deserialize and serialize: 0 is dimensions, 1 media info, 2 scope and 3
     * upload reason. Every other value is handled as the sharing policy record.
     */
    public final int kind;

    public TaggedUnionSerializer(int kind) {
        this.kind = kind;
    }

    /**
     * With collapsed false, this method opens the object, reads the tag and later closes the
     * object itself. With collapsed true, the caller has already opened the object, so no tag is
     * read and the closing brace is left to the caller.
     */
    public static TaggedPayload deserializeMediaInfo(JsonParser jsonParser, boolean collapsed) throws JsonDeserializeException {
        Dimensions dimensions = null;
        String tag;
        if (!collapsed) {
            JsonReadHelper.expectObjectStart(jsonParser);
            tag = JsonSerializer.readTag(jsonParser);
            // an empty tag stands for the base type
            if ("".equals(tag)) {
                tag = null;
            }
        } else {
            tag = null;
        }

        TaggedPayload payload;
        // A null tag means the base record. All three fields are optional, so an object with none
        // of them still yields a payload whose fields are all null.
        if (tag == null) {
            Location location = null;
            Date timeTaken = null;

            // Each pass handles one field by name. Names not listed are passed to
            // skipUnknownField, so extra fields in the input do not stop parsing.
            while (((ParserMinimalBase) jsonParser).j == JsonToken.FIELD_NAME) {
                String field = jsonParser.n();
                jsonParser.x();
                if ("dimensions".equals(field)) {
                    dimensions = (Dimensions) new NullAwareStructDelegate(DIMENSIONS).read(jsonParser);
                } else if ("location".equals(field)) {
                    location = (Location) new NullAwareStructDelegate(LocationSerializer.INSTANCE).read(jsonParser);
                } else if ("time_taken".equals(field)) {
                    timeTaken = (Date) new NullAwareDelegate(TimestampAdapter.INSTANCE).read(jsonParser);
                } else {
                    JsonReadHelper.skipUnknownField(jsonParser);
                }
            }

            payload = new TaggedPayload(dimensions, location, timeTaken);
        } else if ("".equals(tag)) {
            payload = deserializeMediaInfo(jsonParser, true);
        } else if ("photo".equals(tag)) {
            payload = PhotoSerializer.deserializePhoto(jsonParser, true);
        } else if ("video".equals(tag)) {
            payload = VideoSerializer.deserializeVideo(jsonParser, true);
        } else {
            // An unknown tag is reported, and null is returned if the report call comes back; the
            // object end is not read on this path.
            JsonErrorReporter.report(jsonParser, Strings.concat("No subtype found that matches tag: \"", tag, "\""));
            return null;
        }

        // Only the call that opened the object closes it, matching the collapsed rule at the top.
        if (!collapsed) {
            JsonReadHelper.expectObjectEnd(jsonParser);
        }

        // render and dispatch run after the object end is read and apply to every payload returned
        // here, including photo and video subtypes.
        payload.render();
        ClassRegistry.dispatch(payload);
        return payload;
    }

    /**
     * Parses a record whose only known field is required_scope. Unlike media info, the empty tag
     * is not mapped to null here, so any tag, even an empty one, is rejected.
     */
    public static RequiredScope deserializeScope(JsonParser jsonParser, boolean collapsed) {
        String tag;
        if (!collapsed) {
            JsonReadHelper.expectObjectStart(jsonParser);
            tag = JsonSerializer.readTag(jsonParser);
        } else {
            tag = null;
        }

        if (tag == null) {
            String scope = null;
            while (((ParserMinimalBase) jsonParser).j == JsonToken.FIELD_NAME) {
                String field = jsonParser.n();
                jsonParser.x();

                if ("required_scope".equals(field)) {
                    scope = (String) StringSerializer.INSTANCE.read(jsonParser);
                } else {
                    JsonReadHelper.skipUnknownField(jsonParser);
                }
            }

            // The object is closed and the value handed to render and dispatch only after
            // required_scope is known to be present.
            if (scope != null) {
                RequiredScope value = new RequiredScope(scope);
                if (!collapsed) {
                    JsonReadHelper.expectObjectEnd(jsonParser);
                }
                SCOPE.render(value, true);
                ClassRegistry.dispatch(value);
                return value;
            }
            JsonErrorReporter.report(jsonParser, "Required field \"required_scope\" missing.");
            return null;
        }
        JsonErrorReporter.report(jsonParser, Strings.concat("No subtype found that matches tag: \"", tag, "\""));
        return null;
    }

    /**
     * Builds FileMetadata from two required fields: reason, read by
     * TagUnionSerializer2.deserializeWriteError, and the upload_session_id string. The collapsed
     * flag works as in deserializeMediaInfo.
     */
    public static FileMetadata deserializeUploadReason(JsonParser jsonParser, boolean collapsed) throws JsonDeserializeException {
        String tag;
        if (!collapsed) {
            JsonReadHelper.expectObjectStart(jsonParser);
            tag = JsonSerializer.readTag(jsonParser);
        } else {
            tag = null;
        }

        if (tag == null) {
            WriteError reason = null;
            String uploadSessionId = null;
            while (((ParserMinimalBase) jsonParser).j == JsonToken.FIELD_NAME) {
                String field = jsonParser.n();
                jsonParser.x();
                if ("reason".equals(field)) {
                    reason = TagUnionSerializer2.deserializeWriteError(jsonParser);
                } else if ("upload_session_id".equals(field)) {
                    uploadSessionId = (String) StringSerializer.INSTANCE.read(jsonParser);
                } else {
                    JsonReadHelper.skipUnknownField(jsonParser);
                }
            }

            // Reason is checked first, so an empty object reports the missing reason, not the
            // missing session id.
            if (reason != null) {
                if (uploadSessionId != null) {
                    FileMetadata value = new FileMetadata(reason, uploadSessionId);
                    if (!collapsed) {
                        JsonReadHelper.expectObjectEnd(jsonParser);
                    }
                    UPLOAD_REASON.render(value, true);
                    ClassRegistry.dispatch(value);
                    return value;
                } else {
                    JsonErrorReporter.report(jsonParser, "Required field \"upload_session_id\" missing.");
                    return null;
                }
            } else {
                JsonErrorReporter.report(jsonParser, "Required field \"reason\" missing.");
                return null;
            }
        } else {
            JsonErrorReporter.report(jsonParser, Strings.concat("No subtype found that matches tag: \"", tag, "\""));
            return null;
        }
    }

    /**
     * With collapsed true, the calls that bracket the fields are skipped, which leaves the
     * enclosing object to the caller; this mirrors collapsed in deserializeUploadReason.
     */
    public static void serializeUploadReason(FileMetadata fileMetadata, JsonGenerator jsonGenerator, boolean collapsed) throws JsonSerializeException {
        if (!collapsed) {
            jsonGenerator.f0();
        }

        // The order written here, reason then upload_session_id, does not matter for reading back,
        // because the reader's loop accepts the fields in any order.
        jsonGenerator.s("reason");
        TagUnionSerializer2.serializeWriteError(fileMetadata.reason, jsonGenerator);
        jsonGenerator.s("upload_session_id");
        jsonGenerator.g0(fileMetadata.uploadSessionId);
        if (!collapsed) {
            jsonGenerator.r();
        }
    }

    /**
     * Kinds 1 to 3 delegate to the static readers with collapsed false. Kind 0 and the default
     * kind parse inline and leave value null when a tag or required-field check fails and the
     * report returns.
     */
    @Override
    public final Object deserialize(JsonParser jsonParser) throws JsonDeserializeException {
        Object value = null;
        switch (this.kind) {
            case 0:
                {
                    JsonReadHelper.expectObjectStart(jsonParser);
                    String tag = JsonSerializer.readTag(jsonParser);
                    // Dimensions has no subtypes, so fields are parsed only when no tag is
                    // present.
                    if (tag == null) {
                        Long heightValue = null;
                        Long widthValue = null;
                        while (((ParserMinimalBase) jsonParser).j == JsonToken.FIELD_NAME) {
                            String field = jsonParser.n();
                            jsonParser.x();
                            // Height and width are kept in Long variables that start as null, so a
                            // field absent from the input can be detected after the loop.
                            if ("height".equals(field)) {
                                heightValue = jsonParser.s();
                                jsonParser.x();
                            } else if ("width".equals(field)) {
                                widthValue = jsonParser.s();
                                jsonParser.x();
                            } else {
                                JsonReadHelper.skipUnknownField(jsonParser);
                            }
                        }

                        // Height is checked before width. For example, {"width": 4} reports the
                        // missing height and {"height": 3} reports the missing width, and both
                        // leave value null.
                        if (heightValue != null) {
                            if (widthValue != null) {
                                value = new Dimensions(heightValue, widthValue);
                                JsonReadHelper.expectObjectEnd(jsonParser);
                                DIMENSIONS.render(value, true);
                                ClassRegistry.dispatch(value);
                            } else {
                                JsonErrorReporter.report(jsonParser, "Required field \"width\" missing.");
                            }
                        } else {
                            JsonErrorReporter.report(jsonParser, "Required field \"height\" missing.");
                        }
                    } else {
                        JsonErrorReporter.report(jsonParser, Strings.concat("No subtype found that matches tag: \"", tag, "\""));
                    }
                    return value;
                }
            case 1:
                return deserializeMediaInfo(jsonParser, false);
            case 2:
                return deserializeScope(jsonParser, false);
            case 3:
                return deserializeUploadReason(jsonParser, false);
            // Any kind other than 0 to 3 lands here and builds a CacheKey from the sharing policy
            // fields.
            default:
                {
                    JsonReadHelper.expectObjectStart(jsonParser);
                    String tag = JsonSerializer.readTag(jsonParser);
                    if (tag == null) {
                        SharingPolicy policy = null;
                        ResolvedPolicy resolvedPolicy = null;
                        Boolean allowed = null;
                        DisallowedReason disallowedReason = null;

                        while (((ParserMinimalBase) jsonParser).j == JsonToken.FIELD_NAME) {
                            String field = jsonParser.n();
                            jsonParser.x();
                            if ("policy".equals(field)) {
                                policy = PolicySerializer.deserializePolicy(jsonParser);
                            } else if ("resolved_policy".equals(field)) {
                                String policyTag;
                                boolean isStringValue;
                                if (((ParserMinimalBase) jsonParser).j == JsonToken.VALUE_STRING) {
                                    policyTag = JsonReadHelper.readStringValue(jsonParser);
                                    jsonParser.x();
                                    isStringValue = true;
                                } else {
                                    JsonReadHelper.expectObjectStart(jsonParser);
                                    policyTag = JsonSerializer.readTag(jsonParser);
                                    isStringValue = false;
                                }

                                // Each of the eight known tags maps to one ResolvedPolicy
                                // constant, and serialize writes the same strings back.
                                if (policyTag != null) {
                                    if ("public".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.PUBLIC;
                                    } else if ("team_only".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.TEAM_ONLY;
                                    } else if ("password".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.PASSWORD;
                                    } else if ("team_and_password".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.TEAM_AND_PASSWORD;
                                    } else if ("shared_folder_only".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.SHARED_FOLDER_ONLY;
                                    } else if ("no_one".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.NO_ONE;
                                    } else if ("only_you".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.ONLY_YOU;
                                    } else if ("other".equals(policyTag)) {
                                        resolvedPolicy = ResolvedPolicy.OTHER;
                                    } else {
                                        // An unknown tag is reported and resolvedPolicy is set to
                                        // null. The object form is still skipped and closed so the
                                        // loop can go on to the next field. If reporting returns,
                                        // the missing resolved_policy check after the loop fires
                                        // as well.
                                        JsonErrorReporter.report(jsonParser, "Unknown tag: ".concat(policyTag));
                                        resolvedPolicy = null;
                                        if (!isStringValue) {
                                            JsonReadHelper.skipValue(jsonParser);
                                            JsonReadHelper.expectObjectEnd(jsonParser);
                                        }
                                        continue;
                                    }

                                    // In object form, whatever follows the tag inside the
                                    // resolved_policy object is consumed before the next field is
                                    // read.
                                    if (!isStringValue) {
                                        JsonReadHelper.skipValue(jsonParser);
                                        JsonReadHelper.expectObjectEnd(jsonParser);
                                    }
                                } else {
                                    JsonErrorReporter.report(jsonParser, "Required field missing: .tag");
                                    resolvedPolicy = null;
                                }
                            } else if ("allowed".equals(field)) {
                                // allowed is held as a Boolean, so its absence stays null.
                                // disallowed_reason is optional and may stay null.
                                allowed = LogUtils.readBoolean(jsonParser);
                            } else if ("disallowed_reason".equals(field)) {
                                disallowedReason = (DisallowedReason) new NullAwareDelegate(AccessDeniedReasonSerializer.INSTANCE).read(jsonParser);
                            } else {
                                JsonReadHelper.skipUnknownField(jsonParser);
                            }
                        }

                        // Required fields are checked in the order policy, resolved_policy,
                        // allowed, and only the first missing one is reported. disallowedReason is
                        // passed through even when null.
                        if (policy != null) {
                            if (resolvedPolicy != null) {
                                if (allowed != null) {
                                    value = new CacheKey(policy, resolvedPolicy, allowed, disallowedReason);
                                    JsonReadHelper.expectObjectEnd(jsonParser);
                                    POLICY.render(value, true);
                                    ClassRegistry.dispatch(value);
                                } else {
                                    JsonErrorReporter.report(jsonParser, "Required field \"allowed\" missing.");
                                }
                            } else {
                                JsonErrorReporter.report(jsonParser, "Required field \"resolved_policy\" missing.");
                            }
                        } else {
                            JsonErrorReporter.report(jsonParser, "Required field \"policy\" missing.");
                        }
                    } else {
                        JsonErrorReporter.report(jsonParser, Strings.concat("No subtype found that matches tag: \"", tag, "\""));
                    }

                    return value;
                }
        }
    }

    /**
     * object must be of the class this kind reads, or the cast in its case throws
     * ClassCastException.
     */
    @Override
    public final void serialize(Object object, JsonGenerator jsonGenerator) throws JsonSerializeException {
        switch (this.kind) {
            case 0:
                {
                    Dimensions dimensions = (Dimensions) object;
                    jsonGenerator.f0();
                    jsonGenerator.s("height");
                    LongSerializer.INSTANCE.write(dimensions.height, jsonGenerator);
                    jsonGenerator.s("width");
                    LongSerializer.INSTANCE.write(dimensions.width, jsonGenerator);
                    jsonGenerator.r();
                    break;
                }
            case 1:
                {
                    TaggedPayload taggedPayload = (TaggedPayload) object;
                    // Subclasses are tested before the base case, so PhotoPayload and VideoPayload
                    // go to their own writers and anything else is written as the base record.
                    if (taggedPayload instanceof PhotoPayload) {
                        PhotoSerializer.serializePhoto((PhotoPayload) taggedPayload, jsonGenerator);
                    } else if (taggedPayload instanceof VideoPayload) {
                        VideoSerializer.serializeVideo((VideoPayload) taggedPayload, jsonGenerator);
                    } else {
                        jsonGenerator.f0();

                        // Null optional fields are left out rather than written. The reader
                        // accepts this because it defaults each of them to null.
                        if (taggedPayload.dimensions != null) {
                            jsonGenerator.s("dimensions");
                            new NullAwareStructDelegate(DIMENSIONS).write(taggedPayload.dimensions, jsonGenerator);
                        }

                        if (taggedPayload.location != null) {
                            jsonGenerator.s("location");
                            new NullAwareStructDelegate(LocationSerializer.INSTANCE).write(taggedPayload.location, jsonGenerator);
                        }

                        if (taggedPayload.timeTaken != null) {
                            jsonGenerator.s("time_taken");
                            new NullAwareDelegate(TimestampAdapter.INSTANCE).write(taggedPayload.timeTaken, jsonGenerator);
                        }

                        jsonGenerator.r();
                    }
                    break;
                }
            case 2:
                {
                    RequiredScope requiredScope = (RequiredScope) object;
                    jsonGenerator.f0();
                    jsonGenerator.s("required_scope");
                    jsonGenerator.g0(requiredScope.scope);
                    jsonGenerator.r();
                    break;
                }
            case 3:
                // Passes collapsed false, so serializeUploadReason brackets the object itself.
                serializeUploadReason((FileMetadata) object, jsonGenerator, false);
                break;
            default:
                {
                    CacheKey value = (CacheKey) object;
                    jsonGenerator.f0();
                    // policy, resolved_policy and allowed are always written, matching the three
                    // fields the reader requires. disallowed_reason is written only when non-null.
                    jsonGenerator.s("policy");
                    PolicySerializer.serializePolicy(value.policy, jsonGenerator);
                    jsonGenerator.s("resolved_policy");
                    // Switching on a null enum throws NullPointerException, so resolvedPolicy must
                    // be set. Each constant writes the same string the reader maps back to it.
                    switch (value.resolvedPolicy) {
                        case PUBLIC:
                            jsonGenerator.g0("public");
                            break;
                        case TEAM_ONLY:
                            jsonGenerator.g0("team_only");
                            break;
                        case PASSWORD:
                            jsonGenerator.g0("password");
                            break;
                        case TEAM_AND_PASSWORD:
                            jsonGenerator.g0("team_and_password");
                            break;
                        case SHARED_FOLDER_ONLY:
                            jsonGenerator.g0("shared_folder_only");
                            break;
                        case NO_ONE:
                            jsonGenerator.g0("no_one");
                            break;
                        case ONLY_YOU:
                            jsonGenerator.g0("only_you");
                            break;
                        case OTHER:
                            jsonGenerator.g0("other");
                            break;
                        default:
                            // Only a ResolvedPolicy constant outside the eight listed above
                            // reaches this branch.
                            ErrorHelper.throwIllegalArgument("Unrecognized tag: ".concat(String.valueOf(value.resolvedPolicy)));
                            break;
                    }

                    jsonGenerator.s("allowed");
                    // allowed is written without a null check. CacheKey values built by the reader
                    // always have it set, because construction requires allowed to be non-null.
                    BooleanSerializer.INSTANCE.write(value.allowed, jsonGenerator);
                    if (value.disallowedReason != null) {
                        jsonGenerator.s("disallowed_reason");
                        (new NullAwareDelegate(AccessDeniedReasonSerializer.INSTANCE)).write(value.disallowedReason, jsonGenerator);
                    }

                    jsonGenerator.r();
                    break;
                }
        }
    }
}

/*
 * Reads and writes three tagged-union JSON types, with kind choosing which one: 0 handles a lookup
 * error, 1 an access level, and any other value a path error. The three shared instances fix those
 * choices. Each deserializer accepts either a bare tag string or an object whose .tag field names
 * the variant, followed by that variant's payload field. In object form, any remaining fields are
 * skipped and the closing brace is required. The serializers write variants without payloads as
 * bare strings and variants with payloads as tagged objects.
 */
package unnamed;

import java.util.regex.Pattern;

public final class UnionSerializer extends JsonSerializer {
   public static final UnionSerializer LOOKUP_ERROR_SERIALIZER = new UnionSerializer(0);
   public static final UnionSerializer VISIBILITY_SERIALIZER = new UnionSerializer(1);
   public static final UnionSerializer PATH_ERROR_SERIALIZER = new UnionSerializer(2);
   /**
    * Fixed at construction; deserialize and serialize both switch on it, so one instance always
    * handles the same type.
    */
   public final int kind;

   public UnionSerializer(int kind) {
      super();
      this.kind = kind;
   }

   /**
    * Accepts "other" as well as {".tag": "template_not_found", "template_not_found": "ptid:123"}.
    * An unknown tag raises a parse error here, while the visibility and path-error readers map
    * unknown tags to OTHER.
    */
   public static TaggedValue2 deserializeLookupError(JsonParser parser) throws JsonDeserializeException {
      String tag;
      // 1 when the value was written as a bare tag string, 0 when it is an object
      int tagOnly;
      // The current token decides the form. In string form the token is consumed here, so the
      // parser ends past the value, as it does after the closing brace in object form.
      if(((BaseJsonParser)parser).currentToken == JsonToken.VALUE_STRING) {
         tag = ParserSupport.getStringValue(parser);
         parser.nextToken();
         tagOnly = 1;
      } else {
         ParserSupport.expectStartObject(parser);
         // A null tag means the object had no .tag; that case falls through to the Required field
         // missing error.
         tag = JsonSerializer.readTag(parser);
         tagOnly = 0;
      }

      if(tag != null) {
         TaggedValue2 result;
         if("template_not_found".equals(tag)) {
            // The payload field must come directly after the tag and must carry the tag's own
            // name.
            ParserSupport.expectField(parser, "template_not_found");
            String templateId = (String)StandardSerializers.STRING.deserialize(parser);
            TaggedValue2 restricted = TaggedValue2.RESTRICTED_CONTENT;
            // The template id is checked in order: non-null, at least one character, then a
            // whole-string match of (/|ptid:).*. For example, "/x" and "ptid:7" pass, and "x"
            // fails the pattern.
            if(templateId == null) {
               EnumValueParser.throwIllegalArgument("Value is null");
               return null;
            }

            if(templateId.length() < 1) {
               EnumValueParser.throwIllegalArgument("String is shorter than 1");
               return null;
            }

            if(!Pattern.matches("(/|ptid:).*", templateId)) {
               EnumValueParser.throwIllegalArgument("String does not match pattern");
               return null;
            }

            // Variants with a payload get a fresh instance with kind set, while variants without
            // one reuse the shared TaggedValue2 constants.
            result = new TaggedValue2();
            result.kind = 1;
            result.stringValue = templateId;
         } else if("restricted_content".equals(tag)) {
            result = TaggedValue2.RESTRICTED_CONTENT;
         } else if("other".equals(tag)) {
            result = TaggedValue2.OTHER;
         } else if("path".equals(tag)) {
            // The path variant needs a nested path value; a null value is rejected before kind 4
            // is assigned.
            ParserSupport.expectField(parser, "path");
            PathValue path = PathValueSerializer.deserialize(parser);
            if(path == null) {
               TaggedValue2 restricted = TaggedValue2.RESTRICTED_CONTENT;
               EnumValueParser.throwIllegalArgument("Value is null");
               return null;
            }

            result = new TaggedValue2();
            result.kind = 4;
            result.objectValue = path;
         } else if("unsupported_folder".equals(tag)) {
            result = TaggedValue2.UNSUPPORTED_FOLDER;
         } else if("property_field_too_large".equals(tag)) {
            result = TaggedValue2.PROPERTY_FIELD_TOO_LARGE;
         } else if("does_not_fit_template".equals(tag)) {
            result = TaggedValue2.DOES_NOT_FIT_TEMPLATE;
         } else {
            if(!"duplicate_property_groups".equals(tag)) {
               ParseErrors.raise(parser, "Unknown tag: ".concat(tag));
               return null;
            }

            result = TaggedValue2.DUPLICATE_PROPERTY_GROUPS;
         }

         // Only the object form has trailing fields and a closing brace to consume; the bare
         // string was already consumed above.
         if(tagOnly == 0) {
            ParserSupport.skipFields(parser);
            ParserSupport.expectEndObject(parser);
         }

         return result;
      }

      ParseErrors.raise(parser, "Required field missing: .tag");
      return null;
   }

   /**
    * Accepts the same two input forms as the lookup-error reader, but no variant has a payload:
    * the tag alone picks the level.
    */
   public static AccessLevel deserializeVisibility(JsonParser parser) {
      String tag;
      // 1 when the value was written as a bare tag string, 0 when it is an object
      int tagOnly;
      if(((BaseJsonParser)parser).currentToken == JsonToken.VALUE_STRING) {
         tag = ParserSupport.getStringValue(parser);
         parser.nextToken();
         tagOnly = 1;
      } else {
         ParserSupport.expectStartObject(parser);
         tag = JsonSerializer.readTag(parser);
         tagOnly = 0;
      }

      if(tag != null) {
         // Any tag outside the five known names becomes OTHER instead of an error.
         AccessLevel result = "public".equals(tag) ? AccessLevel.PUBLIC
               : "team".equals(tag) ? AccessLevel.TEAM
               : "no_one".equals(tag) ? AccessLevel.NO_ONE
               : "password".equals(tag) ? AccessLevel.PASSWORD : "members".equals(tag) ? AccessLevel.MEMBERS : AccessLevel.OTHER;
         if(tagOnly == 0) {
            ParserSupport.skipFields(parser);
            ParserSupport.expectEndObject(parser);
         }

         return result;
      }

      ParseErrors.raise(parser, "Required field missing: .tag");
      return null;
   }

   /**
    * Only malformed_path carries a payload, and the payload is optional: {".tag":
    * "malformed_path"} with nothing after the tag yields kind 1 with a null string, and so does an
    * explicit JSON null.
    */
   public static PathDetail deserializePathError(JsonParser parser) throws JsonDeserializeException {
      String tag;
      // 1 when the value was written as a bare tag string, 0 when it is an object
      int tagOnly;
      if(((BaseJsonParser)parser).currentToken == JsonToken.VALUE_STRING) {
         tag = ParserSupport.getStringValue(parser);
         parser.nextToken();
         tagOnly = 1;
      } else {
         ParserSupport.expectStartObject(parser);
         tag = JsonSerializer.readTag(parser);
         tagOnly = 0;
      }

      if(tag != null) {
         PathDetail result;
         if("malformed_path".equals(tag)) {
            String path;
            // END_OBJECT right after the tag means the payload was omitted; otherwise the field
            // must be named malformed_path, and its value may be null.
            if(((BaseJsonParser)parser).currentToken != JsonToken.END_OBJECT) {
               ParserSupport.expectField(parser, "malformed_path");
               path = (String)NullableValues.readNullable(StandardSerializers.STRING, parser);
            } else {
               path = null;
            }

            // Both branches build the same kind 1 result, so stringValue is null exactly when the
            // payload was missing or null.
            if(path == null) {
               result = new PathDetail();
               result.kind = 1;
               result.stringValue = null;
            } else {
               result = new PathDetail();
               result.kind = 1;
               result.stringValue = path;
            }
         } else if("not_found".equals(tag)) {
            result = PathDetail.NOT_FOUND;
         } else if("not_file".equals(tag)) {
            result = PathDetail.NOT_FILE;
         } else if("not_folder".equals(tag)) {
            result = PathDetail.NOT_FOLDER;
         } else if("restricted_content".equals(tag)) {
            result = PathDetail.RESTRICTED_CONTENT;
         } else if("unsupported_content_type".equals(tag)) {
            result = PathDetail.UNSUPPORTED_CONTENT_TYPE;
         } else if("locked".equals(tag)) {
            result = PathDetail.LOCKED;
         } else {
            // Unrecognized tags map to OTHER, so this reader raises an error only when the tag is
            // missing.
            result = PathDetail.OTHER;
         }

         if(tagOnly == 0) {
            ParserSupport.skipFields(parser);
            ParserSupport.expectEndObject(parser);
         }

         return result;
      }

      ParseErrors.raise(parser, "Required field missing: .tag");
      return null;
   }

   /**
    * Chooses the output by kindIndex(value.kind). The index branches follow the same variant order
    * as kinds 1 to 8 in the fallback message; index 0 (template_not_found) and index 3 (path)
    * write tagged objects, and the others write bare strings.
    */
   public static void serializeLookupError(TaggedValue2 value, JsonGenerator generator) throws JsonSerializeException {
      int index = MessageFormatter.kindIndex(value.kind);
      if(index != 0) {
         String tagName;
         if(index != 1) {
            if(index != 2) {
               if(index != 3) {
                  if(index != 4) {
                     if(index != 5) {
                        if(index != 6) {
                           if(index != 7) {
                              // Reached for any index past 7; the message names the kind, or
                              // prints "null" for a kind outside 1 to 8.
                              StringBuilder message = new StringBuilder();
                              message.append("Unrecognized tag: ");
                              switch(value.kind) {
                              case 1:
                                 tagName = "TEMPLATE_NOT_FOUND";
                                 break;
                              case 2:
                                 tagName = "RESTRICTED_CONTENT";
                                 break;
                              case 3:
                                 tagName = "OTHER";
                                 break;
                              case 4:
                                 tagName = "PATH";
                                 break;
                              case 5:
                                 tagName = "UNSUPPORTED_FOLDER";
                                 break;
                              case 6:
                                 tagName = "PROPERTY_FIELD_TOO_LARGE";
                                 break;
                              case 7:
                                 tagName = "DOES_NOT_FIT_TEMPLATE";
                                 break;
                              case 8:
                                 tagName = "DUPLICATE_PROPERTY_GROUPS";
                                 break;
                              default:
                                 tagName = "null";
                              }

                              message.append(tagName);
                              EnumValueParser.throwIllegalArgument(message.toString());
                           } else {
                              generator.writeString("duplicate_property_groups");
                           }
                        } else {
                           generator.writeString("does_not_fit_template");
                        }
                     } else {
                        generator.writeString("property_field_too_large");
                     }
                  } else {
                     generator.writeString("unsupported_folder");
                  }
               } else {
                  // This writeTag call and the writeEndObject two lines below bracket the payload,
                  // so the path must be serialized between them.
                  MessageFormatter.writeTag(generator, ".tag", "path", "path");
                  PathValueSerializer.serialize(value.objectValue, generator);
                  generator.writeEndObject();
               }
            } else {
               generator.writeString("other");
            }
         } else {
            generator.writeString("restricted_content");
         }
      } else {
         MessageFormatter.writeTag(generator, ".tag", "template_not_found", "template_not_found");
         // The template id is written as the payload, the same string the reader validates.
         generator.writeString(value.stringValue);
         generator.writeEndObject();
      }

   }

   /**
    * Relies on AccessLevel ordinals 0 to 4 meaning public, team, no_one, password and members, in
    * that order. Reordering those constants would change the output, and any higher ordinal is
    * written as other.
    */
   public static void serializeVisibility(AccessLevel visibility, JsonGenerator generator) {
      switch(visibility.ordinal()) {
      case 0:
         generator.writeString("public");
         return;
      case 1:
         generator.writeString("team");
         return;
      case 2:
         generator.writeString("no_one");
         return;
      case 3:
         generator.writeString("password");
         return;
      case 4:
         generator.writeString("members");
         return;
      default:
         generator.writeString("other");
      }
   }

   /**
    * malformed_path is written as a tagged object whose string payload may be null, matching the
    * reader's optional payload. Indexes 1 to 6 write bare strings, and any other index writes
    * other.
    */
   public static void serializePathError(PathDetail detail, JsonGenerator generator) throws JsonSerializeException {
      switch(MessageFormatter.kindIndex(detail.kind)) {
      case 0:
         MessageFormatter.writeTag(generator, ".tag", "malformed_path", "malformed_path");
         (new NullAwareDelegate(StandardSerializers.STRING)).serialize(detail.stringValue, generator);
         generator.writeEndObject();
         return;
      case 1:
         generator.writeString("not_found");
         return;
      case 2:
         generator.writeString("not_file");
         return;
      case 3:
         generator.writeString("not_folder");
         return;
      case 4:
         generator.writeString("restricted_content");
         return;
      case 5:
         generator.writeString("unsupported_content_type");
         return;
      case 6:
         generator.writeString("locked");
         return;
      default:
         generator.writeString("other");
      }
   }

   @Override
   public final Object deserialize(JsonParser parser) throws JsonDeserializeException {
      switch(this.kind) {
      case 0:
         return deserializeLookupError(parser);
      case 1:
         return deserializeVisibility(parser);
      default:
         return deserializePathError(parser);
      }
   }

   @Override
   public final void serialize(Object value, JsonGenerator generator) throws JsonSerializeException {
      switch(this.kind) {
      case 0:
         serializeLookupError((TaggedValue2)value, generator);
         return;
      case 1:
         serializeVisibility((AccessLevel)value, generator);
         return;
      default:
         serializePathError((PathDetail)value, generator);
      }
   }
}

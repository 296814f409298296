/*
 * Keeps one Schema per message class in a concurrent map and builds it on the first request. On a
 * miss for a GeneratedMessageLite subclass it takes the raw message info from the default
 * instance. When flag bit 2 is set, that info is wrapped in a ProtoMessageInfo. Otherwise the
 * packed info string is decoded into a MessageSchema: a header of counts, then three ints and two
 * object slots per field entry. When building fails because of an exception or a missing Unsafe,
 * the method returns null and caches nothing, so a later call tries again. Concurrent builders
 * settle through putIfAbsent, so callers share the first stored schema.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class MessageInfoCache {
   public static final MessageInfoCache INSTANCE = new MessageInfoCache();
   /**
    * Keyed by Class, valued by Schema; the shown code only adds entries and never removes them.
    */
   public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();

   public final Schema getMessageInfo(Class clazz) {
      ConcurrentHashMap cache = this.messageInfoCache;
      // A hit returns at once at the end of the method, so the expensive decoding below runs only
      // on a miss.
      Object cached = cache.get(clazz);
      if (cached == null) {
         ExtensionSchema extensionSchema = Checks.extensionSchema;
         StringBody body = Syntax.body;
         if (!GeneratedMessageLite.class.isAssignableFrom(clazz)) {
            int version = Versions.current;
         }

         int version = Versions.current;
         if (GeneratedMessageLite.class.isAssignableFrom(clazz)) {
            RawMessageInfo rawInfo;
            try {
               // Any exception here is logged and turned into a null result, and nothing is cached
               // for the class.
               rawInfo = (RawMessageInfo)GeneratedMessageLite.getDefaultInstance(clazz.asSubclass(GeneratedMessageLite.class)).j(3);
            } catch (Exception ex) {
               Logs.error("Unable to get message info for ".concat(clazz.getName()), ex);
               return null;
            }

            int oneofCount = 0;
            Schema schema;
            // With bit 2 set the info string is never decoded; the default instance alone is
            // wrapped with the unknown-field body.
            if ((rawInfo.flags & 2) == 2) {
               StringBody unknownFields = Syntax.body;
               schema = new ProtoMessageInfo(unknownFields, rawInfo.defaultInstance);
            } else {
               StringBody unknownFields = Syntax.body;
               // Since a() - 1 != 1 is the same as a() != 2, the extension schema is passed unless
               // rawInfo.a() returns exactly 2.
               ExtensionSchema extensions = rawInfo.a() - 1 != 1 ? extensionSchema : null;
               Unsafe unsafe = MessageSchema.UNSAFE;
               // Without Unsafe no field offsets can be computed, so the method logs and returns
               // null uncached.
               if (unsafe == null) {
                  ProfileErrorLog.error("Lite gencode is primarily intended for Android use and uses sun.misc.Unsafe which is not available in the current environment. To run in this environment, you may need to switch to standard gencode.");
                  return null;
               }

               if (!(rawInfo instanceof RawMessageInfo)) {
                  Failures.fail();
                  return null;
               }

               // Numbers in the info string are stored 13 bits per char; a char at or above 0xD800 means more chars follow.
               String info = rawInfo.info;
               int length = info.length();
               // skips the flags
               int cursor = 1;
               // The flags value can itself span several chars, so every continuation char (at or
               // above 0xD800) is consumed until one below that ends the number.
               if (info.charAt(0) >= '\ud800') {
                  while (info.charAt(cursor++) >= '\ud800') {
                  }
               }

               int fieldCount = info.charAt(cursor++);
               // Worked example: chars 0xE005 then 0x0002 give result 0xE005 & 0x1fff = 5; then
               // 0x0002 ends the loop, so fieldCount = 5 | 2 << 13 = 16389.
               if (fieldCount >= 55296) {
                  int result = fieldCount & 0x1fff;
                  int shift = 13;
                  char c;
                  while ((c = info.charAt(cursor++)) >= '\ud800') {
                     result |= (c & 0x1fff) << shift;
                     shift += 13;
                  }
                  fieldCount = result | c << shift;
               }

               int mapFieldCount;
               int minFieldNumber;
               int numEntries;
               int objectsPosition;
               int maxFieldNumber;
               int[] intArray;
               int checkInitialized;
               // A message with no field entries has no further header, so every count stays zero
               // and the shared empty array stands in for the index array.
               if (fieldCount == 0) {
                  intArray = MessageSchema.EMPTY_INT_ARRAY;
                  maxFieldNumber = 0;
                  objectsPosition = 0;
                  checkInitialized = 0;
                  mapFieldCount = 0;
                  minFieldNumber = 0;
                  numEntries = 0;
               } else {
                  oneofCount = info.charAt(cursor++);
                  if (oneofCount >= 55296) {
                     int result = oneofCount & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     oneofCount = result | c << shift;
                  }

                  int hasBitsCount = info.charAt(cursor++);
                  if (hasBitsCount >= 55296) {
                     int result = hasBitsCount & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     hasBitsCount = result | c << shift;
                  }

                  // The smallest and largest field numbers are only passed on to the MessageSchema
                  // constructor.
                  minFieldNumber = info.charAt(cursor++);
                  if (minFieldNumber >= 55296) {
                     int result = minFieldNumber & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     minFieldNumber = result | c << shift;
                  }

                  maxFieldNumber = info.charAt(cursor++);
                  if (maxFieldNumber >= 55296) {
                     int result = maxFieldNumber & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     maxFieldNumber = result | c << shift;
                  }

                  numEntries = info.charAt(cursor++);
                  if (numEntries >= 55296) {
                     int result = numEntries & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     numEntries = result | c << shift;
                  }

                  mapFieldCount = info.charAt(cursor++);
                  if (mapFieldCount >= 55296) {
                     int result = mapFieldCount & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     mapFieldCount = result | c << shift;
                  }

                  // skips the next number
                  if (info.charAt(cursor++) >= '\ud800') {
                     while (info.charAt(cursor++) >= '\ud800') {
                     }
                  }

                  checkInitialized = info.charAt(cursor++);
                  if (checkInitialized >= 55296) {
                     int result = checkInitialized & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     checkInitialized = result | c << shift;
                  }

                  // The objects array begins with one pair (value field, case field) per oneof,
                  // then one entry per has-bits int, so per-field objects start after both; for
                  // example, 1 oneof and 2 has-bits ints give position 4.
                  objectsPosition = oneofCount + oneofCount + hasBitsCount;
                  // One array holds three ranges back to back: check-initialized entry indices
                  // from 0, map entry indices from checkInitialized, and oneof entry indices from
                  // mapFieldsEnd.
                  intArray = new int[checkInitialized + mapFieldCount + oneofCount];
               }

               Object[] objects = rawInfo.objects;
               Class instanceClass = rawInfo.defaultInstance.getClass();
               int mapFieldsEnd = mapFieldCount + checkInitialized;
               // Each entry takes three ints here and two object slots in schemaObjects;
               // bufferIndex / 3 is the entry number, so its slots are 2 * slot and 2 * slot + 1.
               int[] buffer = new int[numEntries * 3];
               Object[] schemaObjects = new Object[numEntries + numEntries];
               int mapFieldIndex = checkInitialized;
               int oneofFieldIndex = mapFieldsEnd;
               int checkInitializedIndex = 0;
               int bufferIndex = 0;
               while (cursor < length) {
                  int fieldNumber = info.charAt(cursor++);
                  if (fieldNumber >= 55296) {
                     int result = fieldNumber & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     fieldNumber = result | c << shift;
                  }

                  int fieldTypeWithExtraBits = info.charAt(cursor++);
                  if (fieldTypeWithExtraBits >= 55296) {
                     int result = fieldTypeWithExtraBits & 0x1fff;
                     int shift = 13;
                     char c;
                     while ((c = info.charAt(cursor++)) >= '\ud800') {
                        result |= (c & 0x1fff) << shift;
                        shift += 13;
                     }
                     fieldTypeWithExtraBits = result | c << shift;
                  }

                  // Bit 0x400 puts this entry's buffer index into the check-initialized range.
                  if ((fieldTypeWithExtraBits & 0x400) != 0) {
                     intArray[checkInitializedIndex] = bufferIndex;
                     checkInitializedIndex++;
                  }

                  // The low 8 bits are the field type and bit 0x800 marks a closed enum; types 51
                  // and above are oneof members whose inner type is fieldType - 51.
                  int fieldType = fieldTypeWithExtraBits & 0xff;
                  int closedEnum = fieldTypeWithExtraBits & 0x800;
                  int presenceFieldOffset;
                  int fieldOffset;
                  int presenceMaskShift;
                  if (fieldType >= 51) {
                     int oneofIndex = info.charAt(cursor++);
                     if (oneofIndex >= 55296) {
                        int result = oneofIndex & 0x1fff;
                        int shift = 13;
                        char c;
                        while ((c = info.charAt(cursor++)) >= '\ud800') {
                           result |= (c & 0x1fff) << shift;
                           shift += 13;
                        }
                        oneofIndex = result | c << shift;
                     }

                     int oneofFieldType = fieldType - 51;
                     // Oneof members of inner type 9 or 17 always take the next object into their
                     // odd slot; type 12 does so only when a() returns 1 or the closed-enum bit is
                     // set.
                     if (oneofFieldType != 9 && oneofFieldType != 17) {
                        if (oneofFieldType == 12) {
                           if (rawInfo.a() != 1 && closedEnum == 0) {
                              closedEnum = 0;
                           } else {
                              int slot = bufferIndex / 3;
                              schemaObjects[slot + slot + 1] = objects[objectsPosition];
                              objectsPosition++;
                           }
                        }
                     } else {
                        int slot = bufferIndex / 3;
                        schemaObjects[slot + slot + 1] = objects[objectsPosition];
                        objectsPosition++;
                     }

                     int oneofPosition = oneofIndex + oneofIndex;
                     Object oneofObject = objects[oneofPosition];
                     Field oneofField;
                     // Names are resolved to Field objects lazily and written back into rawInfo's
                     // own objects array, so later members of the same oneof reuse the Field; only
                     // the first member to resolve records its index in the oneof range.
                     if (oneofObject instanceof Field) {
                        oneofField = (Field)oneofObject;
                     } else {
                        oneofField = MessageSchema.B((String)oneofObject, instanceClass);
                        objects[oneofPosition] = oneofField;
                        intArray[oneofFieldIndex] = bufferIndex;
                        oneofFieldIndex++;
                     }

                     fieldOffset = (int)unsafe.objectFieldOffset(oneofField);
                     int casePosition = oneofPosition + 1;
                     Object caseObject = objects[casePosition];
                     Field caseField;
                     if (caseObject instanceof Field) {
                        caseField = (Field)caseObject;
                     } else {
                        caseField = MessageSchema.B((String)caseObject, instanceClass);
                        objects[casePosition] = caseField;
                     }

                     presenceFieldOffset = (int)unsafe.objectFieldOffset(caseField);
                     // A oneof entry uses the case field's offset as its presence slot with a
                     // shift of 0, because presence comes from the case value, not from a has-bit.
                     presenceMaskShift = 0;
                  } else {
                     // For an ordinary field the current object is its name; how many further
                     // objects it uses depends on the type checked below.
                     Field field = MessageSchema.B((String)objects[objectsPosition], instanceClass);
                     int nextObject = objectsPosition + 1;
                     // Types 9 and 17 store the field's declared type; 27 and 49 store the next
                     // object and use two; 12, 30 and 44 do the same only for a() == 1 or a closed
                     // enum, else use one; 50 uses two or three; all others use one.
                     if (fieldType != 9 && fieldType != 17) {
                        if (fieldType != 27) {
                           if (fieldType != 49) {
                              if (fieldType != 12 && fieldType != 30 && fieldType != 44) {
                                 if (fieldType == 50) {
                                    // A map entry stores the object after the name in its even
                                    // slot, and for a closed enum also the one after that in its
                                    // odd slot, using three objects instead of two.
                                    int valueObject = objectsPosition + 2;
                                    int nextMapFieldIndex = mapFieldIndex + 1;
                                    intArray[mapFieldIndex] = bufferIndex;
                                    int slot = bufferIndex / 3;
                                    Object mapDefault = objects[nextObject];
                                    int objectSlot = slot + slot;
                                    schemaObjects[objectSlot] = mapDefault;
                                    if (closedEnum != 0) {
                                       objectSlot++;
                                       objectsPosition += 3;
                                       schemaObjects[objectSlot] = objects[valueObject];
                                       mapFieldIndex = nextMapFieldIndex;
                                    } else {
                                       objectsPosition = valueObject;
                                       mapFieldIndex = nextMapFieldIndex;
                                       closedEnum = 0;
                                    }
                                 } else {
                                    objectsPosition = nextObject;
                                 }
                              } else if (rawInfo.a() != 1 && closedEnum == 0) {
                                 objectsPosition = nextObject;
                                 closedEnum = 0;
                              } else {
                                 objectsPosition += 2;
                                 int slot = bufferIndex / 3;
                                 schemaObjects[slot + slot + 1] = objects[nextObject];
                              }
                           } else {
                              objectsPosition += 2;
                              int slot = bufferIndex / 3;
                              schemaObjects[slot + slot + 1] = objects[nextObject];
                           }
                        } else {
                           objectsPosition += 2;
                           int slot = bufferIndex / 3;
                           schemaObjects[slot + slot + 1] = objects[nextObject];
                        }
                     } else {
                        int slot = bufferIndex / 3;
                        schemaObjects[slot + slot + 1] = field.getType();
                        objectsPosition = nextObject;
                     }

                     fieldOffset = (int)unsafe.objectFieldOffset(field);
                     // Stays as all ones in the 20 low bits when the field has no has-bit, so it
                     // still packs below the shift in the third int.
                     presenceFieldOffset = 1048575;
                     // Only types up to 17 with bit 0x1000 carry a has-bit index; index / 32 picks
                     // the has-bits int field and index % 32 the bit, so index 37 uses entry
                     // hasBitsBase + 1 with shift 5.
                     if ((fieldTypeWithExtraBits & 0x1000) != 0 && fieldType <= 17) {
                        int hasBitsIndex = info.charAt(cursor++);
                        if (hasBitsIndex >= 55296) {
                           int result = hasBitsIndex & 0x1fff;
                           int shift = 13;
                           char c;
                           while ((c = info.charAt(cursor++)) >= '\ud800') {
                              result |= (c & 0x1fff) << shift;
                              shift += 13;
                           }
                           hasBitsIndex = result | c << shift;
                        }

                        int hasBitsBase = oneofCount + oneofCount;
                        int presencePosition = hasBitsIndex / 32 + hasBitsBase;
                        Object presenceObject = objects[presencePosition];
                        Field presenceField;
                        if (presenceObject instanceof Field) {
                           presenceField = (Field)presenceObject;
                        } else {
                           presenceField = MessageSchema.B((String)presenceObject, instanceClass);
                           objects[presencePosition] = presenceField;
                        }

                        presenceFieldOffset = (int)unsafe.objectFieldOffset(presenceField);
                        presenceMaskShift = hasBitsIndex % 32;
                     } else {
                        presenceMaskShift = 0;
                     }
                  }

                  buffer[bufferIndex] = fieldNumber;
                  // Packs bit 29 from 0x200, bit 28 from 0x100, the sign bit for a closed enum,
                  // the type from bit 20 and the offset below it; type 9 at offset 16 gives 9 <<
                  // 20 | 16 = 9437200, and an offset of 2^20 or more would overlap the type bits.
                  buffer[bufferIndex + 1] = ((fieldTypeWithExtraBits & 0x200) != 0 ? 536870912 : 0) | ((fieldTypeWithExtraBits & 0x100) != 0 ? 268435456 : 0)
                        | (closedEnum != 0 ? Integer.MIN_VALUE : 0) | fieldType << 20 | fieldOffset;
                  // The bit shift sits above bit 20 and the presence field offset below it, the
                  // same split as the second int.
                  buffer[bufferIndex + 2] = presenceMaskShift << 20 | presenceFieldOffset;
                  bufferIndex += 3;
               }

               schema = new MessageSchema(buffer, schemaObjects, minFieldNumber, maxFieldNumber, rawInfo.defaultInstance, intArray, checkInitialized, mapFieldsEnd, unknownFields, extensions);
            }

            // When another thread stored a schema first, this one is dropped and the stored one
            // returned, so every caller sees a single instance per class.
            Schema existing = (Schema)cache.putIfAbsent(clazz, schema);
            if (existing != null) {
               return existing;
            }

            return schema;
         }

         // Classes that are not GeneratedMessageLite subclasses end up here, and nothing is cached
         // for them.
         App.throwIllegalArgument("Unsupported message type: ".concat(clazz.getName()));
         return null;
      }

      return (Schema)cached;
   }
}

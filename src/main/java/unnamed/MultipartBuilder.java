/*
 * Serves several roles picked by the constructor and reuses the three Object fields differently in
 * each. With an int kind other than 2 it collects named string parts into a multipart form body.
 * From a bit vector it decodes symbols in three modes into text, keeping the bit position and mode
 * in an ItemSize and the text in a StringBuilder. From a name it builds a linked list of
 * name/value pairs rendered by toString. Each method casts the fields to its own role's types, so
 * it works only on an instance built for that role.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public final class MultipartBuilder {
  /**
   * Role selector: 0 for the bit-vector decoder, 3 for the name/value list, otherwise the int
   * given; toString only checks for 3.
   */
  public final int kind;
  public Object body;
  public Object contentType;
  public Object parts;

  /**
   * For kind 2 all three fields stay null; any other kind gets a random UUID boundary, the
   * multipart form media type and an empty part list.
   */
  public MultipartBuilder(int i) {
    this.kind = i;
    switch (i) {
      case 2:
        return;

      default: {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        Boundary boundary = Boundary.INSTANCE;
        this.body = BoundaryFactory.create(uuid);
        this.contentType = MultipartBody.MULTIPART_FORM;
        this.parts = new ArrayList();
      }
    }
  }

  /**
   * Reads length bits starting at position, most significant first; for example bits 1,0,1 give 4
   * + 0 + 1 = 5.
   */
  public static int readBits(int position, int length, BitVector bitVector) {
    int result = 0;
    for (int i = 0; i < length; i++) {
      if (bitVector.getBit(i + position)) {
        int shift = (length - i) - 1;
        result |= 1 << shift;
      }
    }
    return result;
  }

  /**
   * Wraps the value in a string request body with no media type, pairs it with the name and
   * appends it; a null value throws NullPointerException from getClass.
   */
  public void addPart(String str, String str2) {
    str2.getClass();
    int value = SecondValue.VALUE;
    RequestBody requestBody = StringBody.createStringBody(str2, null);
    ResultPair pair = ErrorFactory.create(str, null, requestBody);
    ArrayList arrayList = (ArrayList) this.parts;
    arrayList.add(pair);
  }

  /**
   * Needs at least one part; with an empty list it reports the error and returns null if the
   * report returns.
   */
  public MultipartBody build() {
    ArrayList arrayList = (ArrayList) this.parts;
    if (!arrayList.isEmpty()) {
      return new MultipartBody((Boundary) this.body, (MediaType) this.contentType, Lists.immutableCopy(arrayList));
    }
    ErrorReporter.report("Multipart body must have at least one part.");
    return null;
  }

  /**
   * Decodes segment after segment from bit position i, appending each segment's converted text to
   * sb5; a digit left pending at a segment end is passed as the text prefix of the next segment.
   */
  public String decodeAll(int i, StringBuilder sb5) throws ChecksumException, DecodeException {
    String str3 = null;
    while (true) {
      Segment decodeSegment = decodeSegment(str3, i);
      String text = TextConverter.toText(decodeSegment.text);
      if (text != null) {
        sb5.append(text);
      }
      boolean hasValue = decodeSegment.hasValue;
      str3 = hasValue? String.valueOf(decodeSegment.value): null;
      int next = decodeSegment.position;
      int i2 = i;
      i = next;
      // Stops once a segment consumed no bits, which is also what happens at the end of the
      // vector.
      if (i2 == next) {
        return sb5.toString();
      }
    }
  }

  /**
   * Decodes one segment from bit i, starting with str as its text, in the mode kept in height (2
   * and 3 are character sets, any other value reads digit pairs) and switching modes on latch
   * patterns; it ends at an end marker, giving text, next position and any pending digit, or when
   * a pass consumes no bits.
   */
  public Segment decodeSegment(String str, int i) throws ChecksumException {
    boolean b2;
    int next;
    int i3;
    DecodeStep decodeStep2;
    BitVector bitVector = (BitVector) this.body;
    ItemSize itemSize = (ItemSize) this.contentType;
    StringBuilder sb = (StringBuilder) this.parts;
    // The shared buffer is reset on each call, so the returned text holds only this segment plus
    // the carried prefix.
    sb.setLength(0);
    if (str != null){
      sb.append((String)str);
    }
    itemSize.width = i;
    // Repeats while a pass consumed bits without finishing, so after a mode switch decoding
    // continues in the new mode.
    do {
      i3 = itemSize.width;
      int i4 = itemSize.height;
      if (i4 == 2) {
        while (true) {
          int i5 = itemSize.width;
          int i6 = i5 + 5;
          // Accepts a 5-bit value 5..15 or, with six bits available, a 6-bit value 16..62;
          // anything else is a latch or the end of this mode.
          if (i6 <= bitVector.size && ((readBits(i5, 5, bitVector) >= 5 && readBits(i5, 5, bitVector) < 16) || (i6 + 1 <= bitVector.size && readBits(i5, 6, bitVector) >= 16 && readBits(i5, 6, bitVector) < 63))) {
            int readBits = readBits(itemSize.width, 5, bitVector);
            Symbol symbol;
            // Value 15 is the end marker; 5..14 map to '0'..'9' by adding 43, e.g. 9 + 43 = 52,
            // which is '4'.
            if (readBits == 15) {
              symbol = new Symbol('$', itemSize.width + 5);
            } else if (readBits >= 5 && readBits < 15) {
              int i7 = itemSize.width + 5;
              char charValue = (char) (readBits + 43);
              symbol = new Symbol(charValue, i7);
            } else {
              int readBits2 = readBits(itemSize.width, 6, bitVector);
              // 6-bit values 32..57 become 'A'..'Z' by adding 33 (32 + 33 = 65 = 'A'); 58..62 are
              // punctuation.
              if (readBits2 >= 32 && readBits2 < 58) {
                int i8 = itemSize.width + 6;
                char charValue2 = (char) (readBits2 + 33);
                symbol = new Symbol(charValue2, i8);
              } else if (readBits2 == 58) {
                symbol = new Symbol('*', itemSize.width + 6);
              } else if (readBits2 == 59) {
                symbol = new Symbol(',', itemSize.width + 6);
              } else if (readBits2 == 60) {
                symbol = new Symbol('-', itemSize.width + 6);
              } else if (readBits2 == 61) {
                symbol = new Symbol('.', itemSize.width + 6);
              } else if (readBits2 == 62) {
                symbol = new Symbol('/', itemSize.width + 6);
              } else {
                ErrorReporter.report("Decoding invalid alphanumeric value: " + readBits2);
                return null;
              }
            }
            itemSize.width = symbol.next;
            // The end marker is not added to the text; the segment ends right after its five bits.
            if (symbol.ch == '$') {
              Segment segment = new Segment(sb.toString(), itemSize.width);
              decodeStep2 = new DecodeStep(segment, true);
              break;
            }
            sb.append(symbol.ch);
          } else {
            int i9 = itemSize.width;
            // Three zero bits latch to digit-pair mode 1; the 00100 pattern checked by isPadding
            // latches to mode 3, skipping five bits or stopping at the vector's end.
            if (i9 + 3 <= bitVector.size && !bitVector.getBit(i9) && !bitVector.getBit(i9 + 1) && !bitVector.getBit(i9 + 2)) {
              itemSize.width += 3;
              itemSize.height = 1;
            } else if (isPadding(itemSize.width)) {
              int i10 = itemSize.width;
              int i11 = bitVector.size;
              if (i10 + 5 < i11) {
                itemSize.width = i10 + 5;
              } else {
                itemSize.width = i11;
              }
              itemSize.height = 3;
            }
            // An unfinished step; if bits were consumed, the outer loop decodes again in the new
            // mode.
            decodeStep2 = new DecodeStep();
            break;
          }
        }
      } else if (i4 == 3) {
        while (true) {
          int i12 = itemSize.width;
          // Mode 3 accepts a 5-bit 5..15, 7-bit 64..115 or 8-bit 232..252 value when enough bits
          // remain.
          if (i12 + 5 <= bitVector.size && ((readBits(i12, 5, bitVector) >= 5 && readBits(i12, 5, bitVector) < 16) || (i12 + 7 <= bitVector.size && readBits(i12, 7, bitVector) >= 64 && readBits(i12, 7, bitVector) < 116) || (i12 + 8 <= bitVector.size && readBits(i12, 8, bitVector) >= 232 && readBits(i12, 8, bitVector) < 253))) {
            int readBits3 = readBits(itemSize.width, 5, bitVector);
            Symbol symbol2;
            if (readBits3 == 15) {
              symbol2 = new Symbol('$', itemSize.width + 5);
            } else if (readBits3 >= 5 && readBits3 < 15) {
              int i13 = itemSize.width + 5;
              char charValue3 = (char) (readBits3 + 43);
              symbol2 = new Symbol(charValue3, i13);
            } else {
              int readBits4 = readBits(itemSize.width, 7, bitVector);
              // 7-bit 64..89 give 'A'..'Z' and 90..115 give 'a'..'z', e.g. 91 - 90 + 97 = 98,
              // which is 'b'.
              if (readBits4 >= 64 && readBits4 < 90) {
                int i14 = itemSize.width + 7;
                char charValue4 = (char) ((readBits4 - 64) + 65);
                symbol2 = new Symbol(charValue4, i14);
              } else if (readBits4 >= 90 && readBits4 < 116) {
                int i15 = itemSize.width + 7;
                char charValue5 = (char) ((readBits4 - 90) + 97);
                symbol2 = new Symbol(charValue5, i15);
              } else {
                // 8-bit values 232..252 map to punctuation and space.
                int readBits5 = readBits(itemSize.width, 8, bitVector);
                switch (readBits5) {
                  case 232:
                    symbol2 = new Symbol('!', itemSize.width + 8);
                    break;
                  case 233:
                    symbol2 = new Symbol('\"', itemSize.width + 8);
                    break;
                  default:
                    switch (readBits5) {
                        case 234:
                            symbol2 = new Symbol('%', itemSize.width + 8);
                            break;
                        case 235:
                            symbol2 = new Symbol('&', itemSize.width + 8);
                            break;
                        case 236:
                            symbol2 = new Symbol('\'', itemSize.width + 8);
                            break;
                        case 237:
                            symbol2 = new Symbol('(', itemSize.width + 8);
                            break;
                        case 238:
                            symbol2 = new Symbol(')', itemSize.width + 8);
                            break;
                        case 239:
                            symbol2 = new Symbol('*', itemSize.width + 8);
                            break;
                        case 240:
                            symbol2 = new Symbol('+', itemSize.width + 8);
                            break;
                        case 241:
                            symbol2 = new Symbol(',', itemSize.width + 8);
                            break;
                        case 242:
                            symbol2 = new Symbol('-', itemSize.width + 8);
                            break;
                        case 243:
                            symbol2 = new Symbol('.', itemSize.width + 8);
                            break;
                        case 244:
                            symbol2 = new Symbol('/', itemSize.width + 8);
                            break;
                        case 245:
                            symbol2 = new Symbol(':', itemSize.width + 8);
                            break;
                        case 246:
                            symbol2 = new Symbol(';', itemSize.width + 8);
                            break;
                        case 247:
                            symbol2 = new Symbol('<', itemSize.width + 8);
                            break;
                        case 248:
                            symbol2 = new Symbol('=', itemSize.width + 8);
                            break;
                        case 249:
                            symbol2 = new Symbol('>', itemSize.width + 8);
                            break;
                        case 250:
                            symbol2 = new Symbol('?', itemSize.width + 8);
                            break;
                        case 251:
                            symbol2 = new Symbol('_', itemSize.width + 8);
                            break;
                        case 252:
                            symbol2 = new Symbol(' ', itemSize.width + 8);
                            break;
                        default:
                            throw ChecksumException.create();
                    }
                }
              }
            }
            itemSize.width = symbol2.next;
            if (symbol2.ch == '$') {
              Segment segment2 = new Segment(sb.toString(), itemSize.width);
              decodeStep2 = new DecodeStep(segment2, true);
              break;
            }
            sb.append(symbol2.ch);
          } else {
            int i16 = itemSize.width;
            // Same latches as mode 2, except that the 00100 pattern switches back to mode 2.
            if (i16 + 3 <= bitVector.size && !bitVector.getBit(i16) && !bitVector.getBit(i16 + 1) && !bitVector.getBit(i16 + 2)) {
              itemSize.width += 3;
              itemSize.height = 1;
            } else if (isPadding(itemSize.width)) {
              int i17 = itemSize.width;
              int i18 = bitVector.size;
              if (i17 + 5 < i18) {
                itemSize.width = i17 + 5;
              } else {
                itemSize.width = i18;
              }
              itemSize.height = 2;
            }
            decodeStep2 = new DecodeStep();
            break;
          }
        }
      } else {
        while (true) {
          int i19 = itemSize.width;
          // Pair decoding goes on when at least seven bits remain and one of the next four is set,
          // or when only four to six bits remain.
          if (i19 + 7 > bitVector.size) {
            b2 = i19 + 4 <= bitVector.size;
          } else {
            b2 = bitVector.getBit(i19) || bitVector.getBit(i19 + 1) || bitVector.getBit(i19 + 2) || bitVector.getBit(i19 + 3);
          }
          // Otherwise the mode ends; if every one of the next four bits that exist is zero, it
          // latches to mode 2 and skips four bits.
          if (!b2) {
            int i20 = itemSize.width;
            if (i20 + 1 <= bitVector.size) {
              // switch to alphanumeric when the next four available bits are all zero
              boolean latch = true;
              for (int i30 = 0; i30 < 4 && i30 + i20 < bitVector.size; i30++) {
                if (bitVector.getBit(i30 + i20)) {
                  latch = false;
                  break;
                }
              }
              if (latch) {
                itemSize.height = 2;
                itemSize.width += 4;
              }
            }
            decodeStep2 = new DecodeStep();
            break;
          }
          int i21 = itemSize.width;
          int i22 = i21 + 7;
          int i23 = bitVector.size;
          PairSymbol pairSymbol;
          // With fewer than seven bits left a 4-bit value is read and the position jumps to the
          // end: 0 gives the pair (10, 10), any other v gives (v - 1, 10).
          if (i22 > i23) {
            int readBits6 = readBits(i21, 4, bitVector);
            int i24 = bitVector.size;
            if (readBits6 == 0) {
              pairSymbol = new PairSymbol(i24, 10, 10);
            } else {
              pairSymbol = new PairSymbol(i24, readBits6 - 1, 10);
            }
          } else {
            // A full 7-bit value minus 8 splits into two digits by 11, e.g. 45 - 8 = 37 gives 3
            // and 4; a part equal to 10 marks an end.
            int readBits7 = readBits(i21, 7, bitVector) - 8;
            int i26 = readBits7 / 11;
            int i27 = readBits7 % 11;
            pairSymbol = new PairSymbol(i22, i26, i27);
          }
          itemSize.width = pairSymbol.next;
          // A 10 in first place with a real second digit ends the segment with that digit pending
          // for the next call; a 10 in second place ends it after the first digit.
          if (pairSymbol.first != 10) {
            sb.append(pairSymbol.first);
            if (pairSymbol.second != 10) {
              sb.append(pairSymbol.second);
            } else {
              int i28 = itemSize.width;
              Segment segment3 = new Segment(sb.toString(), i28);
              decodeStep2 = new DecodeStep(segment3, true);
              break;
            }
          } else if (pairSymbol.second == 10) {
            Segment segment4 = new Segment(sb.toString(), pairSymbol.next);
            decodeStep2 = new DecodeStep(segment4, true);
            break;
          } else {
            Segment segment5 = new Segment(pairSymbol.next, sb.toString(), pairSymbol.second);
            decodeStep2 = new DecodeStep(segment5, true);
            break;
          }
        }
      }
      next = itemSize.width;
    } while (i3 != next && !decodeStep2.done);
    // Rebuilds the result so a pending digit is kept; if the loop ended without a finished
    // segment, the text so far and the reached position are returned.
    Segment segment6 = (Segment) decodeStep2.segment;
    if (segment6 != null && segment6.hasValue) {
      return new Segment(next, sb.toString(), segment6.value);
    }
    return new Segment(sb.toString(), next);
  }
  /**
   * True when the bits from i read 00100, checking only bits that exist, so 001 at the vector's
   * end also matches; false when no bit is left.
   */
  public boolean isPadding(int i) {
    BitVector bitVector = (BitVector) this.body;
    if (i + 1 <= bitVector.size) {
        for (int i2 = 0; i2 < 5 && i2 + i < bitVector.size; i2++) {
            if (i2 == 2) {
                if (!bitVector.getBit(i + 2)) {
                    return false;
                }
            } else if (bitVector.getBit(i2 + i)) {
                return false;
            }
        }
        return true;
    }
    return false;
  }
  /**
   * Stores the exception where contentType was, closes the writer held in body and wakes any
   * thread waiting on this object's monitor.
   */
  public synchronized void fail(IOException iOException) {
    this.contentType = iOException;
    ((PipedBodyWriter) this.body).close();
    notifyAll();
  }
  /**
   * Accepts only media types whose type is multipart, e.g. multipart/mixed; any other throws
   * IllegalArgumentException, and null throws NullPointerException.
   */
  public void setContentType(MediaType mediaType) {
    mediaType.getClass();
    if (!mediaType.type.equals("multipart")) {
      StringBuilder sb = new StringBuilder();
      sb.append("multipart != ");
      sb.append(mediaType);
      throw new IllegalArgumentException(sb.toString().toString());
    }
    this.contentType = mediaType;
  }

  /**
   * Appends a node after the tail kept in parts and makes it the new tail; the head sentinel in
   * contentType stays fixed for toString.
   */
  public void addField(Object obj, String str) {
    VoucherPrefs voucherPrefs = new VoucherPrefs();
    VoucherPrefs voucherPrefs2 = (VoucherPrefs) this.parts;
    voucherPrefs2.next = voucherPrefs;
    this.parts = voucherPrefs;
    voucherPrefs.value = obj;
    voucherPrefs.name = str;
  }

  @Override
  public String toString() {
    switch (this.kind){
      case 3: {
        // Renders the name, then {name=value, ...} from the first node after the sentinel; e.g.
        // name Foo with addField(3, "x") and addField("y", null) gives Foo{x=3, y}.
        StringBuilder sb = new StringBuilder(32);
        sb.append((String)this.body);
        sb.append('{');
        String str = "";
        VoucherPrefs voucherPrefs = (VoucherPrefs)((VoucherPrefs) this.contentType).next;
        while (voucherPrefs != null) {
            String str2 = (String) voucherPrefs.name;
            Object obj = voucherPrefs.value;
            sb.append(str);
            if (str2 != null) {
                sb.append(str2);
                sb.append('=');
            }
            // Arrays are wrapped so deepToString prints their contents; for int[]{1, 2} it yields
            // [[1, 2]], and the outer brackets are cut, leaving [1, 2].
            if (obj != null && obj.getClass().isArray()) {
                String deepToString = Arrays.deepToString(new Object[]{obj});
                sb.append(deepToString, 1, deepToString.length() - 1);
            } else {
                sb.append(obj);
            }
            voucherPrefs = (VoucherPrefs) voucherPrefs.next;
            str = ", ";
        }
        sb.append('}');
        return sb.toString();
    }
    default:
        return super.toString();
    }
  }

  /**
   * Decoder start: bit position 0 in digit-pair mode 1, with an empty reusable text buffer.
   */
  public MultipartBuilder(BitVector bitVector) {
    super();
    this.kind = 0;
    ItemSize itemSize = new ItemSize();
    itemSize.width = 0;
    itemSize.height = 1;
    this.contentType = itemSize;
    this.parts = new StringBuilder();
    this.body = bitVector;
  }


  /**
   * One sentinel node is both head and tail, so the list starts empty and toString prints Foo{}
   * for name Foo.
   */
  public MultipartBuilder(String str) {
    super();
    this.kind = 3;
    VoucherPrefs voucherPrefs = new VoucherPrefs();
    this.parts = voucherPrefs;
    this.contentType = voucherPrefs;
    this.body = str;
  }

}

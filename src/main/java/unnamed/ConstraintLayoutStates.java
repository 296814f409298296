/*
 * Plays two unrelated roles chosen by the constructor, and each field holds a different value in
 * each role. Built from a Context, it walks an XML resource to collect State entries with their
 * Variants and id-keyed ConstraintSets, and selectState later applies the set picked for a state
 * and two dimensions. Built from a ParserContext and an InputStream, it claims the context's I/O
 * buffer, ensureBytes fills that buffer, and openDecoder sniffs the text encoding to return either
 * a byte-level or a Reader-based parser. Each role's methods cast the fields to that role's types,
 * so calling them on the other kind of instance fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConstraintLayoutStates {
    /**
     * The ConstraintLayout that chosen sets are applied to in the XML role, or the ParserContext
     * in the decoding role.
     */
    public final Object layout;
    /**
     * A SparseArray of ConstraintSets keyed by resolved id in the XML role, or the shared byte
     * input buffer in the decoding role.
     */
    public final Cloneable constraintSets;
    /**
     * Id of the current state, with -1 meaning none chosen, in the XML role; the read position
     * inside the byte buffer in the decoding role.
     */
    public int stateId;
    /**
     * Index of the applied variant, with -1 meaning the state's own set, in the XML role; the end
     * of the valid bytes in the buffer in the decoding role.
     */
    public int variantIndex;
    /**
     * A SparseArray of StateConfig keyed by state id in the XML role, or the InputStream in the
     * decoding role, which may be null when all input already sits in the buffer.
     */
    public final Object states;

    public ConstraintLayoutStates(Context context, ConstraintLayout constraintLayout, int i) {
        // Both start at -1, so a first selectState call with a real id takes the state-change
        // path, while a call with -1 reuses the first stored state.
        this.stateId = -1;
        this.variantIndex = -1;
        this.states = new SparseArray();
        this.constraintSets = new SparseArray();
        this.layout = constraintLayout;
        StateConfig stateConfig = null;
        XmlResourceParser xml = context.getResources().getXml(i);
        try {
            xml.getEventType();
            // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG, so the loop visits
            // every start tag until the document ends.
            while (xml.getEventType() != 1) {
                if (xml.getEventType() == 2) {
                    String name = xml.getName();
                    // Each case re-checks the name with equals because different strings can share
                    // a hash. "StateSet" and "layoutDescription" match but do nothing, which lets
                    // the loop go on into their child tags.
                    switch (name.hashCode()) {
                        case -1349929691:
                            if (name.equals("ConstraintSet")) {
                                parseConstraintSet(context, xml);
                            }
                            break;
                        case 80204913:
                            if (name.equals("State")) {
                                // The newest State stays current, so each Variant that follows is
                                // attached to it, and a Variant that comes before any State is
                                // dropped.
                                stateConfig = new StateConfig(context, xml);
                                ((SparseArray) this.states).put(stateConfig.id, stateConfig);
                            }
                            break;
                        case 1382829617:
                            name.equals("StateSet");
                            break;
                        case 1657696882:
                            name.equals("layoutDescription");
                            break;
                        case 1901439077:
                            if (name.equals("Variant")) {
                                VariantConfig variantConfig = new VariantConfig(context, xml);
                                if (stateConfig != null) {
                                    stateConfig.variants.add(variantConfig);
                                }
                            }
                            break;
                    }
                }
                xml.next();
            }
        } catch (XmlPullParserException e) {
            StringBuilder sb = new StringBuilder("Error parsing resource: ");
            sb.append(i);
            Log.e("ConstraintLayoutStates", sb.toString(), e);
        } catch (IOException e2) {
            StringBuilder sb2 = new StringBuilder("Error parsing resource: ");
            sb2.append(i);
            Log.e("ConstraintLayoutStates", sb2.toString(), e2);
        }
    }

    /**
     * Always throws, giving the byte order in the message; openDecoder calls it for the orders
     * 3412 and 2143 it does not accept.
     */
    public static void throwUnsupportedEndianness(String str) throws CharConversionException {
        throw new CharConversionException(MessageFormatter.concat("Unsupported UCS-4 endianness (", str, ") detected"));
    }

    /**
     * Decoding-role only. The encoding is sniffed only when feature bit 5 is set in
     * factoryFeatures, and UTF-8 is assumed otherwise; any mark bytes found are skipped by moving
     * stateId past them.
     */
    public StreamParseResult openDecoder(int parserFeatures, SeedSource rootSeeds, SymbolTable rootSymbols, int factoryFeatures) {
        try {
            ParserContext parserContext = (ParserContext) this.layout;
            byte[] bArr = (byte[]) this.constraintSets;
            // The starting read position, kept so that the number of mark bytes skipped can be
            // worked out after detection.
            int i2 = this.stateId;
            // Encoding codes: 1 UTF-8, 2 UTF-16BE, 3 UTF-16LE, 4 UTF-32BE, 5 UTF-32LE
            int encoding;
            if (StringUtils.hasFlag(5, factoryFeatures)) {
                // Detects the encoding from a byte-order mark or from the zero bytes at the start
                detection: {
                    boolean bigEndian;
                    int unitSize;
                    if (ensureBytes(4)) {
                        int pos = this.stateId;
                        // The first four buffered bytes are packed big-endian into one int, so the
                        // first byte lands in the top eight bits.
                        int high = bArr[pos] << 24 | (bArr[pos + 1] & 0xff) << 16;
                        int pos2 = pos + 2;
                        int withThird = high | (bArr[pos2] & 0xff) << 8;
                        int pos3 = pos + 3;
                        int quad = bArr[pos3] & 0xff | withThird;
                        if (quad == -android.R.attr.theme) {
                            throwUnsupportedEndianness("3412");
                            throw null;
                        }
                        // A match on either four-byte pattern moves the position past all four
                        // mark bytes and picks 32-bit units, in little-endian order for the first
                        // pattern and big-endian for the second.
                        if (quad != -131072) {
                            if (quad != 65279) {
                                if (quad == 65534) {
                                    throwUnsupportedEndianness("2143");
                                    throw null;
                                }
                                // upper holds the first two bytes. A two-byte mark match skips two
                                // bytes and picks 16-bit units, and a three-byte mark match skips
                                // three bytes and picks 8-bit UTF-8.
                                int upper = quad >>> 16;
                                if (upper == 65279) {
                                    this.stateId = pos2;
                                    bigEndian = true;
                                    unitSize = 2;
                                } else if (upper == 65534) {
                                    this.stateId = pos2;
                                    unitSize = 2;
                                    bigEndian = false;
                                } else if (quad >>> 8 == 15711167) {
                                    this.stateId = pos3;
                                    bigEndian = true;
                                    unitSize = 1;
                                } else if (quad >> 8 != 0) {
                                    if ((0xffffff & quad) == 0) {
                                        bigEndian = false;
                                        unitSize = 4;
                                    } else {
                                        // 00 X 00 00 leaves only the second byte set and is
                                        // rejected as 3412, and 00 00 X 00 leaves only the third
                                        // byte set and is rejected as 2143.
                                        if ((~0xff0000 & quad) == 0) {
                                            throwUnsupportedEndianness("3412");
                                            throw null;
                                        }
                                        if ((quad & ~0xff00) == 0) {
                                            throwUnsupportedEndianness("2143");
                                            throw null;
                                        }
                                        // A zero first byte, as in 00 X ..., means 16-bit
                                        // big-endian. Two nonzero leading bytes mean UTF-8, and X
                                        // 00 means 16-bit little-endian.
                                        if ((upper & 0xff00) == 0) {
                                            bigEndian = true;
                                        } else {
                                            if ((upper & 0xff) != 0) {
                                                encoding = 1;
                                                break detection;
                                            }
                                            bigEndian = false;
                                        }
                                        unitSize = 2;
                                    }
                                } else {
                                    bigEndian = true;
                                    unitSize = 4;
                                }
                            } else {
                                this.stateId = pos + 4;
                                bigEndian = true;
                                unitSize = 4;
                            }
                        } else {
                            this.stateId = pos + 4;
                            unitSize = 4;
                            bigEndian = false;
                        }
                    } else {
                        // With fewer than four bytes available, the same two-byte zero rule is
                        // applied, and fewer than two bytes falls back to UTF-8.
                        if (!ensureBytes(2)) {
                            encoding = 1;
                            break detection;
                        }
                        int pos = this.stateId;
                        int pair = bArr[pos + 1] & 0xff | (bArr[pos] & 0xff) << 8;
                        if ((pair & 0xff00) != 0) {
                            if ((pair & 0xff) != 0) {
                                encoding = 1;
                                break detection;
                            }
                            bigEndian = false;
                        } else {
                            bigEndian = true;
                        }
                        unitSize = 2;
                    }
                    // Unit size and byte order are turned into the encoding codes listed above;
                    // for example, unitSize 2 with bigEndian false gives code 3.
                    if (unitSize != 1) {
                        if (unitSize != 2) {
                            if (unitSize != 4) {
                                int errorState = ErrorSupport.state;
                                InternalErrors.report("Internal error: this code path should never get executed");
                                return null;
                            }
                            encoding = bigEndian ? 4 : 5;
                        } else {
                            encoding = bigEndian ? 2 : 3;
                        }
                    } else {
                        encoding = 1;
                    }
                }
                parserContext.encoding = encoding;
            } else {
                encoding = 1;
            }
            // Number of mark bytes skipped: 4, 3 or 2 when a mark was found and 0 otherwise,
            // because stateId only moves on a mark match.
            int i16 = this.stateId - i2;
            Object obj = this.states;
            // UTF-8 input with feature bit 2 goes to ByteStreamParser, which works on the raw
            // buffer from stateId to variantIndex and gets a child SeedSource whose options come
            // from feature bits 1 and 3.
            if (encoding == 1 && StringUtils.hasFlag(2, factoryFeatures)) {
                return new ByteStreamParser(parserContext, parserFeatures, (InputStream) obj, new SeedSource(rootSeeds, rootSeeds.seed, (SeedHolder) rootSeeds.tableInfo.get(), StringUtils.hasFlag(1, factoryFeatures), StringUtils.hasFlag(3, factoryFeatures)), bArr, this.stateId, this.variantIndex, i16);
            }
            // Unit width and charset name are both read from the context's stored encoding, not
            // from the local result.
            int current = parserContext.encoding;
            int bitsPerUnit;
            if (current != 1) {
                if (current != 2 && current != 3) {
                    if (current != 4 && current != 5) {
                        throw null;
                    }
                    bitsPerUnit = 32;
                } else {
                    bitsPerUnit = 16;
                }
            } else {
                bitsPerUnit = 8;
            }
            String charsetName;
            if (current != 1) {
                if (current != 2) {
                    if (current != 3) {
                        if (current != 4) {
                            if (current != 5) {
                                throw null;
                            }
                            charsetName = "UTF-32LE";
                        } else {
                            charsetName = "UTF-32BE";
                        }
                    } else {
                        charsetName = "UTF-16LE";
                    }
                } else {
                    charsetName = "UTF-16BE";
                }
            } else {
                charsetName = "UTF-8";
            }
            Reader reader;
            build: {
                // 32-bit input goes through Utf32StreamReader; the flag z is true for codes 2 and
                // 4 and false for 1, 3 and 5.
                if (bitsPerUnit != 8 && bitsPerUnit != 16) {
                    if (bitsPerUnit != 32) {
                        int errorState = ErrorSupport.state;
                        InternalErrors.report("Internal error: this code path should never get executed");
                        return null;
                    }
                    InputStream inputStream = (InputStream) obj;
                    int i17 = this.stateId;
                    int i18 = this.variantIndex;
                    boolean z;
                    switch (parserContext.encoding) {
                        case 1:
                            z = false;
                            break;
                        case 2:
                            z = true;
                            break;
                        case 3:
                            z = false;
                            break;
                        case 4:
                            z = true;
                            break;
                        case 5:
                            z = false;
                            break;
                        default:
                            throw null;
                    }
                    Utf32StreamReader utf32StreamReader = new Utf32StreamReader(parserContext, inputStream, bArr, i17, i18, z);
                    reader = utf32StreamReader;
                } else {
                    InputStream inputStream2 = (InputStream) obj;
                    // With no stream, the input is only the buffer. For example, stateId 3 and
                    // variantIndex 103 give 100 bytes, which is within 8192, so they are decoded
                    // at once into a StringReader; a larger range is wrapped in a
                    // ByteArrayInputStream.
                    if (inputStream2 == null) {
                        int i21 = this.variantIndex - this.stateId;
                        if (i21 <= 8192) {
                            reader = new StringReader(new String(bArr, this.stateId, i21, charsetName));
                            break build;
                        }
                        inputStream2 = new ByteArrayInputStream(bArr, this.stateId, this.variantIndex);
                    } else {
                        // Bytes already buffered but not yet consumed are replayed through
                        // PrefixedInputStream ahead of the rest of the stream, so the sniffing
                        // reads do not lose input.
                        int i22 = this.stateId;
                        if (i22 < this.variantIndex) {
                            inputStream2 = new PrefixedInputStream(parserContext, inputStream2, bArr, i22, this.variantIndex);
                        }
                    }
                    reader = new InputStreamReader(inputStream2, charsetName);
                }
            }
            // The Reader-based parser gets its own child of the root symbol table.
            SymbolTable symbolTable2 = rootSymbols.makeChild();
            return new StringParser(parserContext, parserFeatures, reader, symbolTable2);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads from the stream into the buffer after variantIndex until at least i bytes lie between
     * stateId and variantIndex. For example, stateId 0 and variantIndex 1 with i 4 need three more
     * bytes. It returns false when there is no stream or a read yields fewer than one byte, which
     * also happens once the buffer is full, since a zero-length read returns 0.
     */
    public boolean ensureBytes(int i) throws IOException {
        int i2 = this.variantIndex - this.stateId;
        while (i2 < i) {
            InputStream inputStream = (InputStream) this.states;
            int read = inputStream == null ? -1 : inputStream.read((byte[]) this.constraintSets, this.variantIndex, ((byte[]) this.constraintSets).length - this.variantIndex);
            if (read < 1) {
                return false;
            }
            this.variantIndex += read;
            i2 += read;
        }
        return true;
    }

    /**
     * Only the first "id" attribute counts. A value containing "/" is looked up as an id resource
     * named by the text after the last slash, which yields 0 from getIdentifier when no such
     * resource exists.
     */
    public void parseConstraintSet(Context context, XmlPullParser xmlPullParser) {
        ConstraintSet constraintSet = new ConstraintSet();
        int attributeCount = xmlPullParser.getAttributeCount();
        int i2 = -1;
        for (int i3 = 0; i3 < attributeCount; i3++) {
            String attributeName = xmlPullParser.getAttributeName(i3);
            String attributeValue = xmlPullParser.getAttributeValue(i3);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                if (attributeValue.contains("/")) {
                    String substring = attributeValue.substring(attributeValue.indexOf(47) + 1);
                    i2 = context.getResources().getIdentifier(substring, "id", context.getPackageName());
                }
                // Without a slash, the value minus its first character is parsed as an integer,
                // and a one-character value logs an error and keeps -1 as the key. Either way, the
                // set is loaded from the parser and stored under that key; a tag with no id
                // attribute stores nothing.
                if (i2 == -1) {
                    if (attributeValue.length() > 1) {
                        i2 = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                constraintSet.load(context, xmlPullParser);
                ((SparseArray) this.constraintSets).put(i2, constraintSet);
                return;
            }
        }
    }

    /**
     * Same state: the current variant is kept while it still matches the two dimensions, otherwise
     * the first matching variant is applied, and nothing changes when none matches or the index is
     * the same. New state: the first matching variant is applied, or the state's own set when none
     * matches.
     */
    public void selectState(float f, float f2, int i) {
        ConstraintLayout constraintLayout = (ConstraintLayout) this.layout;
        SparseArray sparseArray = (SparseArray) this.states;
        if (this.stateId == i) {
            StateConfig stateConfig = i == -1 ? (StateConfig) sparseArray.valueAt(0) : (StateConfig) sparseArray.get(this.stateId);
            ArrayList arrayList2 = stateConfig.variants;
            int i4 = this.variantIndex;
            if (i4 == -1 || !((VariantConfig) arrayList2.get(i4)).matches(f, f2)) {
                int i5 = 0;
                while (true) {
                    if (i5 >= arrayList2.size()) {
                        i5 = -1;
                        break;
                    } else if (((VariantConfig) arrayList2.get(i5)).matches(f, f2)) {
                        break;
                    } else {
                        i5++;
                    }
                }
                ArrayList arrayList3 = stateConfig.variants;
                if (this.variantIndex == i5) {
                    return;
                }
                ConstraintSet constraintSet = i5 == -1 ? null : ((VariantConfig) arrayList3.get(i5)).constraintSet;
                if (i5 != -1) {
                    int i6 = ((VariantConfig) arrayList3.get(i5)).constraintId;
                }
                if (constraintSet == null) {
                    return;
                }
                this.variantIndex = i5;
                constraintSet.applyTo(constraintLayout);
                return;
            }
            return;
        }
        // stateId is updated before the set is known to exist, so a missing set leaves the new id
        // recorded but variantIndex unchanged.
        this.stateId = i;
        StateConfig stateConfig2 = (StateConfig) sparseArray.get(i);
        ArrayList arrayList4 = stateConfig2.variants;
        int i7 = 0;
        while (true) {
            if (i7 >= arrayList4.size()) {
                i7 = -1;
                break;
            } else if (((VariantConfig) arrayList4.get(i7)).matches(f, f2)) {
                break;
            } else {
                i7++;
            }
        }
        ArrayList arrayList5 = stateConfig2.variants;
        ConstraintSet constraintSet2 = i7 == -1 ? stateConfig2.constraintSet : ((VariantConfig) arrayList5.get(i7)).constraintSet;
        if (i7 != -1) {
            int i8 = ((VariantConfig) arrayList5.get(i7)).constraintId;
        }
        if (constraintSet2 == null) {
            Log.v("ConstraintLayoutStates", "NO Constraint set found ! id=" + i + ", dim =" + f + ", " + f2);
            return;
        }
        this.variantIndex = i7;
        constraintSet2.applyTo(constraintLayout);
    }

    /**
     * Claims the context's one I/O buffer. A second claim on the same context fails, and a
     * recycled slot-0 buffer is reused when it is at least the slot-0 size, which counts only when
     * positive and is 0 otherwise.
     */
    public ConstraintLayoutStates(ParserContext parserContext, InputStream inputStream) {
        this.layout = parserContext;
        this.states = inputStream;
        if (parserContext.ioBuffer != null) {
            ErrorReporter.fail("Trying to call same allocXxx() method second time");
            throw null;
        }
        BufferAllocator bufferAllocator = parserContext.bufferAllocator;
        bufferAllocator.getClass();
        int i = 0;
        byte[] bArr = (byte[]) bufferAllocator.buffers.getAndSet(0, null);
        int i2 = BufferAllocator.bufferSizes[0];
        if (i2 > 0) {
            i = i2;
        }
        if (bArr == null || bArr.length < i) {
            bArr = new byte[i];
        }
        // The same array is recorded on the context and kept as this instance's buffer, and both
        // positions start at 0 because nothing has been read yet.
        parserContext.ioBuffer = bArr;
        this.constraintSets = bArr;
        this.stateId = 0;
        this.variantIndex = 0;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

/*
 * Serves as a general container whose two untyped slots, value and extra, mean different things
 * depending on kind, so each constructor fills them for one use and each method casts them to the
 * types its layout needs. The default layout of int[4] counters plus a StringBuilder backs
 * decodeExtension, kind 4 parallel lists back addEntry, and kind 7 pairs a BlockCache with a
 * FileChannel for readIndexEntry. Kind 1 pairs an EditText with an emoji helper for the key
 * listener, input connection and emoji-flag methods. As a Listener, its accept sends a
 * save-password request over a parcel.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.common.api.ApiMetadata;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class KindHolder implements Listener {
    /**
     * Indexed by check digit 0 to 9, each entry is the five-bit pattern of which extension digits
     * were G-encoded, bit 4 standing for the first digit and bit 0 for the last; for example 0x14
     * marks the first and third digits.
     */
    public static final int[] PARITY_VALUES = {
            0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05
    };
    public final int kind;
    /**
     * What value and extra hold is decided by kind; see the constructors.
     */
    public Object value;
    public Object extra;

    /**
     * Kind 4 gets two parallel lists for addEntry, kind 13 a concurrent map with a reference
     * queue, and every other kind the four digit counters and text buffer that decodeExtension
     * reuses and clears on each call.
     */
    public KindHolder(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 4: {
                this.value = new ArrayList();
                this.extra = new ArrayList();
            }
            break;

            case 13: {
                this.value = new ConcurrentHashMap(16, 0.75F, 10);
                this.extra = new ReferenceQueue();
            }
            break;

            default: {
                this.value = new int[4];
                this.extra = new StringBuilder();
            }
            break;
        }
    }

    /**
     * Stores the given slots as they are; the save-password accept reads a client from value and a
     * request from extra, while addToIndex expects a HashMap in value.
     */
    public KindHolder(int kind, Object value, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Kind 12 keeps the list in value and the billing result in extra.
     */
    public KindHolder(BillingResult billingResult, ArrayList arrayList) {
        this.kind = 12;
        this.value = arrayList;
        this.extra = billingResult;
    }

    /**
     * Kind 1: the emoji methods reach the EditText through value and the EmojiTextHelper through
     * the ResourceConnector in extra, so both are set here.
     */
    public KindHolder(EditText editText) {
        this.kind = 1;
        this.value = editText;
        ResourceConnector resourceConnector = new ResourceConnector();
        resourceConnector.target = new EmojiTextHelper(editText);
        this.extra = resourceConnector;
    }

    /**
     * Sets only the kind; value and extra stay null.
     */
    public KindHolder(int kind, boolean bl) {
        this.kind = kind;
    }

    /**
     * Kind 7: readIndexEntry reads blocks from the channel in extra and caches them in the
     * BlockCache in value.
     */
    public KindHolder(FileChannel fileChannel) {
        this.kind = 7;
        this.extra = fileChannel;
        this.value = new BlockCache(64);
    }

    /**
     * Kind 6 holds either an Animation in value or an Animator in extra; each of these two
     * constructors fills one slot and nulls the other.
     */
    public KindHolder(Animation animation) {
        this.kind = 6;
        this.value = animation;
        this.extra = null;
    }

    public KindHolder(Animator animator) {
        this.kind = 6;
        this.value = null;
        this.extra = animator;
    }

    /**
     * Kind 8 leaves value null, so toString skips the nine matrix values until value is set to a
     * Matrix3.
     */
    public KindHolder(TransformSource transformSource) {
        this.kind = 8;
        this.extra = transformSource;
    }

    /**
     * Appends to both kind-4 lists together so that index k in the counter list matches index k in
     * the string list.
     */
    public void addEntry(int[] iArray, String string) {
        ArrayList arrayList = (ArrayList) this.value;
        arrayList.add(iArray);
        arrayList = (ArrayList) this.extra;
        arrayList.add(string);
    }

    @Override
    public void accept(Object result, Object billing) {
        SavePasswordClient savePasswordClient = (SavePasswordClient) this.value;
        CompletionSource completionSource = (CompletionSource) billing;
        com.google.android.gms.common.internal.a client = (CredentialSavingClient) result;
        SavePasswordCallbackStub callback = new SavePasswordCallbackStub(savePasswordClient, completionSource);
        BillingConfiguration billingConfiguration = (CredentialSavingService) client.h();
        SavePasswordRequest request = (SavePasswordRequest) this.extra;
        ApiMetadata metadata = GmsUtils.defaultApiMetadata();
        // The parcel is written in a fixed order (callback binder, then the request, then default
        // API metadata) and sent as transaction 2; the receiving side reads in this same order, so
        // reordering the writes breaks the call.
        Parcel parcel = billingConfiguration.createRequestParcelAlt();
        int marker = ParcelHelper.marker;
        parcel.writeStrongBinder(callback);
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeParcelable(parcel, metadata);
        billingConfiguration.transactUnchecked(parcel, 2);
    }

    @Override
    public String toString() {
        // Only kind 8 gets a custom form, the nine Matrix3 values in brackets followed by the
        // matrix itself; every other kind uses Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }

            case 8: {
                String string = "[ ";
                if (this.value != null) {
                    int n = 0;
                    while (n < 9) {
                        string = MessageFormatter.appendAndBuild(new StringBuilder(string), ((Matrix3) this.value).values[n], " ");
                        ++n;
                    }
                }
                return StringUtils.startBuilder(string, "] ").append((Matrix3) this.value).toString();
            }
        }
    }

    /**
     * Keeps a two-level index from tile to other tile to a set of elements, creating each level on
     * first use; the set is a HashSet, so an element equal to one already stored, by
     * MapElement.equals, is not added twice.
     */
    public void addToIndex(TileKey tile, TileKey otherTile, MapElement mapElement) {
        HashMap index = (HashMap) this.value;
        if (!index.containsKey(tile)) {
            index.put(tile, new HashMap());
        }
        if (!((Map) index.get(tile)).containsKey(otherTile)) {
            ((Map) index.get(tile)).put(otherTile, new HashSet());
        }
        ((Set) ((Map) index.get(tile)).get(otherTile)).add(mapElement);
    }

    /**
     * Decodes a five-digit UPC/EAN extension starting at extensionStartRange[1], verifies it
     * against its parity pattern and attaches any suggested price; throws DecodeException when
     * fewer than five digits are read, the parity pattern matches no entry, or the checksum
     * disagrees.
     */
    public Result decodeExtension(int rowNumber, BitVector row, int[] extensionStartRange) throws DecodeException {
        StringBuilder stringBuilder = (StringBuilder) this.extra;
        // The buffer and counters are shared across calls, so they are cleared before decoding.
        stringBuilder.setLength(0);
        int[] counters = (int[]) this.value;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int width = row.size;
        int rowOffset = extensionStartRange[1];
        int checkParity = 0;
        int i = 0;
        while (i < 5 && rowOffset < width) {
            // Values 10 to 19 mean the digit used its G pattern; bestMatch % 10 is the digit
            // itself, and adding 48 turns it into its ASCII character.
            int bestMatch = OneDReaderBase.decodeDigit(row, counters, rowOffset, OneDReaderBase.L_AND_G_PATTERNS);
            stringBuilder.append((char) (bestMatch % 10 + 48));
            // Advances past the digit by the total width of its four measured runs.
            for (int counter : counters) {
                rowOffset += counter;
            }

            // Records a G-encoded digit i in bit 4 - i, so the first digit sets 0x10 and the last
            // sets 0x01.
            if (bestMatch >= 10) {
                checkParity |= 1 << 4 - i;
            }

            // Between digits this skips to the next bar and then past it to the start of the next
            // digit; after the fifth digit rowOffset stays at its end, which becomes the result's
            // end point.
            if (i != 4) {
                rowOffset = row.nextClearBit(row.nextSetBit(rowOffset));
            }

            ++i;
        }

        if (stringBuilder.length() != 5)
            throw DecodeException.getInstance();

        i = 0;
        // The index i whose pattern matches is the check digit implied by the parity.
        while (i < 10) {
            if (checkParity == PARITY_VALUES[i]) {
                String resultString = stringBuilder.toString();
                int length = resultString.length();
                int t = 0;

                // The checksum adds the digits at indices 3 and 1, multiplies by 3, adds the
                // digits at 4, 2 and 0, then takes times 3 mod 10. For "12345": (4+2)*3 + (5+3+1)
                // = 27, and 27*3 % 10 = 1, so only PARITY_VALUES[1], 0x14, is accepted.
                for (int position = length - 2; position >= 0; position -= 2) {
                    t += resultString.charAt(position) - 48;
                }

                t *= 3;
                for (int position = length - 1; position >= 0; position -= 2) {
                    t += resultString.charAt(position) - 48;
                }

                if (t * 3 % 10 != i) {
                    throw DecodeException.getInstance();
                }

                resultString = stringBuilder.toString();
                EnumMap metadata;
                if (resultString.length() == 5) {
                    String currency;
                    String price;
                    parsePrice: {
                        // The first digit picks the currency: '0' gives a pound sign, '5' a dollar
                        // sign, and any other digit none.
                        switch (resultString.charAt(0)) {
                            case '0': {
                                currency = "\u00a3";
                            }
                            break;

                            case '5': {
                                currency = "$";
                            }
                            break;

                            case '9': {
                                currency = "";
                                // These three codes have fixed meanings, and breaking out of
                                // parsePrice skips the numeric formatting; "90000" leaves price
                                // null, so no metadata is attached. Any other code starting with
                                // '9' falls through to the numeric branch with no currency.
                                switch (resultString) {
                                    case "90000": {
                                        price = null;
                                    }
                                    break parsePrice;

                                    case "99990": {
                                        price = "Used";
                                    }
                                    break parsePrice;

                                    case "99991": {
                                        price = "0.00";
                                    }
                                    break parsePrice;

                                    default:
                                        break;
                                }
                            }
                            break;

                            default: {
                                currency = "";
                            }
                            break;
                        }

                        // The last four digits are the amount in hundredths: "51234" gives 1234,
                        // so units "12" and hundredths 34, yielding "$12.34".
                        int rawAmount = Integer.parseInt(resultString.substring(1));
                        String units = String.valueOf(rawAmount / 100);
                        int hundredths = rawAmount % 100;
                        String hundredthsString = hundredths < 10 ? LogUtils.concat("0", hundredths) : String.valueOf(hundredths);
                        price = new StringBuilder(currency).append(units).append('.').append(hundredthsString).toString();
                    }

                    if (price != null) {
                        metadata = new EnumMap(ResultMetadataType.class);
                        metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
                    } else {
                        metadata = null;
                    }
                } else {
                    metadata = null;
                }

                float rowY = rowNumber;
                // The result runs from the midpoint of extensionStartRange to the end of the last
                // digit, both on this row.
                Result result = new Result(resultString, null, new ResultPoint[]{new ResultPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0F, rowY), new ResultPoint(rowOffset, rowY)}, BarcodeFormat.UPC_EAN_EXTENSION);
                if (metadata != null) {
                    result.putAllMetadata(metadata);
                }
                return result;
            }

            ++i;
        }

        throw DecodeException.getInstance();
    }

    /**
     * Looks up entry number offset in an index of 5-byte entries packed 128 to a 640-byte block;
     * an offset at or beyond owner.numberOfBlocks logs an error and returns 0.
     */
    public long readIndexEntry(Owner owner, long offset) throws IOException {
        if (offset < owner.numberOfBlocks) {
            // For example, offset 130 lies in block 1, at byte (130 % 128) * 5 = 10 of that block.
            long blockNumber = offset / 128L;
            ItemKey cacheKey = new ItemKey(owner, blockNumber);
            byte[] byArray = (byte[]) ((BlockCache) this.value).get(cacheKey);
            if (byArray == null) {
                long n = blockNumber * 640L + owner.indexStartAddress;
                // The final block can be shorter than 640 bytes, so its size is clipped at
                // indexEndAddress.
                int size = Math.min(640, (int) (owner.indexEndAddress - n));
                byArray = new byte[size];
                ByteBuffer byteBuffer = ByteBuffer.wrap(byArray, 0, size);
                // Positioning and reading are two calls on a shared channel, so both run under the
                // channel's lock to keep another reader from moving the position in between; a
                // short read throws instead of caching a partial block.
                synchronized ((FileChannel) this.extra) {
                    ((FileChannel) this.extra).position(n);
                    if (((FileChannel) this.extra).read(byteBuffer) != size) {
                        throw new IOException("could not read index block with size: " + size);
                    }
                }
                ((BlockCache) this.value).put(cacheKey, byArray);
            }

            int index = (int) (offset % 128L * 5L);
            // Each entry is a 40-bit big-endian value; masking every byte with 0xFF stops sign
            // extension from corrupting the higher bits.
            return (byArray[index] & 0xFFL) << 0x20 | (byArray[index + 1] & 0xFFL) << 0x18 | (byArray[index + 2] & 0xFFL) << 0x10
                    | (byArray[index + 3] & 0xFFL) << 0x08 | 0xFFL & byArray[index + 4];
        }
        ErrorLogger.log(StringUtils.concat("invalid block number: ", offset));
        return 0L;
    }

    /**
     * Returns null, NumberKeyListener instances and existing EmojiKeyListener instances unchanged
     * and wraps any other listener, so an EmojiKeyListener is never wrapped again.
     */
    public KeyListener wrapKeyListener(KeyListener object) {
        if (!(object instanceof NumberKeyListener) && !(object instanceof EmojiKeyListener) && object != null) {
            if (object instanceof NumberKeyListener) {
                return object;
            }
            return new EmojiKeyListener((KeyListener) object);
        }
        return object;
    }

    /**
     * Reads emojiCompatEnabled from the view's attributes, treating an absent value as enabled;
     * the TypedArray is recycled in finally even if reading throws, and the flag is applied only
     * after that.
     */
    public void readEmojiFlag(AttributeSet set, int defStyleAttr) {
        Context context = ((EditText) this.value).getContext();
        TypedArray array = context.obtainStyledAttributes(set, CompoundButtonAttrs.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            int n = CompoundButtonAttrs.AppCompatTextView_emojiCompatEnabled;
            enabled = array.hasValue(n) ? array.getBoolean(n, true) : true;
        }
        finally {
            array.recycle();
        }
        this.setEmojiEnabled(enabled);
    }

    /**
     * A null connection stays null, and one that is already an InputConnectionHelper is returned
     * as is so it is not wrapped twice; any other is wrapped around the helper's EditText.
     */
    public InputConnectionHelper wrapInputConnection(InputConnection input, EditorInfo other) {
        ResourceConnector resourceConnector = (ResourceConnector) this.extra;
        InputConnection connection;
        if (input == null) {
            connection = null;
        } else {
            EmojiTextHelper helper = (EmojiTextHelper) resourceConnector.target;
            connection = !(input instanceof InputConnectionHelper) ? new InputConnectionHelper(other, input, (EditText) helper.editText) : input;
        }
        return (InputConnectionHelper) connection;
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise a pending init callback is removed from
     * the registry under its write lock, released in finally, and on enabling the text is
     * reprocessed with the registry's current load state.
     */
    public void setEmojiEnabled(boolean b) {
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((EmojiTextHelper) ((ResourceConnector) this.extra).target).textWatcher;
        if (watcher.enabled != b) {
            if (watcher.initCallback != null) {
                EmojiRegistry registry = EmojiRegistry.get();
                EmojiInitCallback initCallback = watcher.initCallback;
                AppHandler.checkNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                lock.writeLock().lock();
                try {
                    registry.initCallbacks.remove(initCallback);
                }
                finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = b;
            if (b) {
                EmojiTextWatcher.updateText(watcher.editText, EmojiRegistry.get().getLoadState());
            }
        }
    }
}

/*
 * Groups unrelated callbacks behind one object whose single field, target, holds whatever the
 * chosen constructor or caller supplied. Each method casts target to the type it needs, so a given
 * Canvas2 can serve only the methods that match what it was built with. The largest path decodes a
 * Data Matrix module grid: it reads codewords in diagonal placement order, deals them into
 * interleaved error-correction blocks, corrects each block with the target adapter, and parses the
 * data through ASCII, C40, Text, X12, EDIFACT, Base 256 and ECI modes into text. Two billing
 * callbacks share a helper: onInventoryQueried stores the inventory that onPurchaseFinished later
 * reads, and both persist licence status in the "flashlight" preferences and post UI tasks on the
 * helper's handler. The rest forward menu, window-inset, location, protobuf and binder calls to
 * the target; onMenuUpdate and onMenuAction pair up by posting and removing handler messages
 * tokened by the menu.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.security.MessageDigestTester;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.MapViewerV2;
import com.torreza.lite.gps.logger.R;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class Canvas2 implements PairCallback, MenuCallbacks, WindowInsetsListener2, ActivityCallbacks, Listener, MenuHoverCallbacks {
    /**
     * The object every method casts and works on. Its runtime type is fixed by the constructor or
     * the caller, so calling a method that expects another type fails with ClassCastException, and
     * calls after the no-argument constructor or kind 7 find it null.
     */
    public Object target;

    /**
     * Chooses target by kind: 3 takes the shared Defaults instance, 8 an empty HashMap of the
     * shape getViewFloat reads, 7 only logs the digest library state and leaves target null, and
     * every other value builds the Data Matrix error-correction adapter that decodeMatrix casts
     * to.
     */
    public Canvas2(int kind) {
        switch (kind) {
            case 3:
                this.target = Defaults.INSTANCE;
                return;
            case 7:
                AppLog.log("", "MessageDigestTester.isLibraryAvailable() =" + MessageDigestTester.isLibraryAvailable(),
                        true);
                AppLog.log("", "MessageDigestTester.messageDigestInternal =" + MessageDigestTester.messageDigestInternal,
                        true);
                return;
            case 8:
                this.target = new HashMap<>();
                return;
            default:
                this.target = new CallbackAdapter(FiniteField.DATA_MATRIX);
                return;
        }
    }

    public Canvas2() {}

    /**
     * Stores the object as given, with no check of its type; each callback below then casts it to
     * the type it expects.
     */
    public Canvas2(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object client, Object taskSource) {
        Parcelable publicKeyCredentialCreationOptions =
        (PublicKeyCredentialCreationOptions) this.target;
        com.google.android.gms.common.internal.a gmsClient = (FidoServiceClient) client;
        bb6 completionSource = (bb6) taskSource;
        TaskResultBinder resultBinder = new TaskResultBinder(completionSource);
        FidoServiceProxy service = (FidoServiceProxy) gmsClient.h();
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(service.descriptor);
        int loaded = ParcelUtil.loaded;
        parcelObtain.writeStrongBinder(resultBinder);
        parcelObtain.writeInt(1);
        publicKeyCredentialCreationOptions.writeToParcel(parcelObtain, 0);
        service.transactOneway(parcelObtain, 1);
    }

    @Override
    public final void cancelSession(bu3 menu, boolean closeAll) {
        ((SheetViewHolder) target).closeMenu(menu);
    }

    @Override
    public final void pushLocation(Object obj) {
        ((LocationUpdateListener) obj).onLocationChanged((Location) target);
    }

    @Override
    public final void setCallback(LocationConsumer locationConsumer) {
        ((GPS) target).locationConsumer = locationConsumer;
    }

    @Override
    public final void deactivate() {
        ((GPS) target).locationConsumer = null;
    }

    @Override
    public final void onMenuAction(bu3 menu, MenuItem menuItem) {
        ((CascadingMenu) target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * owner is ignored; only the parcelable is kept as target, for example as the creation options
     * accept later writes.
     */
    public Canvas2(Object owner, Parcelable parcelable) {
        target = parcelable;
    }

    /**
     * Decodes a Data Matrix symbol from its module grid and returns the corrected data bytes,
     * decoded text, Base 256 segments and symbology modifier, with the number of corrected errors
     * in firstValue. It throws ae2 when the codeword count or data stream is malformed and lk0
     * when a block cannot be corrected. target must be the error-correction adapter from the
     * default branch of the kind constructor.
     */
    public RequestPart decodeMatrix(Grid bitMatrix) throws ae2, lk0 {
        DecoderWorkspace parser = new DecoderWorkspace(bitMatrix);
        // version supplies the codeword total and block layout, primary gives the dimensions
        // walked, and modules marked in readMapping are skipped by the normal sweeps below.
        MatrixVersion version = (MatrixVersion) parser.version;
        Grid readMapping = (Grid) parser.secondary;
        int totalCodewords = version.totalCodewords;
        byte[] codewords = new byte[totalCodewords];
        Grid mapping = (Grid) parser.primary;
        int numRows = mapping.height;
        int numColumns = mapping.width;
        int column = 0;
        // The four corner flags make each special corner pattern readable at most once, even if
        // the walk lands on its triggering position again.
        int corner1Read = 0;
        int resultOffset = 0;
        int corner2Read = 0;
        int corner3Read = 0;
        int corner4Read = 0;
        // The walk starts at row 4, column 0, the first anchor of the diagonal placement, and
        // moves along alternating up-right and down-left diagonals.
        int row = 4;
        // Walks the symbol in the diagonal placement order, handling the four corner cases separately
        do {
            // Corner 1 fires when the walk has run one row past the bottom at column 0. It gathers
            // three modules from the bottom-left and five from the top-right edge into one
            // codeword, then steps row -2, column +2 to rejoin the diagonal.
            if (row == numRows && column == 0 && corner1Read == 0) {
                int nextOffset = resultOffset + 1;
                int lastRow = numRows - 1;
                // Each read shifts the accumulator left one bit and ORs in 1 for a set module, so
                // after eight reads the first module sits in bit 7; for example modules
                // 1,0,0,0,0,0,0,1 give 0x81.
                int bits = (parser.readModule(lastRow, 0, numRows, numColumns) ? 1 : 0) << 1;
                if (parser.readModule(lastRow, 1, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.readModule(lastRow, 2, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                int lastColumn = numColumns - 1;
                if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.readModule(2, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                bits <<= 1;
                if (parser.readModule(3, lastColumn, numRows, numColumns)) {
                    bits |= 1;
                }
                codewords[resultOffset] = (byte) bits;
                row -= 2;
                column += 2;
                resultOffset = nextOffset;
                corner1Read = 1;
            } else {
                int rowBeforeLast = numRows - 2;
                // Corner 2 applies only when the column count is not a multiple of 4 and the walk
                // is two rows above the bottom at column 0; it reads three modules down column 0
                // and five along the top rows at the right.
                if (row == rowBeforeLast && column == 0 && (numColumns & 3) != 0 && corner2Read == 0) {
                    int bits = parser.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                    int nextOffset = resultOffset + 1;
                    bits <<= 1;
                    if (parser.readModule(rowBeforeLast, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(0, numColumns - 4, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(0, numColumns - 3, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int lastColumn = numColumns - 1;
                    if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    codewords[resultOffset] = (byte) bits;
                    row -= 2;
                    column += 2;
                    resultOffset = nextOffset;
                    corner2Read = 1;
                } else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && corner3Read == 0) {
                    int nextOffset = resultOffset + 1;
                    int lastRow = numRows - 1;
                    int bits = (parser.readModule(lastRow, 0, numRows, numColumns) ? 1 : 0) << 1;
                    int lastColumn = numColumns - 1;
                    if (parser.readModule(lastRow, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int thirdLastColumn = numColumns - 3;
                    if (parser.readModule(0, thirdLastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int secondLastColumn = numColumns - 2;
                    if (parser.readModule(0, secondLastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    bits = (parser.readModule(1, thirdLastColumn, numRows, numColumns) ? bits | 1 : bits) << 1;
                    if (parser.readModule(1, secondLastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    codewords[resultOffset] = (byte) bits;
                    row -= 2;
                    column += 2;
                    resultOffset = nextOffset;
                    corner3Read = 1;
                } else {
                    // Positions that trigger no corner fall into the normal two-way sweep; only a
                    // column count with remainder 4 modulo 8, at row numRows-2 and column 0,
                    // reaches corner 4 below.
                    if (row != rowBeforeLast || column != 0 || (numColumns & 7) != 4 || corner4Read != 0) {
                        // Sweep upward and to the right
                        while (true) {
                            // A position is read only when it lies inside the grid and is not
                            // marked in readMapping; out-of-range starting points are still
                            // followed so the diagonal can enter the symbol from outside.
                            if (row < numRows && column >= 0 && !readMapping.get(column, row)) {
                                // readUtah packs the eight modules of the placement shape anchored
                                // at this row and column into one codeword.
                                codewords[resultOffset] = (byte) parser.readUtah(row, column, numRows, numColumns);
                                resultOffset++;
                            }
                            int nextRow = row - 2;
                            int nextColumn = column + 2;
                            // The sweep stops before stepping outside rather than after, so the
                            // repositioning below folds in one more (-2, +2) step together with
                            // the shift to the next diagonal.
                            if (nextRow < 0 || nextColumn >= numColumns) {
                                break;
                            }
                            row = nextRow;
                            column = nextColumn;
                        }
                        // Row -1 and column +5 equal that skipped (-2, +2) step followed by (+1,
                        // +3), the start of the next diagonal, which is then walked downward.
                        row--;
                        column += 5;
                        // Sweep downward and to the left
                        while (true) {
                            if (row >= 0 && column < numColumns && !readMapping.get(column, row)) {
                                codewords[resultOffset] = (byte) parser.readUtah(row, column, numRows, numColumns);
                                resultOffset++;
                            }
                            int nextRow = row + 2;
                            int nextColumn = column - 2;
                            if (nextRow >= numRows || nextColumn < 0) {
                                break;
                            }
                            row = nextRow;
                            column = nextColumn;
                        }
                        // Likewise +5 rows and -1 column combine the skipped (+2, -2) step with
                        // (+3, +1); continue goes to the loop test, so the corner checks run again
                        // at the new anchor.
                        row += 5;
                        column--;
                        continue;
                    }
                    // Corner 4 reads three modules down column 0 and five from the last column of
                    // the top four rows plus the second-to-last column of the first row.
                    int bits = parser.readModule(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                    int nextOffset = resultOffset + 1;
                    bits <<= 1;
                    if (parser.readModule(rowBeforeLast, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(numRows - 1, 0, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(0, numColumns - 2, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    int lastColumn = numColumns - 1;
                    if (parser.readModule(0, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(1, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(2, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    bits <<= 1;
                    if (parser.readModule(3, lastColumn, numRows, numColumns)) {
                        bits |= 1;
                    }
                    codewords[resultOffset] = (byte) bits;
                    row -= 2;
                    column += 2;
                    resultOffset = nextOffset;
                    corner4Read = 1;
                }
            }
        } while (row < numRows || column < numColumns);
        // Every data and correction codeword must have been read; a walk that collects fewer or
        // more than the version's total rejects the symbol.
        if (resultOffset != totalCodewords) {
            throw ae2.a();
        }
        // Each block group gives its block count in first and data codewords per block in second;
        // every block also carries ecCodewords correction codewords after its data.
        MatrixEcBlocks ecBlocks = version.ecBlocks;
        IntPair[] blockGroups = ecBlocks.blocks;
        int ecCodewords = ecBlocks.ecCodewords;
        int totalBlocks = 0;
        for (IntPair group : blockGroups) {
            totalBlocks += group.first;
        }
        CodewordBlock[] blocks = new CodewordBlock[totalBlocks];
        int blockCount = 0;
        for (IntPair group : blockGroups) {
            int groupIndex = 0;
            while (groupIndex < group.first) {
                int dataCount = group.second;
                byte[] blockBytes = new byte[ecCodewords + dataCount];
                blocks[blockCount] = new CodewordBlock(dataCount, blockBytes);
                groupIndex++;
                blockCount++;
            }
        }
        // dataOffset starts as block 0's data count. Blocks share that count except in version 24,
        // so the first dataOffset-1 data positions are dealt round-robin across all blocks.
        int dataOffset = ((byte[]) blocks[0].codewords).length - ecCodewords;
        int shorterDataCount = dataOffset - 1;
        int rawOffset = 0;
        // With two blocks of 5 data and 7 correction codewords, positions 0 to 3 take raw
        // codewords 0 to 7 alternately, position 4 takes 8 and 9, and positions 5 to 11 take the
        // last 14, ending at 24.
        for (int position = 0; position < shorterDataCount; position++) {
            int blockIndex = 0;
            while (blockIndex < blockCount) {
                ((byte[]) blocks[blockIndex].codewords)[position] = codewords[rawOffset];
                blockIndex++;
                rawOffset++;
            }
        }
        // Version 24 is interleaved differently: only its first 8 blocks hold a codeword at the
        // last data position, and its correction codewords are dealt starting from block 8.
        int specialVersion;
        if (version.versionNumber == 24) {
            specialVersion = 1;
        } else {
            specialVersion = 0;
        }
        int longerBlocks = specialVersion != 0 ? 8 : blockCount;
        int longerIndex = 0;
        while (longerIndex < longerBlocks) {
            ((byte[]) blocks[longerIndex].codewords)[shorterDataCount] = codewords[rawOffset];
            longerIndex++;
            rawOffset++;
        }
        int maxLength = ((byte[]) blocks[0].codewords).length;
        for (; dataOffset < maxLength; dataOffset++) {
            int blockIndex = 0;
            while (blockIndex < blockCount) {
                int targetBlock;
                if (specialVersion != 0) {
                    // For version 24 the rotation starts at block 8 and wraps around; blocks above
                    // index 7 have one data codeword fewer, so their correction codewords sit one
                    // position earlier.
                    targetBlock = (blockIndex + 8) % blockCount;
                } else {
                    targetBlock = blockIndex;
                }
                int position = specialVersion != 0 && targetBlock > 7 ? dataOffset - 1 : dataOffset;
                ((byte[]) blocks[targetBlock].codewords)[position] = codewords[rawOffset];
                blockIndex++;
                rawOffset++;
            }
        }
        // Only when every raw codeword was dealt are the blocks corrected; any other count goes to
        // ErrorHandler.raise.
        if (rawOffset == totalCodewords) {
            int totalDataBytes = 0;
            for (int blockIndex = 0; blockIndex < totalBlocks; blockIndex++) {
                totalDataBytes += blocks[blockIndex].dataCount;
            }
            byte[] resultBytes = new byte[totalDataBytes];
            int errorsCorrected = 0;
            for (int blockIndex = 0; blockIndex < totalBlocks; blockIndex++) {
                CodewordBlock block = blocks[blockIndex];
                byte[] blockBytes = (byte[]) block.codewords;
                int dataCount = block.dataCount;
                int blockLength = blockBytes.length;
                // Codewords are widened to unsigned ints because correction works on values 0 to
                // 255; a byte of -1 becomes 255.
                int[] codewordInts = new int[blockLength];
                for (int k = 0; k < blockLength; k++) {
                    codewordInts[k] = blockBytes[k] & 0xff;
                }
                int corrected;
                int copyIndex;
                try {
                    // The second argument is this block's correction codeword count; the returned
                    // count adds to errorsCorrected, and a CorrectionException surfaces as lk0.
                    corrected = ((CallbackAdapter) this.target).correctErrors(codewordInts, blockBytes.length - dataCount);
                    copyIndex = 0;
                } catch (CorrectionException unused) {
                    throw lk0.a();
                }
                // Only the corrected data part is copied back; the correction codewords are not
                // used after this.
                for (; copyIndex < dataCount; copyIndex++) {
                    blockBytes[copyIndex] = (byte) codewordInts[copyIndex];
                }
                errorsCorrected += corrected;
                for (int k = 0; k < dataCount; k++) {
                    // Data is re-interleaved by position: byte k of block b lands at k*totalBlocks
                    // + b, so with 3 blocks byte 1 of block 2 goes to index 5.
                    resultBytes[k * totalBlocks + blockIndex] = blockBytes[k];
                }
            }
            // Boxed positions 0, 1, 4 and 5 are the FNC1 positions that decide the symbology
            // modifier after decoding.
            Integer position5 = 5;
            Integer position4 = 4;
            // text collects decoded characters and ECI markers, trailer gathers text to append
            // after all segments, byteSegments keeps each raw Base 256 segment, and fnc1Positions
            // records where each FNC1 separator was written.
            BitStream bits = new BitStream(resultBytes);
            DecoderWorkspace text = new DecoderWorkspace(100);
            Integer position0 = 0;
            StringBuilder trailer = new StringBuilder(0);
            Integer position1 = 1;
            ArrayList byteSegments = new ArrayList<>(1);
            HashSet fnc1Positions = new HashSet<>();
            // Decoding starts in mode 2, ASCII; mode 1 ends decoding after a pad codeword, and the
            // other values select a mode handled through MessageFormatter.ordinalOf below.
            int mode = 2;
            int eciEncoded = 0;
            do {
                if (mode == 2) {
                    // ASCII encodation
                    int upperShift = 0;
                    asciiLoop: while (true) {
                        int oneByte = bits.readBits(8);
                        if (oneByte == 0) {
                            throw ae2.a();
                        }
                        // Codewords 1 to 128 encode the character one below their value, so 66
                        // gives 'A'; after an upper shift 128 is added first, so 66 gives 0xC1. A
                        // character returns to the outer loop still in mode 2.
                        if (oneByte <= 128) {
                            if (upperShift != 0) {
                                oneByte += 128;
                            }
                            oneByte--;
                            text.append((char) oneByte);
                            mode = 2;
                            break;
                        }
                        // 129 is the pad codeword; setting mode 1 makes the outer loop stop
                        // without reading the padding that follows.
                        if (oneByte == 129) {
                            mode = 1;
                            break;
                        }
                        // Codewords 130 to 229 encode the digit pair value-130, always written as
                        // two digits, so 135 gives "05" and 229 gives "99".
                        if (oneByte <= 229) {
                            oneByte -= 130;
                            if (oneByte < 10) {
                                text.append('0');
                            }
                            String digits = String.valueOf(oneByte);
                            ((StringBuilder) text.primary).append(digits);
                        } else {
                            switch (oneByte) {
                                // Latch codewords switch mode for the next segment: 230 C40, 231
                                // Base 256, 238 X12, 239 Text, 240 EDIFACT and 241 ECI.
                                case 230:
                                    mode = 3;
                                    break asciiLoop;
                                case 231:
                                    mode = 7;
                                    break asciiLoop;
                                case 232:
                                    {
                                        // The FNC1 position is the text length before the
                                        // separator, so an FNC1 as the first codeword records
                                        // position 0; it is written as the group separator 0x1D.
                                        fnc1Positions.add(text.toString().length());
                                        text.append('\u001d');
                                        break;
                                    }
                                // 233 and 234 are accepted and produce no output.
                                case 233:
                                case 234:
                                    break;
                                case 235:
                                    // Upper shift adds 128 to the next ASCII character; because
                                    // that character ends this inner loop, the flag never reaches
                                    // a later one.
                                    upperShift = 1;
                                    break;
                                case 236:
                                    {
                                        ((StringBuilder) text.primary).append("");
                                        trailer.insert(0, "");
                                        break;
                                    }
                                case 237:
                                    {
                                        ((StringBuilder) text.primary).append("");
                                        trailer.insert(0, "");
                                        break;
                                    }
                                case 238:
                                    mode = 5;
                                    break asciiLoop;
                                case 239:
                                    mode = 4;
                                    break asciiLoop;
                                case 240:
                                    mode = 6;
                                    break asciiLoop;
                                case 241:
                                    mode = 8;
                                    break asciiLoop;
                                default:
                                    // 254 is accepted only as the very last codeword; any other
                                    // value from 242 up, or 254 with data still left, fails the
                                    // decode.
                                    if (oneByte != 254 || bits.available() != 0) {
                                        throw ae2.a();
                                    }
                                    break;
                            }
                        }
                        // Digit pairs and codewords without a character keep reading here; an
                        // exhausted stream returns to mode 2 so the outer test then ends decoding.
                        if (bits.available() <= 0) {
                            mode = 2;
                            break;
                        }
                    }
                } else {
                    switch (MessageFormatter.ordinalOf(mode)) {
                        case 2:
                            {
                                // C40 encodation
                                int[] cValues = new int[3];
                                int upperShift = 0;
                                int shift = 0;
                                do {
                                    // Stops when exactly one byte remains, which is left to the
                                    // ASCII loop, and on 254, the codeword that unlatches back to
                                    // ASCII.
                                    if (bits.available() == 8) {
                                        break;
                                    }
                                    int firstByte = bits.readBits(8);
                                    if (firstByte == 254) {
                                        break;
                                    }
                                    // Each two-byte pair unpacks into three values held in cValues
                                    // and processed in order.
                                    DocumentFileUtils.unpackTriple(firstByte, bits.readBits(8), cValues);
                                    for (int k = 0; k < 3; k++) {
                                        int cValue = cValues[k];
                                        if (shift != 0) {
                                            if (shift != 1) {
                                                if (shift != 2) {
                                                    if (shift != 3) {
                                                        throw ae2.a();
                                                    }
                                                    // C40 shift 3 writes value+96, so 1 becomes 'a';
                                                    // with a pending upper shift it adds 224, which is
                                                    // 96 plus 128.
                                                    if (upperShift != 0) {
                                                        cValue += 224;
                                                        text.append((char) cValue);
                                                        upperShift = 0;
                                                    } else {
                                                        cValue += 96;
                                                        text.append((char) cValue);
                                                    }
                                                    shift = 0;
                                                    continue;
                                                }
                                                // Shift 2 maps values below 27 through its table; 27
                                                // is FNC1 and 30 an upper shift, and any other value
                                                // fails.
                                                char[] shift2Set = DocumentFileUtils.c40Shift2Set;
                                                if (cValue < 27) {
                                                    int character = shift2Set[cValue];
                                                    if (upperShift != 0) {
                                                        character += 128;
                                                        text.append((char) character);
                                                        upperShift = 0;
                                                    } else {
                                                        text.append((char) character);
                                                    }
                                                } else if (cValue != 27) {
                                                    if (cValue != 30) {
                                                        throw ae2.a();
                                                    }
                                                    upperShift = 1;
                                                } else {
                                                    fnc1Positions.add(text.toString().length());
                                                    text.append('\u001d');
                                                }
                                            } else if (upperShift != 0) {
                                                // Shift 1 writes the value itself as the character
                                                // code, plus 128 under upper shift.
                                                cValue += 128;
                                                text.append((char) cValue);
                                                upperShift = 0;
                                            } else {
                                                text.append((char) cValue);
                                            }
                                            shift = 0;
                                        } else if (cValue < 3) {
                                            // Values 0 to 2 select shift set 1, 2 or 3 for the
                                            // next value only, stored as 1 to 3 so 0 keeps meaning
                                            // no shift.
                                            shift = cValue + 1;
                                        } else {
                                            char[] basicSet = DocumentFileUtils.c40BasicSet;
                                            // Basic set values 3 to 39 come from the table; 40 or
                                            // more cannot come from a valid pair and fail.
                                            if (cValue >= 40) {
                                                throw ae2.a();
                                            }
                                            int character = basicSet[cValue];
                                            if (upperShift != 0) {
                                                character += 128;
                                                text.append((char) character);
                                                upperShift = 0;
                                            } else {
                                                text.append((char) character);
                                            }
                                        }
                                    }
                                } while (bits.available() > 0);
                                break;
                            }
                        case 3:
                            {
                                // Text encodation
                                int[] cValues = new int[3];
                                int upperShift = 0;
                                int shift = 0;
                                // Text mode follows the C40 rules but with its own basic and shift
                                // tables, and its shift 3 uses a 32-entry table instead of adding
                                // 96; it ends on one byte left, on 254 or on an empty stream.
                                while (bits.available() != 8) {
                                    int firstByte = bits.readBits(8);
                                    if (firstByte == 254) {
                                        break;
                                    }
                                    DocumentFileUtils.unpackTriple(firstByte, bits.readBits(8), cValues);
                                    for (int k = 0; k < 3; k++) {
                                        int cValue = cValues[k];
                                        if (shift != 0) {
                                            if (shift != 1) {
                                                if (shift != 2) {
                                                    if (shift != 3) {
                                                        throw ae2.a();
                                                    }
                                                    char[] shift3Set = DocumentFileUtils.textShift3Set;
                                                    if (cValue >= 32) {
                                                        throw ae2.a();
                                                    }
                                                    int character = shift3Set[cValue];
                                                    if (upperShift != 0) {
                                                        character += 128;
                                                        text.append((char) character);
                                                        upperShift = 0;
                                                    } else {
                                                        text.append((char) character);
                                                    }
                                                    shift = 0;
                                                    continue;
                                                }
                                                char[] shift2Set = DocumentFileUtils.textShift2Set;
                                                if (cValue >= 27) {
                                                    if (cValue != 27) {
                                                        if (cValue != 30) {
                                                            throw ae2.a();
                                                        }
                                                        upperShift = 1;
                                                    } else {
                                                        fnc1Positions.add(text.toString().length());
                                                        text.append('\u001d');
                                                    }
                                                } else {
                                                    int character = shift2Set[cValue];
                                                    if (upperShift == 0) {
                                                        text.append((char) character);
                                                    } else {
                                                        character += 128;
                                                        text.append((char) character);
                                                        upperShift = 0;
                                                    }
                                                }
                                            } else if (upperShift == 0) {
                                                text.append((char) cValue);
                                            } else {
                                                cValue += 128;
                                                text.append((char) cValue);
                                                upperShift = 0;
                                            }
                                            shift = 0;
                                        } else if (cValue < 3) {
                                            shift = cValue + 1;
                                        } else {
                                            char[] basicSet = DocumentFileUtils.textBasicSet;
                                            if (cValue >= 40) {
                                                throw ae2.a();
                                            }
                                            int character = basicSet[cValue];
                                            if (upperShift != 0) {
                                                character += 128;
                                                text.append((char) character);
                                                upperShift = 0;
                                            } else {
                                                text.append((char) character);
                                            }
                                        }
                                    }
                                    if (bits.available() <= 0) {
                                        break;
                                    }
                                }
                                break;
                            }
                        case 4:
                            {
                                // ANSI X12 encodation
                                int[] cValues = new int[3];
                                do {
                                    if (bits.available() == 8) {
                                        break;
                                    }
                                    int firstByte = bits.readBits(8);
                                    if (firstByte == 254) {
                                        break;
                                    }
                                    DocumentFileUtils.unpackTriple(firstByte, bits.readBits(8), cValues);
                                    for (int k = 0; k < 3; k++) {
                                        int cValue = cValues[k];
                                        // X12 values: 0 carriage return, 1 '*', 2 '>', 3 space, 4
                                        // to 13 plus 44 give digits (4 gives '0'), and 14 to 39
                                        // plus 51 give capitals (14 gives 'A').
                                        if (cValue != 0) {
                                            if (cValue != 1) {
                                                if (cValue != 2) {
                                                    if (cValue != 3) {
                                                        if (cValue < 14) {
                                                            cValue += 44;
                                                            text.append((char) cValue);
                                                        } else {
                                                            if (cValue >= 40) {
                                                                throw ae2.a();
                                                            }
                                                            cValue += 51;
                                                            text.append((char) cValue);
                                                        }
                                                    } else {
                                                        text.append(' ');
                                                    }
                                                } else {
                                                    text.append('>');
                                                }
                                            } else {
                                                text.append('*');
                                            }
                                        } else {
                                            text.append('\r');
                                        }
                                    }
                                } while (bits.available() > 0);
                                break;
                            }
                        case 5:
                            // EDIFACT encodation
                            edifactLoop: while (bits.available() > 16) {
                                int count = 0;
                                while (true) {
                                    if (count >= 4) {
                                        if (bits.available() <= 0) {
                                            break;
                                        }
                                        continue edifactLoop;
                                    }
                                    int edifactValue = bits.readBits(6);
                                    // 31 is the unlatch value: any partial byte is skipped so
                                    // ASCII decoding resumes on a byte boundary, and the EDIFACT
                                    // loop ends.
                                    if (edifactValue == 31) {
                                        int bitsLeft = 8 - bits.bitOffset;
                                        if (bitsLeft != 8) {
                                            bits.readBits(bitsLeft);
                                        }
                                        break;
                                    }
                                    // Values with bit 0x20 clear get 0x40 added, so 1 becomes 'A'
                                    // (0x41), while 0x30 stays the digit '0'.
                                    if ((edifactValue & 0x20) == 0) {
                                        edifactValue |= 0x40;
                                    }
                                    text.append((char) edifactValue);
                                    count++;
                                }
                                break;
                            }
                            break;
                        case 6:
                            {
                                // Base 256 encodation
                                int codewordPosition = bits.byteOffset;
                                int firstByte = bits.readBits(8);
                                int nextPosition = codewordPosition + 2;
                                int count = DocumentFileUtils.unrandomize(firstByte, codewordPosition + 1);
                                // A length of 0 means the segment runs to the end of the data; 250
                                // and above take a second byte, so 251 followed by 10 gives
                                // (251-249)*250+10 = 510 bytes.
                                if (count == 0) {
                                    count = bits.available() / 8;
                                } else if (count >= 250) {
                                    count -= 249;
                                    count = count * 250 + DocumentFileUtils.unrandomize(bits.readBits(8), nextPosition);
                                    nextPosition = codewordPosition + 3;
                                }
                                if (count < 0) {
                                    throw ae2.a();
                                }
                                byte[] segment = new byte[count];
                                for (int k = 0; k < count; k++) {
                                    // Each segment byte must still be available, so a declared
                                    // length longer than the stream fails the decode.
                                    if (bits.available() < 8) {
                                        throw ae2.a();
                                    }
                                    int value = bits.readBits(8);
                                    int position = nextPosition;
                                    nextPosition = position + 1;
                                    segment[k] = (byte) DocumentFileUtils.unrandomize(value, position);
                                }
                                // The raw segment is kept for the result, and its text is added as
                                // ISO-8859-1, which maps each byte to the character with the same
                                // code.
                                byteSegments.add(segment);
                                Charset charset = StandardCharsets.ISO_8859_1;
                                String segmentText = new String(segment, charset);
                                ((StringBuilder) text.primary).append(segmentText);
                                break;
                            }
                        case 7:
                            {
                                // ECI designator
                                if (bits.available() < 8) {
                                    throw ae2.a();
                                }
                                int firstByte = bits.readBits(8);
                                // ECI values up to 127 are passed on as value-1; larger first
                                // bytes write nothing, yet the symbol is still marked as carrying
                                // an ECI, which changes the modifier.
                                if (firstByte <= 127) {
                                    firstByte--;
                                    text.appendEci(firstByte);
                                }
                                eciEncoded = 1;
                                break;
                            }
                        default:
                            throw ae2.a();
                    }
                    // Every non-ASCII mode returns to ASCII when its segment ends.
                    mode = 2;
                }
            } while (mode != 1 && bits.available() > 0);
            // Trailer text, when present, goes after pending bytes are flushed, into the secondary
            // builder.
            if (trailer.length() > 0) {
                text.flushBytes();
                ((StringBuilder) text.secondary).append(trailer);
            }
            // Without ECI, FNC1 at position 0 or 4 gives 2, at 1 or 5 gives 3, and none gives 1;
            // with ECI these become 5, 6 and 4. A symbol starting with FNC1 and no ECI therefore
            // gets 2.
            int symbologyModifier = eciEncoded != 0
                    ? !fnc1Positions.contains(position0) && !fnc1Positions.contains(position4)
                    ? !fnc1Positions.contains(position1) && !fnc1Positions.contains(position5) ? 4 : 6 : 5
                    : !fnc1Positions.contains(position0) && !fnc1Positions.contains(position4)
                    ? !fnc1Positions.contains(position1) && !fnc1Positions.contains(position5) ? 1 : 3 : 2;
            String resultText = text.toString();
            // An empty segment list is passed as null rather than as an empty list.
            ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
            RequestPart result = new RequestPart(resultBytes, resultText, segments, null, -1, -1, symbologyModifier);
            result.firstValue = errorsCorrected;
            return result;
        }
        // Reached only when dealing did not consume exactly the total; null is returned if raise
        // comes back normally.
        ErrorHandler.raise();
        return null;
    }

    @Override
    public final m97 onApplyWindowInsets(View view, m97 insets) {
        FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) target;
        if (floatingToolbarLayout.d || floatingToolbarLayout.j || floatingToolbarLayout.e || floatingToolbarLayout.k) {
            Insets2 insets2F = insets.a.f(655);
            floatingToolbarLayout.m = insets2F.bottom;
            floatingToolbarLayout.n = insets2F.top;
            floatingToolbarLayout.p = insets2F.right;
            floatingToolbarLayout.o = insets2F.left;
            floatingToolbarLayout.a();
        }
        return insets;
    }

    /**
     * target maps each View to a map from a name to a float array. NaN comes back when the view,
     * the name or the array is missing, or the array is empty; otherwise the first element.
     */
    public final float getViewFloat(View view, String str) {
        HashMap map = (HashMap) target;
        if (!map.containsKey(view)) {
            return Float.NaN;
        }
        HashMap map2 = (HashMap) map.get(view);
        if (map2 == null || !map2.containsKey(str)) {
            return Float.NaN;
        }
        float[] fArr = (float[]) map2.get(str);
        return (fArr == null || fArr.length <= 0) ? Float.NaN : fArr[0];
    }

    @Override
    public final void onMenuUpdate(bu3 iconMenuPresenter, eu3 menuItemImpl) {
        CascadingMenu cascadingMenu = (CascadingMenu) target;
        Handler handler = cascadingMenu.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = cascadingMenu.entries;
        int size = arrayList.size();
        int index = -1;
        for (int position = 0; position < size; position++) {
            if (iconMenuPresenter == ((MenuEntry) arrayList.get(position)).menu) {
                index = position;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        handler.postAtTime(new SubmenuHoverTask(this, nextIndex < arrayList.size() ? (MenuEntry) arrayList.get(nextIndex) : null, menuItemImpl, iconMenuPresenter), iconMenuPresenter, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Asks the projection for its visible region with transaction code 3 and an empty request,
     * reads the typed VisibleRegion from the reply and recycles the reply. A RemoteException goes
     * to RemoteErrors.rethrow; null comes back only if that call returns normally.
     */
    public final VisibleRegion getVisibleRegion() {
        try {
            RemoteProxy proxy = (ProjectionProxy) target;
            Parcel parcelTransactAndReturnReply = proxy.transactAndReturnReply(proxy.createEmptyRequest(), 3);
            VisibleRegion visibleRegion = (VisibleRegion) ParcelReader.readTyped(parcelTransactAndReturnReply, VisibleRegion.CREATOR);
            parcelTransactAndReturnReply.recycle();
            return visibleRegion;
        } catch (RemoteException e) {
            RemoteErrors.rethrow(e);
            return null;
        }
    }

    @Override
    public final boolean openMenu(bu3 menu) {
        // Notifies the window callback that a menu opened, with feature id 108; true comes back
        // whether or not a callback is set.
        Window.Callback callback = ((SheetViewHolder) target).window.getCallback();
        if (callback == null) {
            return true;
        }
        callback.onMenuOpened(108, menu);
        return true;
    }

    /**
     * Handles the result of a purchase flow. Response 0 takes the success branch further down;
     * code 1 posts cancelTask and returns when it is set; code 7 records the purchase and stores
     * the licence much like success; any other code only logs and shows a failure message.
     */
    public final void onPurchaseFinished(bz4 purchase, d50 billingResult) {
        ActivityResultHelper activityResultHelper = (ActivityResultHelper) target;
        Handler handler = activityResultHelper.handler;
        AppLog.log("IA_INAPP", "Purchase finished: " + billingResult.c + ", purchase: " + purchase, true);
        int responseCode = billingResult.a;
        byte[] salt = ActivityResultHelper.salt;
        if (responseCode != 0) {
            AppLog.log("IA_INAPP", "Error purchasing: " + billingResult.c, true);
            AppLog.logWithContext(activityResultHelper.context, "", "Purchase error: " + ActivityResultHelper.describeResponse(billingResult.a) + ", purchase: " + purchase, 2);
            int errorCode = billingResult.a;
            // With code 1 and no cancelTask set, nothing further happens.
            if (errorCode == 1) {
                Runnable cancelTask = activityResultHelper.cancelTask;
                if (cancelTask != null) {
                    handler.post(cancelTask);
                    return;
                }
            } else {
                if (errorCode != 7) {
                    AppLog.logWithContext(activityResultHelper.context, "", "Your purchase could not be processed... ", 1);
                    return;
                }
                MapCameraSink mapCameraSink = activityResultHelper.inventory;
                // Adds the purchase to the inventory under its first SKU only when that key is
                // absent, so an earlier entry is never replaced.
                if (mapCameraSink != null && purchase != null) {
                    String sku = (String) purchase.d().get(0);
                    if (!((HashMap) mapCameraSink.purchases).containsKey(sku)) {
                        ((HashMap) activityResultHelper.inventory.purchases).put((String) purchase.d().get(0), purchase);
                    }
                }
                String string;
                // The message depends on the first SKU: full or pro versions, matched without
                // case, give _purchase; monthly_pro or yearly_m_subscription prefixes give
                // _subscription; otherwise a pending long-term offer gives _contribution after
                // clearing and saving that flag, else _donation. No purchase at all gives
                // _donation_purchase.
                if (purchase != null) {
                    if (!((String) purchase.d().get(0)).equalsIgnoreCase("full_version")
                            && !((String) purchase.d().get(0)).equalsIgnoreCase("full_version_rebate")
                            && !((String) purchase.d().get(0)).equalsIgnoreCase("pro_version")
                            && !((String) purchase.d().get(0)).equalsIgnoreCase("pro_version_rebate")) {
                        if (((String) purchase.d().get(0)).startsWith("monthly_pro")) {
                            string = activityResultHelper.context.getString(R.string._subscription);
                        } else if (((String) purchase.d().get(0)).startsWith("yearly_m_subscription")) {
                            string = activityResultHelper.context.getString(R.string._subscription);
                        } else if (activityResultHelper.longTermPending) {
                            activityResultHelper.longTermPending = false;
                            Prefs2.prefs_long_term = false;
                            Prefs2.savePrefsWithOptions(false, false);
                            string = activityResultHelper.context.getString(R.string._contribution);
                        } else {
                            string = activityResultHelper.context.getString(R.string._donation);
                        }
                    } else {
                        string = activityResultHelper.context.getString(R.string._purchase);
                    }
                } else {
                    string = activityResultHelper.context.getString(R.string._donation_purchase);
                }
                PurchaseMessageTask messageTask = new PurchaseMessageTask(1, this, string);
                // preTask is posted before the message task on the same handler, so it runs first.
                Runnable runnable = activityResultHelper.preTask;
                if (runnable != null) {
                    handler.post(runnable);
                }
                handler.post(messageTask);
                // Licence state goes through VoucherPrefs into the "flashlight" preferences:
                // status PURCHASED, the order id when a purchase exists, and the restore time in
                // epoch milliseconds; commit then writes them.
                MapCameraSink mapCameraSink2 = new MapCameraSink(salt, activityResultHelper.context.getPackageName(), AppUtils.distanceLabel);
                SharedPreferences sharedPreferences = activityResultHelper.context.getBaseContext().getSharedPreferences("flashlight", 0);
                VoucherPrefs voucherPrefs = new VoucherPrefs(sharedPreferences, mapCameraSink2);
                voucherPrefs.put("status", "PURCHASED");
                if (purchase != null) {
                    voucherPrefs.put("orderid", purchase.a());
                }
                voucherPrefs.put("lastRestore", "" + new Date().getTime());
                voucherPrefs.commit();
                // The cached licence strings are switched to the licensed values, and an open
                // AppHandler dialog is dismissed.
                AppUtils.cachedCategory = "LICENSED_InApp";
                AppUtils.cachedUnits = "ALLOW";
                Dialog dialog = AppHandler.dialog;
                if (dialog != null && dialog.isShowing()) {
                    AppHandler.dismissDialog();
                }
                // When AppLog.isDebug() is true, the pending SKU is processed and then reset to an
                // empty string.
                if (AppLog.isDebug()) {
                    activityResultHelper.processPending(activityResultHelper.pendingSku);
                    activityResultHelper.pendingSku = "";
                    return;
                }
            }
        } else {
            // On success the purchase is added to the inventory under its first SKU unless already
            // present.
            MapCameraSink mapCameraSink3 = activityResultHelper.inventory;
            if (mapCameraSink3 != null) {
                String sku = (String) purchase.d().get(0);
                if (!((HashMap) mapCameraSink3.purchases).containsKey(sku)) {
                    ((HashMap) activityResultHelper.inventory.purchases).put((String) purchase.d().get(0), purchase);
                }
            }
            if (purchase != null) {
                String string2;
                if (!((String) purchase.d().get(0)).equalsIgnoreCase("full_version")
                        && !((String) purchase.d().get(0)).equalsIgnoreCase("full_version_rebate")
                        && !((String) purchase.d().get(0)).equalsIgnoreCase("pro_version")
                        && !((String) purchase.d().get(0)).equalsIgnoreCase("pro_version_rebate")) {
                    if (((String) purchase.d().get(0)).startsWith("monthly_pro")) {
                        string2 = activityResultHelper.context.getString(R.string._subscription);
                    } else if (((String) purchase.d().get(0)).startsWith("yearly_m_subscription")) {
                        string2 = activityResultHelper.context.getString(R.string._subscription);
                    } else if (activityResultHelper.longTermPending) {
                        activityResultHelper.longTermPending = false;
                        Prefs2.prefs_long_term = false;
                        Prefs2.savePrefsWithOptions(false, false);
                        string2 = activityResultHelper.context.getString(R.string._contribution);
                    } else {
                        string2 = activityResultHelper.context.getString(R.string._donation);
                    }
                } else {
                    string2 = activityResultHelper.context.getString(R.string._purchase);
                }
                // The notice depends on the SKU: monthly_pro prefixes and pro_version or
                // pro_version_rebate post ProPurchaseNoticeTask, other SKUs PurchaseNoticeTask,
                // and a null purchase PurchaseDoneTask; preTask always goes first when set.
                if (!((String) purchase.d().get(0)).startsWith("monthly_pro")
                        && !((String) purchase.d().get(0)).equalsIgnoreCase("pro_version")
                        && !((String) purchase.d().get(0)).equalsIgnoreCase("pro_version_rebate")) {
                    PurchaseNoticeTask noticeTask = new PurchaseNoticeTask(2, this, string2);
                    Runnable runnable3 = activityResultHelper.preTask;
                    if (runnable3 != null) {
                        handler.post(runnable3);
                    }
                    handler.post(noticeTask);
                } else {
                    ProPurchaseNoticeTask proNoticeTask = new ProPurchaseNoticeTask(2, this, string2);
                    Runnable runnable4 = activityResultHelper.preTask;
                    if (runnable4 != null) {
                        handler.post(runnable4);
                    }
                    handler.post(proNoticeTask);
                }
            } else {
                PurchaseDoneTask doneTask = new PurchaseDoneTask(5, this);
                Runnable runnable5 = activityResultHelper.preTask;
                if (runnable5 != null) {
                    handler.post(runnable5);
                }
                handler.post(doneTask);
            }
            Log.d("", "Purchase successful.");
            AppLog.logWithContext(activityResultHelper.context, "", "Purchase finished: " + billingResult + ", purchase: " + purchase, 2);
            // Persists the same licence state and cached values as the code-7 path, including the
            // order id.
            MapCameraSink mapCameraSink4 = new MapCameraSink(salt, activityResultHelper.context.getPackageName(), AppUtils.distanceLabel);
            SharedPreferences sharedPreferences2 = activityResultHelper.context.getBaseContext().getSharedPreferences("flashlight", 0);
            VoucherPrefs voucherPrefs2 = new VoucherPrefs(sharedPreferences2, mapCameraSink4);
            voucherPrefs2.put("status", "PURCHASED");
            voucherPrefs2.put("orderid", purchase.a());
            voucherPrefs2.put("lastRestore", "" + new Date().getTime());
            voucherPrefs2.commit();
            AppUtils.cachedCategory = "LICENSED_InApp";
            AppUtils.cachedUnits = "ALLOW";
            Dialog dialog2 = AppHandler.dialog;
            if (dialog2 != null && dialog2.isShowing()) {
                AppHandler.dismissDialog();
            }
        }
    }

    public final void onInventoryQueried(MapCameraSink mapCameraSink, d50 billingResult) {
        // Handles the inventory query result. It logs the elapsed time, keeps a successful
        // inventory on the helper, rebuilds the stored licence status from the owned purchases,
        // reads two product prices and sets the PRO flags. flagP is set on failure and at the end,
        // but not when a successful query returns no inventory.
        ActivityResultHelper activityResultHelper = (ActivityResultHelper) target;
        AppLog.logWithContext(activityResultHelper.context, "IA_INAPP", "Query inventory finished: " + billingResult.c, 2);
        // Elapsed time is the nanoTime difference divided by 1E09, so 2,500,000,000 ns is logged
        // as 2.5 seconds.
        AppLog.log("TIME", "Until onQueryInventoryFinished " + (System.nanoTime() - activityResultHelper.queryStartNanos) / 1E09, true);
        // On failure the inventory is dropped and flagP set, so later callers see no inventory.
        if (billingResult.a != 0) {
            activityResultHelper.inventory = null;
            AppLog.log("IA_INAPP", "Failed to query inventory: " + billingResult.c, true);
            AppUtils.flagP = true;
            return;
        }
        if (mapCameraSink == null) {
            AppLog.log("IA_INAPP", "Query inventory was successful. No inventory yet", true);
            return;
        }
        AppLog.log("IA_INAPP", "Query inventory was successful.", true);
        activityResultHelper.inventory = mapCameraSink;
        Object shared = MapCameraSink.SHARED;
        String packageName = activityResultHelper.context.getPackageName();
        String distanceLabel = AppUtils.distanceLabel;
        byte[] salt = ActivityResultHelper.salt;
        MapCameraSink mapCameraSink2 = new MapCameraSink(salt, packageName, distanceLabel);
        SharedPreferences sharedPreferences = activityResultHelper.context.getBaseContext().getSharedPreferences("flashlight", 0);
        VoucherPrefs voucherPrefs = new VoucherPrefs(sharedPreferences, mapCameraSink2);
        // The previous status is saved as old_status ("NO ORDER" when none) and status is reset,
        // so only purchases confirmed in the loop below restore PURCHASED.
        voucherPrefs.put("old_status", voucherPrefs.get("status", "NO ORDER"));
        voucherPrefs.put("status", "NO ORDER");
        // Collects the first SKU of each owned purchase; an empty result means nothing is owned.
        ArrayList arrayList = new ArrayList<>();
        MapCameraSink currentInventory = activityResultHelper.inventory;
        Collection collectionValues = ((HashMap) currentInventory.purchases).values();
        ArrayList arrayList2 = new ArrayList<>(collectionValues);
        int size = arrayList2.size();
        int index = 0;
        while (index < size) {
            Object obj = arrayList2.get(index);
            index++;
            arrayList.add((String) ((bz4) obj).d().get(0));
        }
        CharSequence[] charSequenceArr = (CharSequence[]) arrayList.toArray(new CharSequence[arrayList.size()]);
        // A price is taken only when the details entry's product id matches its key, again without
        // case.
        if (((HashMap) activityResultHelper.inventory.details).containsKey("info_2020")) {
            iw4 productDetails = activityResultHelper.inventory.getDetails("info_2020");
            if (productDetails.c_2.equalsIgnoreCase("info_2020")) {
                AppUtils.infoPrice = activityResultHelper.infoPrice = productDetails.f;
            }
        }
        if (((HashMap) activityResultHelper.inventory.details).containsKey("info_regular_2020")) {
            iw4 productDetails2 = activityResultHelper.inventory.getDetails("info_regular_2020");
            if (productDetails2.c_2.equalsIgnoreCase("info_regular_2020")) {
                activityResultHelper.regularInfoPrice = productDetails2.f;
            }
        }
        // PRO counts as owned when the unit system 8 check passes or any monthly_pro_a to _d or
        // pro_version SKU is owned; then found is set, proOffer cleared, and a thank-you shown
        // when AppLog.isDebug() is true.
        if (AppUtils.isUnitSystem(8) || ((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_a") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_b") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_c") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_d") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("pro_version") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("pro_version_rebate")) {
            AppUtils.found = true;
            activityResultHelper.proOffer = false;
            if (AppLog.isDebug()) {
                if (((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_a") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_b") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_c") || ((HashMap) activityResultHelper.inventory.purchases).containsKey("monthly_pro_d")) {
                    AppLog.showMessage(activityResultHelper.context, "IA_INAPP", "Thank you, for being a PRO subscriber!");
                } else {
                    AppLog.showMessage(activityResultHelper.context, "IA_INAPP", "Thank you, for having purchased PRO!");
                }
            }
        }
        // With no purchases while the cached category still says InApp, the licence is revoked:
        // NOT_LICENSED, DONOTALLOW, the stored lastResponse and found cleared.
        if (charSequenceArr.length == 0 && AppUtils.cachedCategory.contains("InApp")) {
            AppUtils.cachedCategory = "NOT_LICENSED";
            AppUtils.cachedUnits = "DONOTALLOW";
            voucherPrefs.put("lastResponse", "NOT_LICENSED");
            AppUtils.found = false;
        }
        String str = "";
        // For each owned SKU with details whose product id is among the purchases, status returns
        // to PURCHASED, lastRestore is stamped and "id [orderId], " is appended; monthly_ or
        // yearly_ ids also set currentFolder and found and clear proOffer.
        for (int position = 0; position < charSequenceArr.length; position++) {
            MapCameraSink detailsHolder = activityResultHelper.inventory;
            String sku = charSequenceArr[position].toString();
            if (((HashMap) detailsHolder.details).containsKey(sku)) {
                iw4 productDetails3 = activityResultHelper.inventory.getDetails(charSequenceArr[position].toString());
                MapCameraSink purchasesHolder = activityResultHelper.inventory;
                String productId = productDetails3.c_2;
                if (((HashMap) purchasesHolder.purchases).containsKey(productId)) {
                    MapCameraSink lookup = activityResultHelper.inventory;
                    String lookupSku = charSequenceArr[position].toString();
                    bz4 purchase = (bz4) ((HashMap) lookup.purchases).get(lookupSku);
                    voucherPrefs.put("status", "PURCHASED");
                    voucherPrefs.put("lastRestore", "" + new Date().getTime());
                    str = new StringBuilder(str).append(productId).append(" [").append(purchase.a()).append("], ").toString();
                    if (productId.startsWith("monthly_") || productId.startsWith("yearly_")) {
                        AppUtils.currentFolder = productId;
                        AppUtils.found = true;
                        activityResultHelper.proOffer = false;
                        if (AppLog.isDebug()) {
                            AppLog.showMessage(activityResultHelper.context, "IA_INAPP", "Thank you, for being a subscriber, PRO has been enabled!");
                        }
                    }
                    if (AppLog.isDebug()) {
                        activityResultHelper.pendingSku.equalsIgnoreCase(productId);
                    }
                } else if (AppLog.isDebug()) {
                    // When AppLog.isDebug() is true, a product with details but no purchase still
                    // adds its id to the list.
                    str = MessageFormatter.concat(str, productId, ", ");
                }
            }
        }
        // The list separator is stripped by stripSurrounding before the string is stored as
        // orderid; commit then writes every change made above, and flagP marks the query as
        // finished.
        voucherPrefs.put("orderid", AppUtils.stripSurrounding(str, ", "));
        voucherPrefs.commit();
        AppLog.log("", "Initial inventory query finished; enabling main UI.", true);
        AppUtils.flagP = true;
    }

    /**
     * Writes a nested message field: a tag with wire type 2, the length-delimited type of protobuf
     * encoding, then the message size as a varint, then the fields through schema with this
     * Canvas2 as the writer. The size from getSerializedSize must equal the bytes the schema
     * writes, or readers misplace every later field; a 10-byte message yields the tag, the byte 10
     * and those 10 bytes.
     */
    public final void writeMessageField(int fieldNumber, Object obj, MessageSchema schema) throws EncodeException {
        CodedWriter writer = (CodedWriter) target;
        ProtoMessage message = (ProtoMessage) obj;
        writer.writeTag(fieldNumber, 2);
        writer.writeVarint(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }
}

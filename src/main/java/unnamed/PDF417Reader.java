/*
 * Decodes a PDF417 barcode from a binary bitmap. decode tries rotations until scanBlackPixels
 * finds pattern points, then uses those eight points to detect the left and right row indicator
 * columns and to fill the data columns between them. It settles each codeword's row number and
 * records the values in a row-by-column table of BarcodeValue cells. The length cell is checked
 * against the size implied by the dimensions, and ambiguous cells are tried in combinations until
 * Pdf417ScanningDecoder.decodeCodewords passes its checksum. rotateLeft and scanBlackPixels serve
 * the first step, and diffX and diffXOrMax turn point pairs into codeword width bounds.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Map;

public final class PDF417Reader implements Reader2 {
    /**
     * Zero-length array handed to toArray at the end of decode so the list comes back typed as
     * Result[].
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];

    @Override
    public final void reset() {
    }

    /**
     * Horizontal distance between two points, or 0 if either is missing, so a missing point cannot
     * raise the maximum width estimate taken in decode.
     */
    public static int diffX(Point2 a, Point2 b) {
        if (a == null || b == null) {
            return 0;
        }
        return (int) Math.abs(a.x - b.x);
    }

    /**
     * Same distance, but Integer.MAX_VALUE instead of 0 when a point is missing; decode takes
     * minimums over these values.
     */
    public static int diffXOrMax(Point2 a, Point2 b) {
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.x - b.x);
    }

    @Override
    public final Result decode(TypeNames binaryBitmap, Map map) throws FormatException, ChecksumException, DecodeException {
        // Successful decodes are collected here, but only the first one is returned.
        ArrayList allDecodedResults = new ArrayList();
        Grid blackMatrix = binaryBitmap.getBlackMatrix();
        int[] iArr = ParcelReader.ROTATIONS;
        int i4 = 0;
        EntryBatch entryBatch;
        // Tries up to four rotations in table order. The first rotated grid that yields pattern
        // points is used, and its table value is kept in the batch as the ORIENTATION metadata.
        while (true) {
            // When no rotation finds points, the empty batch makes the loop below do nothing, so
            // decode ends with DecodeException.
            if (i4 >= 4) {
                entryBatch = new EntryBatch(blackMatrix, new ArrayList(), 0);
                break;
            }
            int i5 = iArr[i4];
            int i6 = i5 % 360;
            Grid rotateCounterClockwise = rotateLeft(blackMatrix, i6);
            // rotateLeft gives null only for a rotation it does not support; decode then returns
            // null rather than throwing.
            if (rotateCounterClockwise == null) {
                return null;
            }
            ArrayList scanBlackPixels = scanBlackPixels(rotateCounterClockwise);
            if (!scanBlackPixels.isEmpty()) {
                entryBatch = new EntryBatch(rotateCounterClockwise, scanBlackPixels, i5);
                break;
            }
            i4++;
        }
        // scanBlackPixels yields at most one point array, so this loop runs once at most. Points 4
        // to 7 are the box corners in the order top-left, bottom-left, top-right, bottom-right.
        // Point 4 seeds the left indicator search and point 6 the right one.
        for (Point2[] point2Arr : (ArrayList<Point2[]>) entryBatch.entries) {
            Grid rotatedGrid = (Grid) entryBatch.source;
            Point2 point2 = point2Arr[4];
            Point2 point22 = point2Arr[5];
            Point2 point23 = point2Arr[6];
            Point2 point24 = point2Arr[7];
            // Lower and upper bounds on codeword width, taken from four horizontal spans between
            // points. The spans from pairs 6/2 and 7/3 are scaled by 17/18 in integer arithmetic,
            // so 36 becomes 34. Both bounds widen later as codewords are found.
            int min = Math.min(Math.min(diffXOrMax(point2Arr[0], point2), diffXOrMax(point2Arr[6], point2Arr[2]) * 17 / 18),
                    Math.min(diffXOrMax(point2Arr[1], point2Arr[5]), diffXOrMax(point2Arr[7], point2Arr[3]) * 17 / 18));
            int max = Math.max(Math.max(diffX(point2Arr[0], point2Arr[4]), diffX(point2Arr[6], point2Arr[2]) * 17 / 18),
                    Math.max(diffX(point2Arr[1], point2Arr[5]), diffX(point2Arr[7], point2Arr[3]) * 17 / 18));
            ErrorCorrector errorCorrector = Pdf417ScanningDecoder.errorCorrector;
            BoundingBox boundingBox = new BoundingBox(rotatedGrid, point2, point22, point23, point24);
            EdgeRow detectRow = null;
            EdgeRow detectRow2 = null;
            boolean firstPass = true;
            DetectionResult detectionResult;
            CodewordRow[] columns;
            int minY;
            int maxY;
            int columnCount;
            // At most two passes. A second pass runs only when the first pass's adjusted box
            // reaches above minY or below maxY of the box it was found in, and detection then
            // repeats on that larger box.
            while (true) {
                maxY = boundingBox.maxY;
                minY = boundingBox.minY;
                if (point2 != null) {
                    // The left indicator is scanned from the top-left corner with the flag true,
                    // the right one from the top-right corner with false. A side whose corner is
                    // null keeps its earlier value, which is null on the first pass.
                    detectRow = Pdf417ScanningDecoder.detectRow(rotatedGrid, boundingBox, point2, true, min, max);
                }
                if (point23 != null) {
                    detectRow2 = Pdf417ScanningDecoder.detectRow(rotatedGrid, boundingBox, point23, false, min, max);
                }
                if (detectRow != null || detectRow2 != null) {
                    Dimensions dimensions;
                    // The left dimensions are preferred; the right ones are used when the left
                    // column or its dimensions are missing.
                    if (detectRow != null && (dimensions = detectRow.getDimensions()) != null) {
                        Dimensions dimensions2;
                        // both indicators must not disagree on every property
                        if (detectRow2 != null && (dimensions2 = detectRow2.getDimensions()) != null
                                && (dimensions.columns != dimensions2.columns && dimensions.ecLevel != dimensions2.ecLevel
                                        && dimensions.rows != dimensions2.rows)) {
                            dimensions = null;
                        }
                    } else if (detectRow2 != null) {
                        dimensions = detectRow2.getDimensions();
                    } else {
                        dimensions = null;
                    }
                    if (dimensions != null) {
                        // The combined box takes its left corners from the left indicator's
                        // adjusted box and its right corners from the right one; when only one
                        // exists it is used as is.
                        BoundingBox boundingBox2 = Pdf417ScanningDecoder.adjustBoundingBox(detectRow);
                        BoundingBox boundingBox3 = Pdf417ScanningDecoder.adjustBoundingBox(detectRow2);
                        if (boundingBox2 == null) {
                            boundingBox2 = boundingBox3;
                        } else if (boundingBox3 != null) {
                            boundingBox2 = new BoundingBox(boundingBox2.matrix, boundingBox2.topLeft, boundingBox2.bottomLeft,
                                    boundingBox3.topRight, boundingBox3.bottomRight);
                        }
                        detectionResult = new DetectionResult(dimensions, boundingBox2);
                    } else {
                        detectionResult = null;
                    }
                } else {
                    detectionResult = null;
                }
                // Without dimensions from either indicator nothing can be decoded, so the whole
                // decode call fails here.
                if (detectionResult == null) {
                    throw DecodeException.getInstance();
                }
                columnCount = detectionResult.columnCount;
                columns = detectionResult.rows;
                BoundingBox boundingBox4 = detectionResult.boundingBox;
                if (!firstPass || boundingBox4 == null || boundingBox4.minY >= minY && boundingBox4.maxY <= maxY) {
                    break;
                }
                boundingBox = boundingBox4;
                firstPass = false;
            }
            // Keeps the box the detection actually ran on, not the adjusted one stored in the
            // result.
            detectionResult.boundingBox = boundingBox;
            // Slot 0 holds the left indicator, slot lastColumn the right one, and slots 1 to
            // columnCount the data columns; columnCount 3 gives slots 0 to 4.
            int lastColumn = columnCount + 1;
            columns[0] = detectRow;
            columns[lastColumn] = detectRow2;
            // Columns are filled starting next to a known indicator. With a left indicator the
            // order is 1 to lastColumn, otherwise lastColumn minus 1 down to 0, and slots already
            // filled are skipped.
            boolean leftToRight = detectRow != null;
            for (int i12 = 1; i12 <= lastColumn; i12++) {
                int columnIndex = leftToRight ? i12 : lastColumn - i12;
                if (columns[columnIndex] == null) {
                    CodewordRow column;
                    if (columnIndex != 0 && columnIndex != lastColumn) {
                        column = new CodewordRow(boundingBox);
                    } else {
                        // Indicator slots get an EdgeRow, marked as the left one when the slot is
                        // 0.
                        column = new EdgeRow(boundingBox, columnIndex == 0);
                    }
                    columns[columnIndex] = column;
                    int previousStartColumn = -1;
                    // Scans each image row of the box for one codeword; minY and maxY come from
                    // the last pass's box.
                    for (int imageRow = minY; imageRow <= maxY; imageRow++) {
                        int offset = leftToRight ? 1 : -1;
                        // previousIndex is the column visited just before this one, whose
                        // codewords give the most direct start position.
                        int previousIndex = columnIndex - offset;
                        Codeword previous;
                        if (previousIndex >= 0 && previousIndex <= columnCount + 1) {
                            CodewordRow previousColumn = columns[previousIndex];
                            previous = ((Codeword[]) previousColumn.codewords)[previousColumn.imageRowToCodewordIndex(imageRow)];
                        } else {
                            previous = null;
                        }
                        int startColumn;
                        found: {
                            // Start positions are tried in this order: the previous column's
                            // codeword in this row, a nearby codeword of this column, a nearby
                            // codeword of the previous column, extrapolation from a further
                            // column, and finally the result box edge.
                            if (previous != null) {
                                startColumn = leftToRight ? previous.endX : previous.startX;
                            } else {
                                Codeword nearby = columns[columnIndex].getCodeword(imageRow);
                                if (nearby != null) {
                                    startColumn = leftToRight ? nearby.startX : nearby.endX;
                                } else {
                                    if (previousIndex >= 0 && previousIndex <= columnCount + 1) {
                                        nearby = columns[previousIndex].getCodeword(imageRow);
                                    }
                                    if (nearby == null) {
                                        // extrapolate from the nearest column that has any codeword
                                        int skippedIndex = columnIndex;
                                        int skippedColumns = 0;
                                        while (true) {
                                            skippedIndex -= offset;
                                            if (skippedIndex < 0 || skippedIndex > columnCount + 1) {
                                                break;
                                            }
                                            for (Codeword candidate : (Codeword[]) columns[skippedIndex].codewords) {
                                                if (candidate != null) {
                                                    int startX = candidate.startX;
                                                    int endX = candidate.endX;
                                                    // Shifts the found edge by one codeword width per
                                                    // column skipped. Reading left to right with startX
                                                    // 100 and endX 117 found two columns back
                                                    // (skippedColumns 1) gives 117 + 17 = 134.
                                                    startColumn = (endX - startX) * (offset * skippedColumns) + (leftToRight ? endX : startX);
                                                    break found;
                                                }
                                            }
                                            skippedColumns++;
                                        }
                                        // With no codeword anywhere in that direction, the scan
                                        // starts at the result box's minX when reading left to
                                        // right and at its maxX otherwise.
                                        BoundingBox resultBox = detectionResult.boundingBox;
                                        startColumn = leftToRight ? resultBox.minX : resultBox.maxX;
                                    } else {
                                        startColumn = leftToRight ? nearby.endX : nearby.startX;
                                    }
                                }
                            }
                        }
                        int savedStartColumn = previousStartColumn;
                        // Only a start within 0 to maxX is remembered. An out-of-range start falls
                        // back to the last remembered one, and the row is skipped when there is
                        // none yet.
                        if (startColumn >= 0 && startColumn <= boundingBox.maxX) {
                            previousStartColumn = startColumn;
                        } else if (previousStartColumn == -1) {
                            continue;
                        }
                        Codeword detectCodeword = Pdf417ScanningDecoder.detectCodeword(rotatedGrid, boundingBox.minX, boundingBox.maxX,
                                leftToRight, previousStartColumn, imageRow, min, max);
                        if (detectCodeword != null) {
                            ((Codeword[]) column.codewords)[column.imageRowToCodewordIndex(imageRow)] = detectCodeword;
                            // Each found codeword widens the width bounds used for later rows and
                            // columns.
                            min = Math.min(min, detectCodeword.endX - detectCodeword.startX);
                            max = Math.max(max, detectCodeword.endX - detectCodeword.startX);
                        } else {
                            // A failed detection keeps this row's start from becoming the fallback
                            // for later rows.
                            previousStartColumn = savedStartColumn;
                        }
                    }
                }
            }
            Dimensions dimensions = detectionResult.dimensions;
            int rowCount = dimensions.rows;
            // One row per symbol row and one column per slot, indicators included, so symbol data
            // column c is table column c.
            BarcodeValue[][] barcodeValueArr = (BarcodeValue[][]) Array.newInstance(BarcodeValue.class, rowCount, columnCount + 2);
            for (int i23 = 0; i23 < barcodeValueArr.length; i23++) {
                BarcodeValue[] barcodeValueArr2 = barcodeValueArr[i23];
                for (int i24 = 0; i24 < barcodeValueArr2.length; i24++) {
                    barcodeValueArr2[i24] = new BarcodeValue();
                }
            }
            detectionResult.adjustIndicatorColumnRowNumbers(columns[0]);
            detectionResult.adjustIndicatorColumnRowNumbers(columns[lastColumn]);
            // 928 only bounds the first comparison below. The loop repeats while the count of
            // codewords without a usable row number keeps falling.
            int previousUnadjusted = 928;
            while (true) {
                // row numbers agreed on by both indicator columns
                CodewordRow leftIndicator = columns[0];
                if (leftIndicator != null) {
                    CodewordRow rightIndicator = columns[lastColumn];
                    if (rightIndicator != null) {
                        Codeword[] left = (Codeword[]) leftIndicator.codewords;
                        Codeword[] right = (Codeword[]) rightIndicator.codewords;
                        for (int i = 0; i < left.length; i++) {
                            Codeword leftCodeword = left[i];
                            if (leftCodeword != null) {
                                Codeword rightCodeword = right[i];
                                if (rightCodeword != null && leftCodeword.rowNumber == rightCodeword.rowNumber) {
                                    for (int c = 1; c <= columnCount; c++) {
                                        Codeword codeword = ((Codeword[]) columns[c].codewords)[i];
                                        if (codeword != null) {
                                            codeword.rowNumber = left[i].rowNumber;
                                            // A data codeword that rejects the row number agreed
                                            // by both indicators is removed from its column.
                                            if (!codeword.isValidRowNumber(codeword.rowNumber)) {
                                                ((Codeword[]) columns[c].codewords)[i] = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // row numbers taken from the left indicator column
                CodewordRow leftRowIndicator = columns[0];
                int leftUnadjusted;
                if (leftRowIndicator == null) {
                    leftUnadjusted = 0;
                } else {
                    Codeword[] indicatorCodewords = (Codeword[]) leftRowIndicator.codewords;
                    leftUnadjusted = 0;
                    for (int i = 0; i < indicatorCodewords.length; i++) {
                        Codeword indicator = indicatorCodewords[i];
                        if (indicator != null) {
                            int rowNumber = indicator.rowNumber;
                            int invalidRowCounts = 0;
                            // Walks the data columns left to right. Each codeword with an invalid
                            // row number takes the indicator's number if it accepts it, and two
                            // rejections with no acceptance between them end the walk for this
                            // row.
                            for (int c = 1; c < lastColumn && invalidRowCounts < 2; c++) {
                                Codeword codeword = ((Codeword[]) columns[c].codewords)[i];
                                if (codeword != null) {
                                    if (!codeword.isValidRowNumber(codeword.rowNumber)) {
                                        if (codeword.isValidRowNumber(rowNumber)) {
                                            codeword.rowNumber = rowNumber;
                                            invalidRowCounts = 0;
                                        } else {
                                            invalidRowCounts++;
                                        }
                                    }
                                    if (!codeword.isValidRowNumber(codeword.rowNumber)) {
                                        // Counts codewords still without a valid row number;
                                        // together with the right-side count this decides whether
                                        // another pass runs.
                                        leftUnadjusted++;
                                    }
                                }
                            }
                        }
                    }
                }
                // row numbers taken from the right indicator column
                CodewordRow rightRowIndicator = columns[lastColumn];
                int rightUnadjusted;
                if (rightRowIndicator == null) {
                    rightUnadjusted = 0;
                } else {
                    Codeword[] indicatorCodewords = (Codeword[]) rightRowIndicator.codewords;
                    rightUnadjusted = 0;
                    for (int i = 0; i < indicatorCodewords.length; i++) {
                        Codeword indicator = indicatorCodewords[i];
                        if (indicator != null) {
                            int rowNumber = indicator.rowNumber;
                            int invalidRowCounts = 0;
                            // Mirror of the left walk, starting at slot lastColumn and moving down
                            // to slot 1.
                            for (int c = lastColumn; c > 0 && invalidRowCounts < 2; c--) {
                                Codeword codeword = ((Codeword[]) columns[c].codewords)[i];
                                if (codeword != null) {
                                    if (!codeword.isValidRowNumber(codeword.rowNumber)) {
                                        if (codeword.isValidRowNumber(rowNumber)) {
                                            codeword.rowNumber = rowNumber;
                                            invalidRowCounts = 0;
                                        } else {
                                            invalidRowCounts++;
                                        }
                                    }
                                    if (!codeword.isValidRowNumber(codeword.rowNumber)) {
                                        rightUnadjusted++;
                                    }
                                }
                            }
                        }
                    }
                }
                int unadjusted = leftUnadjusted + rightUnadjusted;
                if (unadjusted != 0) {
                    // take the row number of a neighbouring codeword in the same bucket
                    for (int c = 1; c < lastColumn; c++) {
                        Codeword[] current = (Codeword[]) columns[c].codewords;
                        for (int i = 0; i < current.length; i++) {
                            Codeword codeword = current[i];
                            if (codeword != null && !codeword.isValidRowNumber(codeword.rowNumber)) {
                                Codeword[] previousCodewords = (Codeword[]) columns[c - 1].codewords;
                                // When the next slot is empty, the previous column stands in for
                                // it.
                                CodewordRow nextColumn = columns[c + 1];
                                Codeword[] nextCodewords;
                                if (nextColumn != null) {
                                    nextCodewords = (Codeword[]) nextColumn.codewords;
                                } else {
                                    nextCodewords = previousCodewords;
                                }
                                // Neighbours are checked in slot order: same column one index
                                // before and after, previous and next column at this index, those
                                // columns one index before and then one after, same column two
                                // away, then the other columns two away. The first neighbour with
                                // a valid row number and the same bucket supplies the row number.
                                Codeword[] neighbors = new Codeword[14];
                                neighbors[2] = previousCodewords[i];
                                neighbors[3] = nextCodewords[i];
                                if (i > 0) {
                                    int k = i - 1;
                                    neighbors[0] = current[k];
                                    neighbors[4] = previousCodewords[k];
                                    neighbors[5] = nextCodewords[k];
                                }
                                if (i > 1) {
                                    int k = i - 2;
                                    neighbors[8] = current[k];
                                    neighbors[10] = previousCodewords[k];
                                    neighbors[11] = nextCodewords[k];
                                }
                                if (i < current.length - 1) {
                                    int k = i + 1;
                                    neighbors[1] = current[k];
                                    neighbors[6] = previousCodewords[k];
                                    neighbors[7] = nextCodewords[k];
                                }
                                if (i < current.length - 2) {
                                    int k = i + 2;
                                    neighbors[9] = current[k];
                                    neighbors[12] = previousCodewords[k];
                                    neighbors[13] = nextCodewords[k];
                                }
                                for (int k = 0; k < 14; k++) {
                                    Codeword neighbor = neighbors[k];
                                    if (neighbor != null && neighbor.isValidRowNumber(neighbor.rowNumber) && neighbor.bucket == codeword.bucket) {
                                        codeword.rowNumber = neighbor.rowNumber;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Stops once every codeword is placed or the count stops falling; counts of 12, 5
                // and 5 end the loop after the third pass.
                if (unadjusted <= 0 || unadjusted >= previousUnadjusted) {
                    break;
                }
                previousUnadjusted = unadjusted;
            }
            int valueColumn = 0;
            // valueColumn advances for empty slots too, keeping table columns aligned with slots.
            // Codewords whose row number is outside 0 to rowCount - 1 are ignored.
            for (CodewordRow codewordRow : columns) {
                if (codewordRow != null) {
                    for (Codeword codeword : (Codeword[]) codewordRow.codewords) {
                        if (codeword != null) {
                            int rowNumber = codeword.rowNumber;
                            if (rowNumber >= 0 && rowNumber < barcodeValueArr.length) {
                                barcodeValueArr[rowNumber][valueColumn].setValue(codeword.value);
                            }
                        }
                    }
                }
                valueColumn++;
            }
            // Cell [0][1] is the first data codeword of row 0. It is checked against columnCount
            // times rowCount minus 2 << ecLevel, so 5 columns, 10 rows and ecLevel 2 give 50 - 8 =
            // 42.
            BarcodeValue countValue = barcodeValueArr[0][1];
            int[] value2 = countValue.getValue();
            int i29 = dimensions.ecLevel;
            int i30 = columnCount * rowCount;
            int calculated = i30 - (2 << i29);
            // With nothing read in that cell, the computed count must lie in 1 to 928 and is set
            // there. A differing read value gets the computed one passed to setValue only when it
            // is in that range.
            if (value2.length == 0) {
                if (calculated < 1 || calculated > 928) {
                    throw DecodeException.getInstance();
                }
                countValue.setValue(calculated);
            } else if (value2[0] != calculated && calculated >= 1 && calculated <= 928) {
                countValue.setValue(calculated);
            }
            ArrayList arrayList = new ArrayList();
            // Codewords in row-major order at index row * columnCount + column, so row 2, column 3
            // with 5 columns is 13. Empty cells become erasure positions, and cells with several
            // candidates are set aside with their candidate arrays.
            int[] iArr3 = new int[i30];
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            for (int i31 = 0; i31 < rowCount; i31++) {
                for (int i32 = 0; i32 < columnCount; i32++) {
                    int[] value3 = barcodeValueArr[i31][i32 + 1].getValue();
                    int i33 = i31 * columnCount + i32;
                    if (value3.length == 0) {
                        arrayList.add(Integer.valueOf(i33));
                    } else if (value3.length == 1) {
                        iArr3[i33] = value3[0];
                    } else {
                        arrayList3.add(Integer.valueOf(i33));
                        arrayList2.add(value3);
                    }
                }
            }
            int size = arrayList2.size();
            int[][] iArr4 = new int[size][];
            for (int i34 = 0; i34 < size; i34++) {
                iArr4[i34] = (int[]) arrayList2.get(i34);
            }
            int[] intArray = CasHelper.toIntArray(arrayList);
            int[] intArray2 = CasHelper.toIntArray(arrayList3);
            int length5 = intArray2.length;
            // Holds the candidate chosen for each ambiguous position; all choices start at 0.
            int[] iArr5 = new int[length5];
            // At most 100 decode attempts are made before ChecksumException is thrown.
            int i35 = 100;
            while (true) {
                int remaining = i35 - 1;
                if (i35 <= 0) {
                    throw ChecksumException.getInstance();
                }
                for (int i36 = 0; i36 < length5; i36++) {
                    // Applies the current candidate combination before each attempt.
                    iArr3[intArray2[i36]] = iArr4[i36][iArr5[i36]];
                }
                DecoderResult decodeCodewords;
                try {
                    decodeCodewords = Pdf417ScanningDecoder.decodeCodewords(iArr3, i29, intArray);
                } catch (ChecksumException e) {
                    if (length5 == 0) {
                        throw ChecksumException.getInstance();
                    }
                    // advance to the next combination of ambiguous values
                    int i37 = 0;
                    // Advances the choices like a counter: the first position not at its last
                    // candidate moves up, and the positions before it reset to 0. Two positions
                    // with 2 and 3 candidates go through (0,0), (1,0), (0,1), (1,1), (0,2), (1,2)
                    // and then throw.
                    while (i37 < length5) {
                        int i38 = iArr5[i37];
                        if (i38 >= iArr4[i37].length - 1) {
                            iArr5[i37] = 0;
                            if (i37 == length5 - 1) {
                                throw ChecksumException.getInstance();
                            }
                            i37++;
                            continue;
                        }
                        iArr5[i37] = i38 + 1;
                        break;
                    }
                    i35 = remaining;
                    continue;
                }
                String str = decodeCodewords.text;
                BarcodeFormat barcodeFormat = BarcodeFormat.PDF_417;
                Result result = new Result(str, null, point2Arr, barcodeFormat);
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decodeCodewords.ecLevel);
                result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decodeCodewords.errorsCorrected);
                result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decodeCodewords.erasures);
                PDF417ResultMetadata pDF417ResultMetadata = (PDF417ResultMetadata) decodeCodewords.metadata;
                if (pDF417ResultMetadata != null) {
                    result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pDF417ResultMetadata);
                }
                // count is the rotation table value that found the points, reported as
                // ORIENTATION.
                Integer num = entryBatch.count;
                result.putMetadata(ResultMetadataType.ORIENTATION, num);
                result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L0");
                allDecodedResults.add(result);
                // The first combination that decodes ends the attempts for this point array.
                break;
            }
        }
        Result[] resultArr = (Result[]) allDecodedResults.toArray(EMPTY_RESULTS);
        // Any exception inside the loop above leaves decode at once, so this point is reached with
        // at most one result.
        if (resultArr.length != 0) {
            Result result2 = resultArr[0];
            if (result2 != null) {
                return result2;
            }
        }
        throw DecodeException.getInstance();
    }

    private static Grid rotateLeft(Grid bitmapImage, int rotation) {
        // Rotation 0 returns the input grid itself. Other rotations work on a copy of its bits, so
        // the caller's grid stays unchanged.
        if (rotation % 360 == 0) {
            return bitmapImage;
        }
        int i = bitmapImage.width;
        int i2 = bitmapImage.height;
        int i3 = bitmapImage.rowSize;
        int[] iArr = (int[]) bitmapImage.bits.clone();
        Grid grid = new Grid();
        grid.width = i;
        grid.height = i2;
        grid.rowSize = i3;
        grid.bits = iArr;
        if (rotation != 0) {
            if (rotation == 90) {
                grid.rotate90();
            } else if (rotation == 180) {
                grid.rotate180();
            } else if (rotation == 270) {
                // 270 degrees is produced as a 90-degree turn followed by a 180-degree turn.
                grid.rotate90();
                grid.rotate180();
            } else {
                // Any other value reports an illegal argument, and the null return is what decode
                // checks for.
                EnumValueParser.throwIllegalArgument("degrees must be a multiple of 0, 90, 180, or 270");
                return null;
            }
        }
        return grid;
    }

    private static ArrayList scanBlackPixels(Grid bitmapImage) {
        ArrayList arrayList = new ArrayList();
        int height = bitmapImage.height;
        // An image with no rows gives an empty list.
        if (height > 0) {
            int width = bitmapImage.width;
            Point2[] point2Arr = new Point2[8];
            int[] patternTableA = ParcelReader.PATTERN_TABLE_A;
            int startRow = 0;
            int startColumn = 0;
            int rowSkip = 10;
            // The first scan starts at row 0, column 0 with a row step of 10, using
            // PATTERN_TABLE_A. Its four points land in point2Arr at the slots listed in ORDER_A.
            Point2[] scanPatterns = ParcelReader.scanPatterns(bitmapImage, height, width, 0, 0, 10, patternTableA);
            int[] orderA = ParcelReader.ORDER_A;
            for (int i = 0; i < 4; i++) {
                point2Arr[orderA[i]] = scanPatterns[i];
            }
            Point2 point2 = point2Arr[4];
            // When point 4 was found, the second scan starts from it. Its row step is half the
            // vertical gap to point 5, but at least 10: y 40 and 100 give 30, and y 40 and 52 give
            // 10.
            if (point2 != null) {
                startColumn = (int) point2.x;
                startRow = (int) point2.y;
                Point2 point22 = point2Arr[5];
                if (point22 != null) {
                    rowSkip = (int) Math.max(((int) point22.y - startRow) * 0.5f, 10.0f);
                }
            }
            Point2[] scanPatterns2 = ParcelReader.scanPatterns(bitmapImage, height, width, startRow, startColumn, rowSkip, ParcelReader.PATTERN_TABLE_B);
            int[] orderB = ParcelReader.ORDER_B;
            for (int i = 0; i < 4; i++) {
                point2Arr[orderB[i]] = scanPatterns2[i];
            }
            // The array is returned only when point 0 or point 3 was found.
            if (point2Arr[0] != null || point2Arr[3] != null) {
                arrayList.add(point2Arr);
            }
        }
        return arrayList;
    }

}

/*
 * Decodes an Aztec symbol from a binary bitmap. It builds one Detector over the bitmap's black
 * matrix and runs detection plus decoding with the detector flag false, retrying with it true only
 * if no decoder result came back. The found points go to an optional callback from the hint map.
 * The text, raw bytes and points become a Result carrying byte segments, error correction level,
 * the summed corrected-error count and a symbology identifier. reset keeps no state, so it does
 * nothing.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class AztecReader
        implements Reader {
    
    public AztecReader() {
    }
    
    @Override
    public final Result decode(BinaryBitmap binarybitmap, Map map)
            throws NotFoundException, FormatException {
        Detector detector = new Detector(binarybitmap.getBlackMatrix());
        ResultPoint aresultpoint[] = null;
        DecoderResult decoderresult = null;
        // Errors corrected during detection, added to the decoder's own count at the end.
        int j = 0;
        // First-attempt exceptions are held, not thrown, so the retry can run. If the retry also
        // fails, a held not-found wins over a held format error, and the retry's own exception is
        // thrown only when neither is held.
        NotFoundException notfoundexception = null;
        FormatException formatexception = null;
        try {
            AztecDetectorResult aztecdetectorresult = detector.detect(false);
            aresultpoint = aztecdetectorresult.points;
            j = aztecdetectorresult.errorsCorrected;
            decoderresult = (new Decoder()).decode(aztecdetectorresult);
        }
        catch (NotFoundException notfoundexception1) {
            notfoundexception = notfoundexception1;
        }
        catch (FormatException formatexception1) {
            formatexception = formatexception1;
        }

        // second attempt with the detector flag set; the first failure wins
        if (decoderresult == null) {
            try {
                AztecDetectorResult aztecdetectorresult1 = detector.detect(true);
                aresultpoint = aztecdetectorresult1.points;
                j = aztecdetectorresult1.errorsCorrected;
                decoderresult = (new Decoder()).decode(aztecdetectorresult1);
            }
            catch (NotFoundException | FormatException readerexception) {
                if (notfoundexception != null) {
                    throw notfoundexception;
                }
                if (formatexception != null) {
                    throw formatexception;
                }
                throw readerexception;
            }
        }

        // The hint map may be null; when it holds a callback, each point from the successful
        // attempt is passed to it in order.
        if (map!=null) {
            ResultPointCallback resultpointcallback = (ResultPointCallback) map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultpointcallback!=null) {
                for (int l = aresultpoint.length, i1 = 0; i1 < l; i1++)
                    resultpointcallback.foundPossibleResultPoint(aresultpoint[i1]);

            }
        }
        String s = decoderresult.text;
        byte abyte0[] = decoderresult.rawBytes;
        long timestamp = System.currentTimeMillis();
        Result result1 = new Result(s, abyte0, aresultpoint, BarcodeFormat.AZTEC, timestamp);

        List<byte[]> byteSegments = decoderresult.byteSegments;
        if (byteSegments != null)
            result1.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            
        String ecLevel = decoderresult.ecLevel;
        if (ecLevel != null)
            result1.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);

        // Example: detector corrected 2 and decoder 3 gives metadata 5.
        int errorsCorrected = decoderresult.errorsCorrected.intValue() + j;
        result1.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected);
        // Example: modifier 0 yields "]z0".
        String s1 = "]z" + decoderresult.symbologyModifier;
        result1.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, s1);
        
        return result1; 
        
    }    

    @Override
    public final void reset() {
    }

}

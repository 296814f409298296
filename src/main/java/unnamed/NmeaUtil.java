package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/** Helpers of the NMEA writer: the number format of its fields and the sentence frame. */
public final class NmeaUtil {
    /** Decimal point, no grouping, so that a number never adds a field. */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    static {
        numberFormat.setGroupingUsed(false);
    }

    private NmeaUtil() {
    }

    /** "$" body "*" and the XOR checksum of the body as two hex digits. */
    public static String formatSentence(String body) {
        int checksum = 0;
        for (int i = 0; i < body.length(); i++) {
            checksum ^= body.charAt(i);
        }
        return "$" + body + "*" + String.format(Locale.US, "%02X", checksum);
    }
}

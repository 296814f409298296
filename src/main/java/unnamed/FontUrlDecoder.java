/*
 * Holds a PercentEncoder and a pattern matching "%" plus exactly two hex digits, such as "%2F".
 */
package unnamed;

import java.util.regex.Pattern;

public final class FontUrlDecoder extends LogHelper2 {
    public static final Pattern PERCENT_ENCODING_PATTERN = Pattern.compile("%[0-9A-Fa-f]{2}");

    public final PercentEncoder fontSource;

    public FontUrlDecoder(PercentEncoder fontSource) {
        this.fontSource = fontSource;
    }
}

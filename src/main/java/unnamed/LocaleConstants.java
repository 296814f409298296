/*
 * Offers a zero default constant; the static block builds two Locale objects and keeps neither.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {
    public static final int DEFAULT_VALUE = 0;

    static {
        // pseudo-locales en-XA and ar-XB
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}

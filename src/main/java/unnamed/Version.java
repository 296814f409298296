/*
 * Holds a version string, assigned once when the class initializes.
 */
package unnamed;

import java.util.Locale;

public abstract class Version {
    public static final String VERSION;

    static {
        Locale locale = Locale.US;
        VERSION = "3.6.6";
    }
}

package unnamed;

import java.util.TimeZone;

/**
 * Declares no members; loading it only performs the lookup below.
 */
public abstract class UtcDefaults {

    // Looks up the UTC time zone once when the class is initialized.
    static {
        TimeZone.getTimeZone("UTC");
    }
}

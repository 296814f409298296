/*
 * Static pass-throughs to PowerManager's power-save flag and to a Locale's BCP 47 language tag.
 */
package unnamed;

import android.os.PowerManager;

import java.util.Locale;

public abstract class DeviceUtils
{
    public static boolean isPowerSaveMode(final PowerManager manager) {
        return manager.isPowerSaveMode();
    }
    
    public static String getLanguageTag(final Locale locale) {
        return locale.toLanguageTag();
    }
}

/*
 * Records once, at class load, whether the device runs API level 28 or newer.
 */
package unnamed;

import android.os.Build;

public abstract class BuildVersions {

    public static final boolean AT_LEAST_API_28 = Build.VERSION.SDK_INT >= 28;
}

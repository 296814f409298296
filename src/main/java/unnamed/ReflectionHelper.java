/*
 * Shared static reflection state: a checked flag, a cached Method, and an API-27-or-later flag.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ReflectionHelper {


    public static boolean sReflectionChecked;
    public static Method sMethod;
    public static final boolean isApi27OrLater = ((Build.VERSION.SDK_INT > 26));

}

/*
 * Marks the validated pair as supported only on Android API level 28 (P) or higher.
 */
package unnamed;

import android.os.Build;

public final class Api28Platform extends ValidatedPair {
    @Override // unnamed.ValidatedPair
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public Api28Platform(String str, String str2) {
        super(str, str2);
    }
}

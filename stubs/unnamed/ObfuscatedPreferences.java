// Stand-in for the licence library's obfuscated preferences: writes values through the Obfuscator
// stand-in (which keeps them as given) into the licence preferences.
package unnamed;

import android.content.SharedPreferences;

public final class ObfuscatedPreferences {
    public final SharedPreferences preferences;
    public final Obfuscator obfuscator;
    public SharedPreferences.Editor editor;

    public ObfuscatedPreferences(SharedPreferences preferences, Obfuscator obfuscator) {
        this.preferences = preferences;
        this.obfuscator = obfuscator;
    }

    public final void putString(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, obfuscator.obfuscate(value, key));
    }

    public final void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}

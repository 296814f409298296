// Stand-in for the licence library's obfuscated preferences: writes values through the Obfuscator
// stand-in (which keeps them as given) into the licence preferences; reads them back through it,
// which accepts none, so every read gives the default.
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

    /** The stored value, or defValue when none is stored or it cannot be read back as valid. */
    public final String getString(String key, String defValue) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return defValue;
        }
        try {
            return obfuscator.unobfuscate(value);
        } catch (ValidationException e) {
            return defValue;
        }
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

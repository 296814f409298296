package unnamed;

import android.preference.Preference;

/**
 * Trigger by category: the new state reaches the store at once, so the category screens opened
 * next enable their trigger and filter groups accordingly.
 */
public final class TrackByCategoryChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Prefs2.prefs_triggers_by_cat = (Boolean) newValue;
        return true;
    }
}

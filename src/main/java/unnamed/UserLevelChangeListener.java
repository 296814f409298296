/*
 * Reacts to a change of the user-level preference. Choosing level 3 while AppUtils.found is false
 * starts the pro subscription flow and rejects the change. Any other choice is logged, result code
 * 20004 goes back to the caller, and the screen finishes.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;

public final class UserLevelChangeListener implements Preference.OnPreferenceChangeListener {
	public final SharedPreferences preferences;
    public final Prefs activity;

    public UserLevelChangeListener(final Prefs activity, final SharedPreferences preferences) {
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        // The new value arrives as a String; a non-numeric value throws NumberFormatException.
        final int intValue = Integer.parseInt((String)o);
        final Prefs activity = this.activity;
        if (intValue == 3) {
            final boolean found = AppUtils.found;
            if (!found) {
                this.preferences.edit();
                activity.startProSubscription();
                // Returning false tells the preference not to save the new value, so the old level
                // stays.
                return false;
            }
        }
        AppLog.log(activity, activity.logTag, "Changing User Level...");
        activity.setResult(20004, new Intent(activity, Prefs.class));
        activity.finish();
        return true;
    }
}

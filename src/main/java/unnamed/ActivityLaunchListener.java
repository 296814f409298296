package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;

public final class ActivityLaunchListener implements Preference.OnPreferenceClickListener {
    public final Intent intent;
    public final Prefs prefs;

    public ActivityLaunchListener(Prefs prefs, Intent intent) {
        this.intent = intent;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference pref) {
        // Call an activity from the preferences, and pass back some data in the return.
        this.prefs.startActivityForResult(this.intent, 10004);
        // Returning true marks the click handled; the request code 10004 identifies the result
        // when it returns to prefs.
        return true;
    }
}

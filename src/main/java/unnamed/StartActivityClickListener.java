/*
 * Starts the stored intent from prefs with request code 10004, so the result comes back to prefs
 * tagged with that code; the click always counts as handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;

public final class StartActivityClickListener implements Preference.OnPreferenceClickListener {
    public final Intent intent;
    public final Prefs prefs;

    public StartActivityClickListener(Prefs prefs, Intent intent) {
        this.intent = intent;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = this.intent;
        prefs.startActivityForResult(intent, 10004);
        return true;
    }
}

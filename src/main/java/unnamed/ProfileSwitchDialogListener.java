package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.MyListPreference;

/**
 * "No" to the Professional warning: without the subscription the Default profile becomes active
 * and the pro user level falls back to expert; the screen is then rebuilt.
 */
public final class ProfileSwitchDialogListener implements DialogInterface.OnClickListener {
    public final Prefs prefs;
    public final String profile;
    public final MyListPreference userLevel;
    public final SharedPreferences profiles;

    public ProfileSwitchDialogListener(Prefs prefs, String profile, MyListPreference userLevel, SharedPreferences profiles) {
        this.prefs = prefs;
        this.profile = profile;
        this.userLevel = userLevel;
        this.profiles = profiles;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ("3".equals(userLevel.getValue())) {
            userLevel.setValue("2");
        }
        if (profile.equalsIgnoreCase("Professional")) {
            profiles.edit().putBoolean("allow_profiles", false).putString("active_profile", "Default").commit();
            ProfilePreferences.getPreferences(prefs);
        }
        Prefs2.loadPreferences();
        prefs.finish();
        prefs.startActivity(prefs.getIntent());
    }
}

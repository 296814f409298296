package unnamed;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.signin.SignInActivity;

/**
 * Kind 0 picks the default e-mail address through the Google sign-in (its result 20010 copies the
 * signed-in user into the address), kind 1 removes the locale plug-in, and any other kind
 * calibrates the altitude offset so that the current position reads 0.
 */
public final class AccountSelectClickListener2 implements Preference.OnPreferenceClickListener {
    public final Prefs prefs;
    public final int kind;

    public AccountSelectClickListener2(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(prefs, SignInActivity.class);
                intent.putExtra("responseCode", 20010);
                prefs.startActivityForResult(intent, 10008);
                return true;
            }
            case 1:
                prefs.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.torreza.ultra.gps.l_plugin")));
                prefs.finish();
                return true;
            default: {
                Location location = AppUtils.resolveLastLocation(null, false);
                if (location == null || !location.hasAltitude()) {
                    Toast.makeText(prefs.getBaseContext(), R.string.position_not_acquired, Toast.LENGTH_LONG).show();
                    return true;
                }
                ((EditTextPreference) prefs.findPreference("prefs_alt_ofst")).setText(Float.toString((float) -location.getAltitude()));
                return true;
            }
        }
    }
}

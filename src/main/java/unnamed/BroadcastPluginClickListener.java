package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;

/**
 * Kind 0 restores the settings from a local backup file (as the local restore entry does), kind 1
 * offers the broadcast plug-in on Google Play, and any other kind sends the finish line's stop
 * point.
 */
public final class BroadcastPluginClickListener implements Preference.OnPreferenceClickListener {
    public final Prefs prefs;
    public final int kind;

    public BroadcastPluginClickListener(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                return new PreferenceClickHandler2(prefs, 0).onPreferenceClick(preference);
            case 1:
                prefs.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torreza.ultra.gps.broadcast")));
                prefs.finish();
                return true;
            default:
                AppUtils.updateSilently(prefs, null, new TrackPoint(new BasicTrackPoint("FLStop", 0.0, 0.0)));
                return true;
        }
    }
}

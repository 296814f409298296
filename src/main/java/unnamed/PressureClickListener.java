/*
 * Handles two preference clicks, chosen by kind. Kind 0 exports the settings to ugl_prefs_bkp.xml
 * in the Backups folder of the storage folder and opens a chooser to send it as an attachment; any
 * exception on the way shows a failure message. Other kinds take the last known location, fetch
 * the pressure there on a worker thread, then post this object to the UI thread, whose run writes
 * the value into "prefs_pressure".
 */
package unnamed;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

import java.io.File;

/**
 * Kind 0 writes a backup of the settings to the Backups folder and offers it to an e-mail app.
 * Any other kind fetches the sea-level pressure near the current position from the weather
 * service and makes it the reference pressure.
 */
public final class PressureClickListener implements Preference.OnPreferenceClickListener, Runnable {
    public final Prefs prefs;
    public final int kind;
    /**
     * Hand-off from the worker thread to run: written before run is posted, and read only in run.
     */
    public float pressure;

    public PressureClickListener(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            try {
                File directory = new File(Prefs2.resolveStorageDir(true, false).getPath(), "Backups");
                if (!directory.exists()) {
                    // mkdir makes only the last level of the path.
                    directory.mkdir();
                }
                File backup = new File(directory, "ugl_prefs_bkp.xml");
                Prefs2.exportPreferences(backup);
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws and the catch shows the failure message.
                Uri uri = FileProvider.getUriForFile(prefs, prefs.getPackageName() + ".FileProvider", backup);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/xml");
                intent.putExtra(Intent.EXTRA_SUBJECT, prefs.getString(R.string.app_name) + " - " + prefs.getString(R.string.backup));
                intent.putExtra(Intent.EXTRA_TEXT, prefs.getString(R.string.attached_please_find_the_latest_backup));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the app picked in the chooser read the attachment through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                prefs.startActivity(Intent.createChooser(intent, prefs.getString(R.string.ps_SendBackup)));
            } catch (Exception e) {
                AppLog.showMessage(prefs, "Prefs", prefs.getString(R.string.failed_to_create_backup), 1);
            }
            return true;
        }
        final Location location = AppUtils.resolveLastLocation(null, false);
        // Without a known position nothing is fetched, and the click still counts as handled.
        if (location == null) {
            Toast.makeText(prefs.getBaseContext(), R.string.position_not_acquired, Toast.LENGTH_LONG).show();
            return true;
        }
        // The weather service is asked off the main thread; the answer is set on it.
        new Thread() {
            @Override
            public void run() {
                pressure = (float) AppUtils.fetchPressure(new BasicTrackPoint(location.getLatitude(), location.getLongitude(), location.getAltitude()));
                // This object is passed as the Runnable, so the preference is set by run on the UI
                // thread, where preference views may be touched.
                prefs.runOnUiThread(PressureClickListener.this);
            }
        }.start();
        return true;
    }

    @Override
    public final void run() {
        ((EditTextPreference) prefs.findPreference("prefs_pressure")).setText(Float.toString(pressure));
    }
}

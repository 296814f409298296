/*
 * Kind 0 needs runtime Bluetooth permissions only from API 31 on. Below that the device picker
 * opens directly. Every other kind starts a settings restore whose outcome arrives asynchronously
 * in a RestoreObserver.
 */
package unnamed;

import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.os.Build;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

/**
 * Kind 0 picks the Bluetooth device of the server address (asking for the Bluetooth permissions
 * first from API 31 on); any other kind asks Android's backup service to restore the settings
 * from the Google cloud.
 */
public final class GcBackupClickListener implements Preference.OnPreferenceClickListener {
    public final Prefs prefs;
    public final int kind;

    public GcBackupClickListener(Prefs prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            // Both permissions must be granted, and a result of 0 counts as granted. If either is
            // missing, both are requested together.
            if (Build.VERSION.SDK_INT < 31 || (ErrorFactory.checkPermissionGranted(prefs, "android.permission.BLUETOOTH_CONNECT") == 0 && ErrorFactory.checkPermissionGranted(prefs, "android.permission.BLUETOOTH_SCAN") == 0)) {
                prefs.showBluetoothDevicePicker(true);
            } else {
                // Request code 10006 is what the permission result carries back to Prefs.
                ErrorFactory.requestPermissionsCompat(prefs, new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}, 10006);
            }
            return true;
        }
        // A nonzero status means the restore request could not be started, so the failure is
        // reported right away.
        int status = new BackupManager(prefs).requestRestore(new RestoreObserver() {
            @Override
            public void restoreFinished(int error) {
                // Reloading makes the restored values take effect in Prefs2's fields. An error of
                // 0 means success.
                Prefs2.loadPreferences();
                AppLog.showMessage(prefs, "Prefs", prefs.getString(error == 0 ? R.string.backup_restored : R.string.failed_to_restore_backup), 1);
            }
        });
        if (status != 0) {
            AppLog.showMessage(prefs, "Prefs", prefs.getString(R.string.failed_to_restore_backup), 1);
        }
        return true;
    }
}

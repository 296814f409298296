/*
 * Handles clicks on three settings entries, chosen by the mode passed at construction: choosing a
 * Bluetooth device, confirming the Passive preset and confirming a backup restore. Every branch
 * returns true, so each click is reported as handled. The restore branch builds an uploader and
 * its params and hands both to the restore button's listener, which carries the flow on once the
 * user confirms.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.signin.SignInActivity;

public final class PrefsClickListener3 implements Preference.OnPreferenceClickListener {
    public final Prefs prefs;
    /**
     * 0 selects Bluetooth, 1 the Passive preset, and any other value the restore branch.
     */
    public final int mode;

    public PrefsClickListener3(Prefs prefs, int i) {
        this.mode = i;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.mode;
        Prefs prefs = this.prefs;
        switch (i) {
            case 0:
                // Below API 31 no runtime Bluetooth grant is needed. From 31 on, both
                // BLUETOOTH_CONNECT and BLUETOOTH_SCAN must report 0 (granted) before the picker
                // opens.
                if (Build.VERSION.SDK_INT < 31 || (ErrorFactory.checkPermissionGranted(prefs, "android.permission.BLUETOOTH_CONNECT") == 0 && ErrorFactory.checkPermissionGranted(prefs, "android.permission.BLUETOOTH_SCAN") == 0)) {
                    int i2 = Prefs.UNSET;
                    prefs.showBluetoothDevicePicker(false);
                } else {
                    // Otherwise both permissions are requested in one call with request code
                    // 10005, and the picker does not open on this click.
                    ErrorFactory.requestPermissionsCompat(prefs, new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}, 10005);
                }
                return true;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(prefs);
                builder.setTitle("Passive");
                builder.setMessage("Do you really want to apply the Passive preset?");
                builder.setPositiveButton("Apply", new MultiClickListener(4, this));
                builder.setNegativeButton(R.string.cancel, new NegativeButtonListener(5));
                builder.setOnCancelListener(new DialogCancelListener(0));
                builder.show();
                return true;
            default:
                // The same params instance goes to both the uploader and the restore button
                // listener, so they share it.
                AcknowledgeParams acknowledgeParams = new AcknowledgeParams(2);
                BackupUploader backupUploader = new BackupUploader(prefs, null, null, acknowledgeParams);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(prefs);
                builder2.setTitle(R.string.restore);
                builder2.setMessage(R.string.do_you_really_want_to_restore_the_backup_);
                builder2.setPositiveButton(R.string.restore, new RestoreButtonListener(this, backupUploader, acknowledgeParams));
                builder2.setNegativeButton(R.string.cancel, new NegativeButtonListener(6));
                builder2.setOnCancelListener(new DialogCancelListener(1));
                // Signed in, the confirmation dialog is shown. If not, a message is shown, and the
                // sign-in screen opens only when the new sign-in preference is on.
                try {
                    if (backupUploader.isSignedIn()) {
                        builder2.show();
                    } else {
                        AppLog.showMessage(prefs, "Prefs", "You need to be logged on to UOS", 1);
                        if (Prefs2.prefs_new_signin) {
                            prefs.startActivity(new Intent(prefs, SignInActivity.class));
                        }
                    }
                    return true;
                } catch (Exception unused) {
                    AppLog.showMessage(prefs, "Prefs", prefs.getString(R.string.failed_to_restore_backup), 1);
                    return true;
                }
        }
    }
}

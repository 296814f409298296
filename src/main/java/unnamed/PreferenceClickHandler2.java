/*
 * Handles clicks on several preference entries, choosing the action by kind and reporting every
 * click as handled. Kind 0 opens a file browser for .xml backups. Kind 1 leads the user to
 * battery-optimization settings. Kind 2 opens the widget's store page and closes the screen. Any
 * other kind asks for a reference altitude at the last known position.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.File;

public final class PreferenceClickHandler2 implements Preference.OnPreferenceClickListener {
	public final int kind;
    public final Prefs prefs;

    public PreferenceClickHandler2(final Prefs prefs, final int kind) {
    	this.kind = kind;
        this.prefs = prefs;
    }

	@Override
    public final boolean onPreferenceClick(final Preference preference) {
        boolean onPreferenceClick = false;
        switch (this.kind) {
        // This default branch is written first but still runs only for kinds other than 0, 1 and
        // 2.
        default: {
        	final AdvLocation resolveLastLocation = AppUtils.resolveLastLocation(null, false);
            // Without a position, the dialog is skipped and a toast says that no position has been
            // acquired.
            if (resolveLastLocation != null) {
                final EditText editText = new EditText(this.prefs);
                editText.setInputType(12290);
                // PositiveListener in mode 1 receives this handler, the EditText and the position;
                // NegativeListener in mode 3 handles cancel.
                new AlertDialog.Builder(this.prefs).setTitle(R.string.enter_altitude)
                .setMessage(R.string.enter_current_reference_altitude_meter_)
                .setView(editText).setPositiveButton(R.string.ok, new PositiveListener(this, editText, resolveLastLocation, 1)).setNegativeButton(R.string.cancel, new NegativeListener(3))
                .show();
            }
            else {
                Toast.makeText(this.prefs.getBaseContext(), R.string.position_not_acquired, Toast.LENGTH_LONG).show();
            }
            onPreferenceClick = true;
            break;
        }
        case 0: {
            final BackupTask task = new BackupTask();
            task.selectFolder = false;
            task.allowNewFolder = false;
            // The browser starts in the Backups subfolder of the storage directory if that folder
            // exists, and otherwise in the storage directory itself.
            final File backupDir = new File(Prefs2.resolveStorageDir(true, false).getPath(), "Backups");
            File parent;
            if (!backupDir.exists()) {
                parent = Prefs2.resolveStorageDir(true, false);
            }
            else {
            	parent = backupDir;
            }
            task.extension = ".xml";
            // BackupCallback holds this handler and receives the task's result.
            task.listener = new BackupCallback(this);
            task.show(this.prefs, parent.getPath());
            onPreferenceClick = true;
            break;
        }
        case 1: {
            boolean restricted = false;
            // Any exception from the restriction check counts as not restricted, which leads to
            // the standard battery-optimization path below.
            try {
                restricted = AppLog.isRestricted(this.prefs);
            }
            catch (Exception ex2) {
                // treated as not restricted
            }
            // Only when both the vendor check and the restriction check return true does it open
            // the vendor's hidden-apps configuration activity, passing the package name and app
            // label.
            if (AppLog.isMiui() && restricted) {
                final Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", this.prefs.getPackageName());
                intent.putExtra("package_label", this.prefs.getText(R.string.app_name));
                this.prefs.startActivity(intent);
            }
            else {
                // First tries the per-package request to ignore battery optimizations; if starting
                // it throws, for example when no activity handles it, falls back to the general
                // optimization settings list.
                try {
                    final Intent intent = new Intent();
                    final String packageName = this.prefs.getPackageName();
                    final PowerManager powerManager = (PowerManager)this.prefs.getSystemService("power");
                    intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:" + packageName));
                    this.prefs.startActivity(intent);
                }
                catch (Exception ex) {
                    final Intent intent = new Intent();
                    this.prefs.getPackageName();
                    final PowerManager powerManager2 = (PowerManager)this.prefs.getSystemService("power");
                    intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    this.prefs.startActivity(intent);
                }
            }
            onPreferenceClick = true;
            break;
        }
        case 2: {
            this.prefs.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.torreza.ultra.gps.ugl_widget")));
            // The preferences screen closes right after the store intent is launched.
            this.prefs.finish();
            onPreferenceClick = true;
            break;
        }
        }
        return onPreferenceClick;
    }
}

/*
 * Without a signed-in user, the click closes this dialog and opens the online services under
 * request code 20007. Otherwise it saves the entered account and downloads the remote settings
 * synchronously within the click. A successful download shows the service's last message and
 * closes the dialog. A failed one reloads the stored preferences and leaves the dialog open for
 * another try.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;

/**
 * "Get Cfg" in the remote-configuration dialog: stores the account and downloads the settings;
 * without a signed-in user the button reads "Log on" and opens the online services instead.
 */
public final class GetConfigClickListener implements View.OnClickListener {
    public final GPS gps;
    public final Button button;
    public final Dialog dialog;
    public final EditText userField;
    public final EditText passwordField;
    public final GPSService gpsService;

    public GetConfigClickListener(GPS gps, Button button, Dialog dialog, EditText userField, EditText passwordField, GPSService gpsService) {
        this.gps = gps;
        this.button = button;
        this.dialog = dialog;
        this.userField = userField;
        this.passwordField = passwordField;
        this.gpsService = gpsService;
    }

    @Override
    public final void onClick(View view) {
        if (Prefs2.prefs_user.equalsIgnoreCase("")) {
            dialog.dismiss();
            gps.showOnlineServices(button, "Remote Cfg", 20007);
            return;
        }
        // The user name is trimmed, but the password is kept exactly as typed so spaces in it
        // survive.
        Prefs2.prefs_rcfg_user = userField.getText().toString().trim();
        Prefs2.prefs_rcfg_pw = passwordField.getText().toString();
        // The account is saved before the download runs.
        Prefs2.savePrefs();
        try {
            gpsService.retrieveRemoteSettings();
            Toast.makeText(gps, "Configuration has been downloaded: \n\n" + ErrorFactory.lastErrorMessage, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } catch (Exception e) {
            Toast.makeText(gps, "Failure while dowloading configuration. Please check network connection and try again.", Toast.LENGTH_LONG).show();
            // Reloading resets the preference fields to their stored values, which already include
            // the account saved above.
            Prefs2.loadPreferences();
        }
    }
}

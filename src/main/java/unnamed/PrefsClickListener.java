/*
 * Handles preference clicks for the Prefs screen, with kind selecting the action. Kind 0 asks the
 * system to uninstall a companion package and closes the screen. Any other kind uploads two
 * backups: first a zip of the existing shared-preferences files for each saved profile, then an
 * XML export of the preferences. Both uploads need a signed-in BackupUploader. A failed upload is
 * signalled through AcknowledgeParams.errorMessage, rethrown, caught, logged and still reported as
 * handled.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.signin.SignInActivity;

import java.io.File;
import java.util.ArrayList;

public final class PrefsClickListener implements Preference.OnPreferenceClickListener {
public final int kind;
public final Prefs prefs;

public PrefsClickListener(Prefs prefs, int i) {
this.kind = i;
this.prefs = prefs;
}

@Override // android.preference.Preference.OnPreferenceClickListener
public final boolean onPreferenceClick(Preference preference) {
int i = this.kind;
Prefs prefs = this.prefs;
switch (i) {
    case 0:
        // ACTION_DELETE with a package: URI opens the system uninstall prompt for that package.
        // finish then closes this screen right after launching it.
        prefs.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:com.torreza.ultra.gps.ugl_widget")));
        prefs.finish();
        return true;
    default:
        try {
            // Collects only profile files that actually exist, so missing profiles are skipped
            // rather than passed to the zip.
            ArrayList arrayList = new ArrayList();
            ArrayList profileNames = prefs.profileNames;
            int size = profileNames.size();
            int index = 0;
            while (index < size) {
                Object profile = profileNames.get(index);
                index++;
                String str = (String) profile;
                // Matching is case-insensitive, and the "default" profile maps to
                // <package>_preferences.xml. Other profiles map to
                // <package>_preferences_profile_<name>.xml; for example, profile "car" gives
                // ..._preferences_profile_car.xml.
                if (str.equalsIgnoreCase("default")) {
                    File file = new File(Prefs2.getAppDataDir(), "shared_prefs/" + prefs.getBaseContext().getPackageName() + "_preferences.xml");
                    if (file.exists()) {
                        arrayList.add(file);
                    }
                } else {
                    File file2 = new File(Prefs2.getAppDataDir(), "shared_prefs/" + prefs.getBaseContext().getPackageName() + "_preferences_profile_" + str + ".xml");
                    if (file2.exists()) {
                        arrayList.add(file2);
                    }
                }
            }
            // Temporary zip folder under the cache dir. It is created if absent, and a stale
            // archive from an earlier run is deleted before zipping.
            File file3 = new File(prefs.getCacheDir() + "/PrefsTmpZip/");
            if (!file3.exists()) {
                file3.mkdirs();
            }
            File file4 = new File(file3.toString(), "ugl_prefs_bkp_r.zip");
            if (file4.exists()) {
                file4.delete();
            }
            AppUtils.zipFiles(arrayList, file4);
            // After upload, an empty errorMessage counts as success and the local zip is removed.
            // Any other text is rethrown and ends in the catch below.
            AcknowledgeParams acknowledgeParams = new AcknowledgeParams(2);
            BackupUploader backupUploader = new BackupUploader(prefs, null, null, acknowledgeParams);
            if (backupUploader.isSignedIn()) {
                backupUploader.upload(file4, true);
                if (acknowledgeParams.errorMessage.equalsIgnoreCase("")) {
                    if (file4.exists()) {
                        file4.delete();
                    }
                    AppLog.info(prefs, "Prefs", "Backup created & uploaded", 1);
                } else {
                    throw new Exception(acknowledgeParams.errorMessage);
                }
            } else {
                AppLog.info(prefs, "Prefs", "You need to be logged on to UOS", 1);
                // When not signed in and prefs_new_signin is set, the sign-in screen opens and the
                // method returns, so the XML export is skipped. Without the flag, execution
                // continues to the export.
                if (Prefs2.prefs_new_signin) {
                    prefs.startActivity(new Intent(prefs, SignInActivity.class));
                    return true;
                }
            }
            // Second backup: the preferences are exported as XML into the storage directory and
            // uploaded the same way. Success deletes the local file.
            File file5 = new File(Prefs2.resolveStorageDir(true, false).getPath(), "ugl_prefs_bkp_r.xml");
            if (file5.exists()) {
                file5.delete();
            }
            Prefs2.exportPreferences(file5);
            AcknowledgeParams acknowledgeParams2 = new AcknowledgeParams(2);
            BackupUploader backupUploader2 = new BackupUploader(prefs, null, null, acknowledgeParams2);
            if (backupUploader2.isSignedIn()) {
                backupUploader2.upload(file5, true);
                if (acknowledgeParams2.errorMessage.equalsIgnoreCase("")) {
                    if (file5.exists()) {
                        file5.delete();
                    }
                    AppLog.info(prefs, "Prefs", "Backup created & uploaded", 1);
                } else {
                    throw new Exception(acknowledgeParams2.errorMessage);
                }
            } else {
                AppLog.info(prefs, "Prefs", "You need to be logged on to UOS", 1);
                if (Prefs2.prefs_new_signin) {
                    prefs.startActivity(new Intent(prefs, SignInActivity.class));
                }
            }
            return true;
        } catch (Exception e) {
            AppLog.info(prefs, "Prefs", "Failed to create/upload backup", 1);
            return true;
        }
}
}
}

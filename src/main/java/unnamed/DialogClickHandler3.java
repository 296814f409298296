/*
 * Routes one dialog click to one of three actions chosen by kind: renaming a folder from the file
 * picker, deleting a map file, or restoring a preferences backup into a chosen profile. Owner,
 * target and payload carry different types per action and are cast on entry, so a handler built
 * with mismatched objects fails with ClassCastException. Each action ends by refreshing the
 * relevant screen or opening a follow-up dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {

    /**
     * Selects the action: 0 renames, 1 deletes, any other value restores a backup.
     */
    public final int kind;
    public final Object target;
    public final Serializable payload;
    public final Object owner;

    public DialogClickHandler3(Object owner, Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean renamed = false;
        int kind = this.kind;
        Object target = this.target;
        Object owner = this.owner;
        Serializable payload = this.payload;
        switch (kind) {
            case 0: {
                // Payload is the folder to rename, target the EditText holding the new name, and
                // owner holds the FileSelect activity.
                File file = (File) payload;
                EditText input = (EditText) target;
                FileSelect activity = (FileSelect) ((FileSelectHolder) owner).activity;
                try {
                    // The new path is the storage directory from resolveStorageDir plus the typed
                    // name, regardless of where the old folder lies.
                    File newFile = new File(Prefs2.resolveStorageDir(true, false).getPath() + "/" + input.getText().toString());
                    renamed = file.renameTo(newFile);
                    if (!renamed) {
                        // fall back to the persisted document tree
                        DocumentFile renamedDoc = null;
                        // With no persisted tree URI, or no entry of the same name in it, renamed
                        // stays false.
                        Uri treeUri = Prefs2.getPersistedTreeUri(activity);
                        if (treeUri != null) {
                            renamedDoc = DocumentFile.fromTreeUri(activity, treeUri);
                        }
                        if (renamedDoc != null) {
                            DocumentFile original = renamedDoc.findFile(file.getName());
                            if (original != null) {
                                renamed = original.renameTo(input.getText().toString());
                            }
                        }
                    }
                    // selectedDir takes the java.io path even when the rename went through the
                    // document tree.
                    if (renamed) {
                        FileSelect.selectedDir = newFile.getPath();
                    }
                    // The default-folder preference follows a case-insensitive name match and is
                    // updated only when the rename succeeded.
                    if (renamed && file.getName().equalsIgnoreCase(Prefs2.prefs_def_folder)) {
                        Prefs2.prefs_def_folder = input.getText().toString();
                    }
                    // Preferences are saved after every attempt that does not throw, whether or
                    // not the rename succeeded.
                    Prefs2.savePrefsWithOptions(false, false);
                } catch (Exception e) {
                    AppLog.logError("FileSelect", "rename folder", e);
                }
                // The list is reloaded and the adapter notified even when the try block threw.
                activity.populateList();
                activity.rowAdapter.notifyDataSetChanged();
                if (renamed) {
                    activity.gpsService.showToast("Folder renamed", 1);
                } else {
                    activity.gpsService.showToast("Folder not renamed", 1);
                }
                break;
            }
            case 1: {
                // Payload is the map file, target its display name and owner the GPS activity.
                File file = (File) payload;
                String fileName = (String) target;
                GPS gps = (GPS) owner;
                try {
                    // Deleting the selected offline map first switches back to WorldOverview.map:
                    // through the map fragment when it is showing map type 7, otherwise only in
                    // the saved preference.
                    if (fileName.equalsIgnoreCase(Prefs2.prefs_offline_map)) {
                        MapsforgeFragment fragment = gps.mapFragment;
                        if (fragment != null && fragment.mapType == 7) {
                            fragment.setMapType2("WorldOverview.map", 7);
                        } else {
                            Prefs2.prefs_offline_map = "WorldOverview.map";
                            Prefs2.savePrefsWithOptions(false, false);
                        }
                    }
                    boolean deleted = file.delete();
                    // A false return from delete still counts as deleted when the file no longer
                    // exists afterwards.
                    if (deleted || !file.exists()) {
                        Toast.makeText(gps, gps.getString(R.string.map_file_deleted, fileName), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(gps, gps.getString(R.string.map_file_not_deleted, fileName), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e2) {
                    AppLog.logError(gps.logTag, "ShowMapFileDialog delete", e2);
                    Toast.makeText(gps, gps.getString(R.string.map_file_not_deleted, fileName), Toast.LENGTH_LONG).show();
                }
                // The navigation menu is refreshed after either outcome.
                gps.refreshNavMenu();
                break;
            }
            default: {
                // Payload lists profile names and target holds the backup files; both are indexed
                // by which, so entry n of each must describe the same profile.
                ArrayList profiles = (ArrayList) payload;
                PrefsClickListener3 prefs = ((RestoreButtonListener) owner).source;
                File selectedFile = ((File[]) target)[which];
                SharedPreferences.Editor editor = prefs.prefs.getSharedPreferences(ProfilePreferences.getPrefsName(prefs.prefs), Context.MODE_PRIVATE).edit();
                // Any choice past the first turns profiles on; choosing index 0 leaves
                // allow_profiles as it was.
                if (which > 0) {
                    editor.putBoolean("allow_profiles", true);
                }
                editor.putString("active_profile", (String) profiles.get(which));
                // commit writes synchronously, so the active profile is stored before
                // loadSharedPreferencesFromFile runs.
                editor.commit();
                try {
                    Prefs2.loadSharedPreferencesFromFile(selectedFile);
                } catch (Exception e) {
                    AppLog.notifyUser(prefs.prefs, "Prefs", prefs.prefs.getString(R.string.failed_to_restore_backup), 1);
                    // A failed load ends here, without the device id dialog.
                    break;
                }
                AppLog.notifyUser(prefs.prefs, "Prefs", prefs.prefs.getString(R.string.backup_restored), 1);
                // After a successful restore the user may edit the restored phone id;
                // RestoreConfirmListener receives the field, the profile list and the chosen
                // index.
                AlertDialog.Builder confirm = new AlertDialog.Builder(prefs.prefs);
                confirm.setTitle("Alter device id");
                EditText idInput = new EditText(prefs.prefs);
                idInput.setText(Prefs2.prefs_phone_id);
                confirm.setView(idInput);
                confirm.setPositiveButton("OK", new RestoreConfirmListener(this, idInput, profiles, which));
                confirm.show();
                break;
            }
        }
    }
}

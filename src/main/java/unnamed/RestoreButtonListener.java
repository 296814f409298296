/*
 * Downloads the backup zip into a cache folder, empties the folder it was last unpacked into,
 * unpacks it there, then collects the main preferences file and each file the profile filter
 * accepts. Two parallel lists keep each file next to the name shown for it, so the row index
 * picked in the dialog selects the matching file in DialogClickHandler3, which also receives the
 * names and 2. Any failure along the way, including a backup with no settings, ends in the same
 * failed-to-restore message.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Confirms the restore from UOS: the backup zip that the UOS backup uploaded is fetched and
 * unpacked, and its stores (Default and the profiles) are offered; the chosen one is restored by
 * DialogClickHandler3.
 */
public final class RestoreButtonListener implements DialogInterface.OnClickListener {
    public final PrefsClickListener3 source;
    public final BackupUploader uploader;
    public final AcknowledgeParams params;

    public RestoreButtonListener(PrefsClickListener3 source, BackupUploader uploader, AcknowledgeParams params) {
        this.source = source;
        this.uploader = uploader;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Prefs prefs = source.prefs;
        try {
            // The downloaded zip and its unpacked copy share this cache folder.
            File dir = new File(prefs.getCacheDir(), "PrefsTmpZip");
            dir.mkdirs();
            File zip = new File(dir, "ugl_prefs_bkp_r.zip");
            // The remote name and the local file name are the same.
            uploader.download(zip.getName(), zip);
            File unpacked = new File(dir, "restore");
            // Files left from an earlier restore are deleted first so they are not offered again;
            // listFiles gives null while the folder does not exist yet.
            File[] old = unpacked.listFiles();
            if (old != null) {
                for (File f : old) f.delete();
            }
            AppUtils.unzipFile(zip.getPath(), unpacked.getPath());
            // Default first: DialogClickHandler3 turns profiles on for any later entry.
            String base = prefs.getPackageName() + "_preferences";
            ArrayList<File> files = new ArrayList<File>();
            ArrayList<String> profiles = new ArrayList<String>();
            File main = new File(unpacked, base + ".xml");
            if (main.exists()) {
                files.add(main);
                profiles.add("Default");
            }
            File[] all = unpacked.listFiles(new ProfileFileFilter());
            if (all != null) {
                for (File f : all) {
                    files.add(f);
                    // The marker is 21 characters long, so a file named
                    // pkg_preferences_profile_Hiking.xml yields the profile name Hiking.
                    profiles.add(f.getName().substring(f.getName().indexOf("_preferences_profile_") + 21).replace(".xml", ""));
                }
            }
            if (files.isEmpty()) {
                throw new Exception("no settings in the backup");
            }
            new AlertDialog.Builder(prefs).setTitle(R.string.restore)
                    .setItems(profiles.toArray(new String[0]), new DialogClickHandler3(this, files.toArray(new File[0]), profiles, 2))
                    .show();
        } catch (Exception e) {
            AppLog.showMessage(prefs, "Prefs", prefs.getString(R.string.failed_to_restore_backup), 1);
        }
    }
}

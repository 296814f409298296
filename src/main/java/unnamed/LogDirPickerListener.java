package unnamed;

import android.view.View;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.FileDirPreference;

/**
 * The button of the log folder: a folder picker that starts in the folder typed so far (or the
 * storage folder) and writes the chosen folder into the field.
 */
public final class LogDirPickerListener implements View.OnClickListener {
    public final int kind;
    public final Prefs prefs;

    public LogDirPickerListener(int kind, Prefs prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        BackupTask task = new BackupTask();
        task.selectFolder = true;
        task.allowNewFolder = true;
        task.callback = new BackupCallback(this);
        String path = getPreference().getEditText().getText().toString();
        if (path.equalsIgnoreCase("") || !new java.io.File(path).isDirectory()) {
            path = Prefs2.resolveStorageDir(false, false).getPath();
        }
        task.show(prefs, path);
    }

    public final FileDirPreference getPreference() {
        return (FileDirPreference) prefs.findPreference("prefs_log_dir_new");
    }
}

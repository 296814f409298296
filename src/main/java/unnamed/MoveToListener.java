package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.FileSelect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Moves tracks to the folder picked from the Move to list, whose items are: the storage folder,
 * its subfolders, the internal folder, the internal subfolders. Kind 0 moves the track of one
 * per-track dialog (owner is its FileSelectDialogListener), kind 1 the checked tracks (owner is
 * FileSelect).
 */
public final class MoveToListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final String baseName;

    public MoveToListener(int kind, Object owner) {
        this(owner, null, kind);
    }

    public MoveToListener(Object owner, String baseName, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.baseName = baseName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileSelect activity = kind == 0 ? ((FileSelectDialogListener) owner).activity : (FileSelect) owner;
        ArrayList<File> targets = new ArrayList<>();
        targets.add(Prefs2.resolveStorageDir(true, false));
        for (File dir : FileSelect.dirFiles) {
            targets.add(dir);
        }
        targets.add(Prefs2.resolveStorageDir(true, true));
        for (File dir : FileSelect.internalDirs) {
            targets.add(dir);
        }
        String targetDir = targets.get(which).getPath();
        if (kind == 0) {
            activity.moveLogs(baseName, targetDir);
        } else {
            ArrayList<HashMap<String, String>> rows = FileSelect.logRows;
            for (int i = 0; i < rows.size(); i++) {
                if ("1".equals(rows.get(i).get("check"))) {
                    activity.moveLogs(FileSelect.logFiles[i].toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "")
                            .replace(".gpx", "").replace(".csv", ""), targetDir);
                }
            }
        }
        activity.populateList();
        activity.rowAdapter.notifyDataSetChanged();
    }
}

/*
 * Reacts to clicks on FileSelect's folder dialogs. Every case works on the static
 * FileSelect.selectedDir, which the screen shares, and refresh() re-reads the list after any
 * change that alters it. Cases 1 to 3 only open a further dialog and return, leaving the real work
 * to that dialog's buttons. Cases 4, 5, 7 and 8 open the same tree picker but with different
 * request codes, so that FileSelect's result handler can tell them apart.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.widget.EditText;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.R;

import java.io.File;

/**
 * FileSelect's folder options (kind 0), in the order of the list: set as default, new, rename,
 * delete, and from user level 2 the storage-access entries add tree, pick main tree, deactivate,
 * import and export a folder. Kind 1 is the Yes button that deletes the selected folder.
 */
public final class FileSelectHolder implements DialogInterface.OnClickListener {
    public final int kind;
    public final FileSelect activity;

    /**
     * The activity is passed as Object and cast here, so a caller that passes something other than
     * a FileSelect fails at construction.
     */
    public FileSelectHolder(int kind, Object activity) {
        this.kind = kind;
        this.activity = (FileSelect) activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FileSelect activity = this.activity;
        // selectedDir may hold a plain path or a tree URI string. Either way it is wrapped as a
        // File, and only the name and equality checks below use it.
        File selected = new File(FileSelect.selectedDir);
        if (kind == 1) {
            // Skips the delete when the selection equals the storage folder. The selection is
            // cleared only when the recursive delete reports success, so a failed delete leaves it
            // selected. The list is refreshed in both cases.
            if (!selected.equals(Prefs2.getStorageDir()) && AppUtils.deleteRecursive(selected)) {
                FileSelect.selectedDir = "";
            }
            refresh();
            return;
        }
        switch (which) {
            case 0:
                // A tree URI is stored whole; a folder by its name below the log folder.
                Prefs2.prefs_def_folder = AppUtils.hasColon(FileSelect.selectedDir) ? FileSelect.selectedDir : selected.getName();
                Prefs2.savePrefsWithOptions(false, false);
                refresh();
                return;
            case 1: {
                // A fresh field is made for each dialog, and the OK listener receives it so that
                // it can read the typed name when clicked.
                EditText name = new EditText(activity);
                name.setSingleLine();
                new AlertDialog.Builder(activity).setTitle(R.string.new_folder).setView(name)
                        .setPositiveButton(R.string.ok, new EmojiDialogClickListener(0, this, name))
                        .setNegativeButton(R.string.cancel, new NoOpDialogClickListener(0)).show();
                return;
            }
            case 2: {
                EditText name = new EditText(activity);
                name.setSingleLine();
                // The rename field starts with the current folder name.
                name.setText(selected.getName());
                new AlertDialog.Builder(activity).setTitle(R.string.rename).setView(name)
                        .setPositiveButton(R.string.ok, new DialogClickHandler3(this, name, selected, 0))
                        .setNegativeButton(R.string.cancel, new NoOpDialogClickListener(0)).show();
                return;
            }
            case 3:
                // The Yes button is a kind 1 holder. It reads FileSelect.selectedDir again when
                // clicked rather than using this selected value.
                new AlertDialog.Builder(activity).setTitle(R.string.delete).setMessage(selected.getName())
                        .setPositiveButton(R.string.yes, new FileSelectHolder(1, activity))
                        .setNegativeButton(R.string.no, new NoOpDialogClickListener(0)).show();
                return;
            case 4:
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 111);
                return;
            case 5:
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 114);
                return;
            case 6:
                // Releases the granted trees and goes back to the log folder on the file system.
                for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
                    activity.getContentResolver().releasePersistableUriPermission(permission.getUri(), 3);
                }
                // Clears the tree setting and both cached values together, so none of them still
                // refers to a released tree.
                Prefs2.prefs_log_dir_SAF = "";
                Prefs2.cached_StorageDir = null;
                Prefs2.cachedPermittedUri = null;
                Prefs2.savePrefsWithOptions(false, false);
                // The selection may point inside a released tree, so it is dropped.
                FileSelect.selectedDir = "";
                refresh();
                return;
            case 7:
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 115);
                return;
            case 8:
                activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 116);
                return;
            // Any other index does nothing.
            default:
        }
    }

    /**
     * The list data is rebuilt first, then the adapter is notified, so the rows redraw from the
     * new data.
     */
    private void refresh() {
        activity.populateList();
        activity.rowAdapter.notifyDataSetChanged();
    }
}

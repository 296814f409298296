package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A file or folder picker over the file system. The list shows ".." and the sub-folders, and in
 * file mode the files that end with extension. A chosen file goes to listener; in folder mode
 * the shown folder is chosen with the positive button and goes through DialogClickHandler6 to
 * callback; "+" makes a new folder through CreateFolderClickListener.
 */
public final class BackupTask implements DialogInterface.OnClickListener {
    public boolean selectFolder;
    public boolean allowNewFolder;
    /** The name proposed for a new folder. */
    public String defaultName = "";
    /** Read by TrackFileFilter: list folders only. */
    public boolean directoriesOnly;
    /** Read by TrackFileFilter: the file name ending to list ("" lists every file). */
    public String extension = "";
    /** Read by DialogClickHandler6: a chosen folder the app cannot write to is refused. */
    public boolean checkWriteAccess;
    /** Read by DialogClickHandler6: a chosen storage root gets the sub-folder subfolderName. */
    public boolean useSubfolder;
    public String subfolderName = "";
    public BackupCallback listener;
    public BackupCallback callback;
    public Activity activity;
    public File current;
    public File[] entries;

    public final void show(Activity activity, String path) {
        this.activity = activity;
        this.current = new File(path);
        this.directoriesOnly = selectFolder;
        ArrayList<File> shown = new ArrayList<File>();
        File[] listed = current.listFiles(new TrackFileFilter(0, this));
        if (listed != null) {
            shown.addAll(Arrays.asList(listed));
        }
        File[] folders = current.listFiles();
        if (!directoriesOnly && folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory() && !shown.contains(folder)) {
                    shown.add(folder);
                }
            }
        }
        // Folders first, each group by name.
        shown.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
        if (current.getParentFile() != null) {
            shown.add(0, current.getParentFile());
        }
        entries = shown.toArray(new File[0]);
        String[] names = new String[entries.length];
        for (int i = 0; i < names.length; i++) {
            File entry = entries[i];
            names[i] = entry.equals(current.getParentFile()) ? ".." : (entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(current.getPath()).setItems(names, this);
        if (selectFolder) {
            builder.setPositiveButton(android.R.string.ok, this);
            if (allowNewFolder) {
                builder.setNeutralButton("+", this);
            }
        }
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            new DialogClickHandler6(this, current.getPath(), activity, 1).onClick(dialog, which);
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            final EditText name = new EditText(activity);
            name.setText(defaultName);
            new AlertDialog.Builder(activity).setTitle("+").setView(name)
                    .setPositiveButton(android.R.string.ok, new CreateFolderClickListener(this, name, current.getPath(), activity))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> show(activity, current.getPath()))
                    .show();
        } else if (which >= 0) {
            File chosen = entries[which];
            if (chosen.isDirectory()) {
                show(activity, chosen.getPath());
            } else {
                listener.onSelected(chosen);
            }
        }
    }
}

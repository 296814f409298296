package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.torreza.lite.gps.logger.FileSelect;

/**
 * OK of the cloud dialog: takes the folder and file names and runs the upload, in the background
 * when prefs_async_send is set. Without a file name field each track keeps its own name.
 */
public final class ExportOkListener implements DialogInterface.OnClickListener {
    public final FileSelectHost host;
    public final EditText folderText;
    public final EditText fileText;
    public final String fileName;

    public ExportOkListener(FileSelectHost host, EditText folderText, EditText fileText, String fileName) {
        this.host = host;
        this.folderText = folderText;
        this.fileText = fileText;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.remoteFolder = folderText.getText().toString();
        host.remoteFile = fileText != null ? fileText.getText().toString() : null;
        if (Prefs2.prefs_async_send) {
            host.asyncMode = true;
            FileSelect.taskRunner.execute(host, fileName);
        } else {
            host.asyncMode = false;
            host.resolvePaths(host.joinPaths(fileName).split(":\\+:"));
        }
    }
}

/*
 * Handles the format choice of a single-track export dialog. The chosen file is stored on the
 * owning activity, and then the system create-document picker is opened. The picker's result goes
 * to that activity rather than to this listener, so the activity field is the only link between
 * the choice and the later write.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

/**
 * Export of one track: the chosen format (KML, GPX, CSV, NMEA in list order) becomes FileSelect's
 * exportFile, and the document picker asks where to write it (request 113).
 */
public final class ExportFormatClickListener implements DialogInterface.OnClickListener {
    public final FileSelectDialogListener listener;
    public final String baseName;
    public final File kmlFile;
    public final String kmlPath;
    public final File gpxFile;
    public final File csvFile;
    public final File txtFile;

    public ExportFormatClickListener(FileSelectDialogListener listener, String baseName, File kmlFile, String kmlPath, File gpxFile, File csvFile, File txtFile) {
        this.listener = listener;
        this.baseName = baseName;
        this.kmlFile = kmlFile;
        this.kmlPath = kmlPath;
        this.gpxFile = gpxFile;
        this.csvFile = csvFile;
        this.txtFile = txtFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Maps the list index to a file. 0 gives KML, 1 gives GPX and 2 gives CSV, and any other
        // index, including 3, falls through to the txt file. For example, which = 1 picks gpxFile.
        File file = which == 0 ? kmlFile : which == 1 ? gpxFile : which == 2 ? csvFile : txtFile;
        // Must be set before the picker starts, so the value is already in place when the picker's
        // result arrives.
        listener.activity.exportFile = file;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picker accepts any type, and the track file's own name is offered as the suggested
        // document name.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, file.getName());
        listener.activity.startActivityForResult(intent, 113);
    }
}

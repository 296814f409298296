/*
 * Dialog click handler that maps the chosen format label to one of four prepared files and opens
 * that file through the activity held by the file-select listener.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

public final class ExportFormatListener implements DialogInterface.OnClickListener {
    public final File kmlFile;
    public final ArrayList formats;
    public final File gpxFile;
    public final File nmeaFile;
    public final File csvFile;
    public final FileSelectDialogListener fileSelectDialogListener;

    public ExportFormatListener(FileSelectDialogListener fileSelectDialogListener, File file, ArrayList arrayList, File file2, File file3, File file4) {
        this.kmlFile = file;
        this.formats = arrayList;
        this.gpxFile = file2;
        this.nmeaFile = file3;
        this.csvFile = file4;
        this.fileSelectDialogListener = fileSelectDialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList arrayList = this.formats;
        ((String) arrayList.get(i)).equalsIgnoreCase("KML");
        // Labels are compared case-insensitively in turn. GPX, NMEA and CSV each pick their own
        // file, and any other label, including KML, leaves the KML file chosen. For example,
        // clicking index 1 of the list [KML, CSV] opens csvFile.
        File file = ((String) arrayList.get(i)).equalsIgnoreCase("GPX") ? this.gpxFile : this.kmlFile;
        if (((String) arrayList.get(i)).equalsIgnoreCase("NMEA")) {
            file = this.nmeaFile;
        }
        if (((String) arrayList.get(i)).equalsIgnoreCase("CSV")) {
            file = this.csvFile;
        }
        this.fileSelectDialogListener.activity.openFile(file);
    }
}

package unnamed;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

/**
 * Open with: opens the format picked from the list of formats the track has.
 */
public final class FormatSelectClickListener implements DialogInterface.OnClickListener {
    public final FileSelectDialogListener listener;
    public final File kmlFile;
    public final ArrayList formats;
    public final File gpxFile;
    public final File txtFile;
    public final File csvFile;

    public FormatSelectClickListener(FileSelectDialogListener listener, File kmlFile, ArrayList formats, File gpxFile, File txtFile, File csvFile) {
        this.listener = listener;
        this.kmlFile = kmlFile;
        this.formats = formats;
        this.gpxFile = gpxFile;
        this.txtFile = txtFile;
        this.csvFile = csvFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String format = (String) formats.get(which);
        File file = format.equals("KML") ? kmlFile : format.equals("GPX") ? gpxFile : format.equals("NMEA") ? txtFile : csvFile;
        listener.activity.openFile(file);
    }
}

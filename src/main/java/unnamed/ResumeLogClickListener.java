/*
 * Takes the log name at the tapped row, closes the list and searches AppUtils.logFiles for the
 * first file with that name. Its name, marked with #FN#, and the name of its parent folder go to
 * the start dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.torreza.lite.gps.logger.GPSService;

import java.io.File;

/** A log picked from the resume list opens the start dialog for it (same name and folder). */
public final class ResumeLogClickListener implements DialogInterface.OnClickListener {
    public final ArrayAdapter adapter;
    public final Context context;
    public final GPSService gpsService;

    public ResumeLogClickListener(ArrayAdapter adapter, Context context, GPSService gpsService) {
        this.adapter = adapter;
        this.context = context;
        this.gpsService = gpsService;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = (String) adapter.getItem(which);
        dialog.dismiss();
        // If no file matches, the list has already closed and nothing further happens.
        for (Object o : AppUtils.logFiles) {
            File logFile = (File) o;
            if (logFile.getName().equals(name)) {
                AppUtils.showStartTrackDialog(context, gpsService, "#FN#" + name, logFile.getParentFile().getName());
                return;
            }
        }
    }
}

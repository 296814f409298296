package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.torreza.lite.gps.logger.GPSService;

import java.io.File;

/**
 * Start of the Generate POI dialog: marks a POI on the track every interval of the unit chosen
 * (minutes, hours, meters, steps, positions, or stops of that many minutes), keeps them as the
 * track's POIs, then views the track. Unless "apply to loaded track" is checked, the track is
 * loaded from its file first.
 */
public final class GeneratePoiClickListener implements View.OnClickListener {
    public final Spinner spinner;
    public final EditText intervalText;
    public final String baseName;
    public final CheckBox applyToLoaded;
    public final CheckBox removeExisting;
    public final Handler handler;
    public final ActivityCallback callback;
    public final Dialog dialog;

    public GeneratePoiClickListener(Spinner spinner, EditText intervalText, String baseName, CheckBox applyToLoaded, CheckBox removeExisting, Handler handler, ActivityCallback callback, Dialog dialog) {
        this.spinner = spinner;
        this.intervalText = intervalText;
        this.baseName = baseName;
        this.applyToLoaded = applyToLoaded;
        this.removeExisting = removeExisting;
        this.handler = handler;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GPSService service = ((FileSelectDialogListener) callback.target).activity.gpsService;
        try {
            double interval = Double.parseDouble(intervalText.getText().toString());
            if (!applyToLoaded.isChecked()) {
                for (String extension : new String[]{".gpx", ".kml", ".csv", ".nmea", ".txt"}) {
                    if (new File(baseName + extension).exists()) {
                        service.importTrack(baseName + extension);
                        break;
                    }
                }
            }
            RouteSplitter splitter = new RouteSplitter();
            splitter.service = service;
            splitter.locations = service.trackPoints2;
            splitter.splitTrack(true, interval, spinner.getSelectedItemPosition());
            synchronized (service.waypoints) {
                if (removeExisting.isChecked()) {
                    service.waypoints.clear();
                }
                service.waypoints.addAll(splitter.splits);
            }
            service.savePois();
        } catch (Exception e) {
            AppLog.error("GeneratePOI", "Generating POIs failed", e);
            service.showToast("Generating POIs failed: " + e.getMessage(), 1);
            return;
        }
        dialog.dismiss();
        handler.post(callback);
    }
}

/*
 * Each tick reads the last known location and compares its time with the service's clock. Until a
 * fix is recent enough it toggles a title marker. On the first recent fix it sets the plain title,
 * rewrites the place field, moves focus and calls cancel so no further ticks change the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.widget.EditText;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

/**
 * Keeps the start dialog's title on the fix state: while no fix at most 25 s old is there the
 * title blinks a marker; with one, the name templates are resolved at that position once.
 */
public final class StartDialogUpdater extends CountdownTicker {
    public final GPSService gpsService;
    public final Context context;
    public final Dialog dialog;
    public final EditText nameField;
    public final EditText placeField;
    /**
     * Alternates between empty and "[+]" on each tick without a fix; it starts empty, so the first
     * tick shows the marker.
     */
    public String blinkState = "";

    public StartDialogUpdater(GPSService gpsService, Context context, Dialog dialog, EditText nameField, EditText placeField) {
        this.gpsService = gpsService;
        this.context = context;
        this.dialog = dialog;
        this.nameField = nameField;
        this.placeField = placeField;
    }

    @Override
    public void onTick() {
        try {
            Location fix = AppUtils.resolveLastLocation(null, false);
            // The fix must be less than 25000 ms older than the service's current time: with now
            // at 100000 ms a fix at 80000 passes (80000 > 75000), one at 70000 does not.
            if (fix != null && fix.getTime() > gpsService.currentTimestamp().getTime() - 25000L) {
                dialog.setTitle(R.string.start_track_log);
                if (placeField != null) {
                    // placeField may be null, in which case only the title and focus change;
                    // otherwise its current text is the template resolved at the fix position.
                    LogNameInfo info = AppUtils.buildLogName(placeField.getText().toString(), new TrackPoint(fix), null, gpsService);
                    placeField.setText(info.name);
                }
                nameField.requestFocus();
                nameField.setSelection(nameField.getText().length());
                // cancel comes before the return so no later tick overwrites the resolved title
                // and place.
                cancel();
                return;
            }
            blinkState = blinkState.equalsIgnoreCase("[+]") ? "" : "[+]";
            dialog.setTitle(context.getString(R.string.start_track_log) + " " + blinkState);
        } catch (Exception e) {
            AppLog.logError(AppUtils.logTag, "Error in onTick: Start track/log", e);
        }
    }

    /**
     * If no fix ever arrived, the title keeps whatever blink state the last tick left.
     */
    @Override
    public void onFinish() {
    }
}

/*
 * Runs as a ticker while the POI dialog is open. Each onTick does one of three things: it copies
 * an edited POI's position and stops, it copies the latest fix, or it blinks the title. Every
 * filled position moves focus to the name field with the cursor at its end.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.widget.EditText;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

/**
 * Fills the POI dialog's position fields: an edited POI's own position once, otherwise the
 * latest fix on every tick until a fix at most 25 s old was shown (in live mode the fields keep
 * following the fixes). Without a fix the title blinks a marker.
 */
public final class PoiCacheTask extends CountdownTicker {
    public final TrackPoint editedPoi;
    public final GPSService gpsService;
    public final boolean liveMode;
    public final Context context;
    public final Dialog dialog;
    public final EditText latitudeField;
    public final EditText longitudeField;
    public final EditText altitudeField;
    public final EditText nameField;
    /**
     * Toggles between empty and "[+]" on each tick without a fix, which gives the blinking title.
     */
    public String blinkState = "";

    public PoiCacheTask(TrackPoint editedPoi, GPSService gpsService, boolean liveMode, Context context, Dialog dialog,
            EditText latitudeField, EditText longitudeField, EditText altitudeField, EditText nameField) {
        this.editedPoi = editedPoi;
        this.gpsService = gpsService;
        this.liveMode = liveMode;
        this.context = context;
        this.dialog = dialog;
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
        this.altitudeField = altitudeField;
        this.nameField = nameField;
    }

    private void show(double lat, double lon, double alt) {
        latitudeField.setText(AppUtils.formatLatLng(lat));
        longitudeField.setText(AppUtils.formatLatLng(lon));
        altitudeField.setText(AppUtils.formatAltitude(alt));
        nameField.requestFocus();
        nameField.setSelection(nameField.getText().length());
    }

    @Override
    public void onTick() {
        try {
            if (editedPoi != null) {
                show(editedPoi.latitude, editedPoi.longitude, editedPoi.altitude);
                // An edited POI's position does not change between ticks, so one fill is enough
                // and the ticker stops.
                cancel();
                return;
            }
            Location fix = AppUtils.resolveLastLocation(null, false);
            if (fix != null) {
                show(fix.getLatitude(), fix.getLongitude(), fix.getAltitude());
                // Example: with service time 100000 ms, a fix stamped 80000 is 20 s old and stops
                // the ticks, while one stamped 70000 is 30 s old and keeps them going. In live
                // mode this branch is never taken.
                if (!liveMode && fix.getTime() > gpsService.currentTimestamp().getTime() - 25000L) {
                    // Resets the title, which removes any blink marker left by earlier ticks.
                    dialog.setTitle(R.string.new_poi);
                    cancel();
                }
                // With a fix the blink step is skipped, even when the fix is too old to stop the
                // ticker.
                return;
            }
            blinkState = blinkState.equalsIgnoreCase("[+]") ? "" : "[+]";
            dialog.setTitle(context.getString(R.string.new_poi) + " " + blinkState);
        } catch (Exception e) {
            // The exception is only logged, so it does not leave onTick.
            AppLog.logError(AppUtils.logTag, "Error in onTick: POI dialog", e);
        }
    }

    @Override
    public void onFinish() {
    }
}

/*
 * Converts each pressure sensor reading into an altitude and publishes the reading, the altitude
 * and a license flag through static AppUtils fields. The reference pressure comes from
 * Prefs2.prefs_pressure.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class AltitudeListener implements SensorEventListener {
    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float pressure = sensorEvent.values[0];
        // Uses the standard barometric formula, so a reading equal to the reference pressure gives
        // a ratio of 1 and an altitude of 0.
        float altitude = 44330.0f * (1.0f - ((float) Math.pow(pressure / Prefs2.prefs_pressure, 0.19029495120048523d)));
        AppUtils.hasLicense = true;
        AppUtils.distance = pressure;
        AppUtils.accuracyLimit = altitude;
    }
}

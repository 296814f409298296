package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.torreza.lite.gps.logger.GPS;

/**
 * Fuses accelerometer and magnetometer readings into an azimuth. Orientation-sensor events are
 * only copied into matrixValues and never enter that calculation.
 */
public final class OrientationSensorListener implements SensorEventListener{

    public final GPS gps;

    /**
     * Flag indicating that we have received new Sensor information
     */
    public boolean hasSensorData;


    /**
     * Publishes the first fused reading. It is then reset to 1, so only every tenth fused reading
     * after that is published.
     */
    public int sampleCounter;

    /**
     * Raw accelerometer values
     */
    public final float[] accelerometerValues;

    /**
     * Raw Magnetometer values in 3 Dimensions
     */
    public final float[] magnetometerValues;

    /**
     * Values resulting from Calculation the inputs of accelerometer and magnetic
     * field sensor estimate that are used here.
     */
    public final float[] matrixR, matrixRremapped, matrixI, matrixOrientation;
    /**
     * Raw values of the orientation sensor
     */
    public final float[] matrixValues;

    /**
     * Azimuth corrected in degrees from 0 to 360
     */
    public float azimuthCorrected;

    public OrientationSensorListener(GPS gps) {
        this.gps = gps;
        hasSensorData = false;
        accelerometerValues = new float[3];
        magnetometerValues = new float[3];
        matrixR = new float[9];
        matrixRremapped = new float[9];
        matrixI = new float[9];
        matrixOrientation = new float[3];
        matrixValues = new float[3];
    }
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // A zero on the checked axis counts as "not yet received", so a real zero reading there
        // delays hasSensorData.
        switch(event.sensor.getType()){
            case Sensor.TYPE_ACCELEROMETER:
                System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
                // usable only once the magnetometer has delivered a reading
                if(magnetometerValues[0] != 0) {
                    hasSensorData = true;
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
                // usable only once the accelerometer has delivered a reading
                if(accelerometerValues[2] != 0) {
                    hasSensorData = true;
                }
                break;
            case Sensor.TYPE_ORIENTATION:
                for (int i=0; i < 3; i++){
                    matrixValues[i] = event.values[i];
                }
                break;
        }
        if (hasSensorData){
            // Returns false when no matrix can be computed (for instance in free fall), and then
            // nothing below is updated.
            if (SensorManager.getRotationMatrix(matrixR, matrixI, accelerometerValues, magnetometerValues))
            {
                // Maps device Y onto world Z, so the azimuth refers to the direction the device
                // faces when held upright.
                SensorManager.remapCoordinateSystem(matrixR, SensorManager.AXIS_X, SensorManager.AXIS_Z, matrixRremapped);

                SensorManager.getInclination(matrixI);
                SensorManager.getOrientation(matrixRremapped, matrixOrientation); // matrixOrientation azimuth pitch roll
                // only every few readings are logged and published
                if (sampleCounter++ % 10 == 0) {
                    // The azimuth arrives in radians in -π..π. For example -π/2 gives -90, which
                    // becomes 270.
                    azimuthCorrected = (float) Math.toDegrees(matrixOrientation[0]);
                    if (azimuthCorrected < 0) {
                        azimuthCorrected += 360;
                    }
                    AppLog.log("Reading", String.format("Preferred:\nazimuth (Z): %7.3f \npitch (X): %7.3f\nroll (Y): %7.3f",
                            azimuthCorrected,
                            Math.toDegrees(matrixOrientation[1]),
                            Math.toDegrees(matrixOrientation[2])), true);
                    if (gps.sensorMode == 2) {
                        AppUtils.azimuth = azimuthCorrected;
                    }
                    sampleCounter = 1;
                }
            }
        }
    }
}

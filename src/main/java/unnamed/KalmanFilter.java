/*
 * One-dimensional Kalman smoothing of latitude and longitude: each fix moves the estimate toward
 * the reading by a gain computed from the current variance and the fix's accuracy.
 */
package unnamed;

public final class KalmanFilter {

    public long timestamp;
    public double lat;
    public double lng;
    /**
     * A negative value means there is no fix yet, so the first update simply takes the reading.
     */
    public float variance = -1.0f;

    public final void update(double latitude, double longitude, float accuracy, long time) {
        if (accuracy < 1.0f) {
            accuracy = 1.0f;
        }
        float f4 = this.variance;
        if (f4 < 0.0f) {
            this.timestamp = time;
            this.lat = latitude;
            this.lng = longitude;
            this.variance = accuracy * accuracy;
            return;
        }
        long j2 = time - this.timestamp;
        if (j2 > 0) {
            // the variance grows with the time elapsed since the last update
            f4 += j2 * 3.0f * 3.0f / 1000.0f;
            this.variance = f4;
            this.timestamp = time;
        }
        // Example: a variance of 100 grows to 109 after 1000 ms; with accuracy 10 the gain is
        // 109/209, about 0.52, and the variance drops to about 52.
        float f8 = f4 / ((accuracy * accuracy) + f4);
        double d3 = f8;
        double d4 = this.lat;
        this.lat = ((latitude - d4) * d3) + d4;
        double d5 = this.lng;
        this.lng = ((longitude - d5) * d3) + d5;
        this.variance = (1.0f - f8) * f4;
    }
}

/*
 * For a latitude, longitude and millisecond timestamp, finds the two times around the nearest
 * solar transit when the sun crosses -6 degrees altitude. Results go to riseTime and setTime, and
 * polarState is 0 when the sun is above that altitude at the timestamp and 1 otherwise. Read the
 * fields only after calculate returns.
 */
package unnamed;

public final class SunriseCalculator {
   public static SunriseCalculator sharedInstance;
   public long riseTime;
   public long setTime;
   public int polarState;

   public final void calculate(double latitude, double longitude, long timestamp) {
      // days since 2000-01-01 12:00 UTC
      float days = (timestamp - 946728000000L) / 8.64E07F;
      float meanAnomaly = 0.01720197F * days + 6.24006F;
      double anomaly = meanAnomaly;
      double center = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
      double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center;
      double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
      // Turns longitude into a fraction of a day; longitude 90 gives -0.25.
      double longitudeOffset = -longitude / 360.0;
      // Rounding picks the transit cycle nearest to the timestamp, shifted by the longitude
      // offset.
      double cycle = Math.round(days - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
      double approxTransit = Math.sin(anomaly) * 0.0053 + cycle;
      double transit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + approxTransit;
      double sinLongitude = Math.sin(eclipticLongitude);
      double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
      double latitudeRadians = 0.01745329238474369 * latitude;
      // sine of a sun altitude of -6 degrees
      double sinAltitude = Math.sin(-0.10471975803375244);
      double sinLatitude = Math.sin(latitudeRadians);
      double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
      double cosLatitude = Math.cos(latitudeRadians);
      // A value outside -1..1 means the sun never crosses the -6 degree altitude that day.
      double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
      // The sun stays below the altitude all day, so the state is 1 and both times are -1.
      if (cosHourAngle >= 1.0) {
         this.polarState = 1;
         this.riseTime = -1L;
         this.setTime = -1L;
         return;
      }

      // The sun stays above the altitude all day, so the state is 0 and both times are -1.
      if (cosHourAngle <= -1.0) {
         this.polarState = 0;
         this.riseTime = -1L;
         this.setTime = -1L;
         return;
      }

      // acos gives 0 to pi, and dividing by 2 pi gives 0 to 0.5 of a day; cosHourAngle 0 gives
      // 0.25, which is six hours either side of transit.
      double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
      // Days are turned back into milliseconds and added to the 2000 epoch.
      this.riseTime = Math.round((transit + hourAngle) * 8.64E07) + 946728000000L;
      this.setTime = Math.round((transit - hourAngle) * 8.64E07) + 946728000000L;
      // The state is 0 only when the timestamp lies strictly between the two times.
      if (this.setTime < timestamp && this.riseTime > timestamp) {
         this.polarState = 0;
         return;
      }

      this.polarState = 1;
   }
}

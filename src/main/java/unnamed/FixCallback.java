package unnamed;

import android.location.Location;

/**
 * Receives the fix a OneTimeFixTask settled on (null when none arrived) and the milliseconds it
 * took.
 */
public interface FixCallback {
   void onFix(Location location, long elapsedMillis);
}

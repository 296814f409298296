package unnamed;

import android.location.Location;

/**
 * Receives the fix a OneTimeFixTask settled on (null when none arrived before the timeout).
 */
public interface LocationCallback {
   void onLocation(Location location);
}

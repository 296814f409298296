/*
 * Callback that receives a GeoPosition together with one boolean and two float values.
 */
package unnamed;

import com.torreza.lite.gps.logger.position.GeoPosition;

public interface LocationUpdateListener {
    void update(GeoPosition location, boolean val, float f, float f2);
}

/*
 * A single-method callback that receives a CameraPosition each time a change is reported to it.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

public interface ServiceCallbacks {
	void onCameraPositionChanged(CameraPosition cameraPosition);
}

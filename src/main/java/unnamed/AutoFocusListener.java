/*
 * Receives camera autofocus completion and posts a CameraRunnable carrying this listener to the
 * controller's handler, ignoring whether focusing succeeded.
 */
package unnamed;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final CameraController host;

    public AutoFocusListener(CameraController host) {
        this.host = host;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        host.handler.post(new CameraRunnable(0, this));
    }
}

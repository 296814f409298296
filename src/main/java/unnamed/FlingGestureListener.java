/*
 * Gesture listener that overrides only onFling and leaves every other callback to the
 * SimpleOnGestureListener defaults.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        boolean logEnabled = AppUtils.logEnabled;
        // Returning false reports the fling as not consumed.
        return false;
    }
}

/*
 * Declares a single callback that takes a motion event and returns a boolean.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    public boolean onTouch(MotionEvent event);
}

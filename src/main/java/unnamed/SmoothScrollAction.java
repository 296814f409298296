/*
 * Holds a scroll request for a RecyclerView and applies it when update is called. A non-negative
 * targetPosition takes priority and is passed to M once, then cleared. Otherwise a pending request
 * passes dx, dy, duration and interpolator on, provided the duration is positive. updateCount
 * tracks back-to-back dispatches and logs a warning when they pile up.
 */
package unnamed;

import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
    public int dx;
    public int dy;
    public int duration;
    public BaseInterpolator interpolator;
    public boolean pending;
    /**
     * A negative value means no jump is queued.
     */
    public int targetPosition;
    public int updateCount;

    public final void update(RecyclerView recyclerView) {
        int i = this.targetPosition;
        if (i >= 0) {
            // Cleared before the call so a queued position is applied only once.
            this.targetPosition = -1;
            recyclerView.M(i);
            this.pending = false;
        } else if (this.pending) {
            BaseInterpolator baseInterpolator = this.interpolator;
            // An interpolator requires a positive duration; without one, a duration below 1 is
            // still rejected in the branch below.
            if (baseInterpolator == null || this.duration >= 1) {
                int i2 = this.duration;
                if (i2 >= 1) {
                    recyclerView.k0.b(this.dx, this.dy, i2, baseInterpolator);
                    int i3 = this.updateCount + 1;
                    this.updateCount = i3;
                    // updateCount is reset only by an update with nothing pending, so the 11th
                    // dispatch in a row without such an update logs the warning.
                    if (i3 > 10) {
                        Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
                    }
                    this.pending = false;
                    return;
                }
                ErrorReporter.report("Scroll duration must be a positive number");
                return;
            }
            ErrorReporter.report("If you provide an interpolator, you must set a positive duration");
        } else {
            this.updateCount = 0;
        }
    }
}

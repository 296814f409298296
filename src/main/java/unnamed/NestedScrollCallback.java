/*
 * Receives the nested scroll distances a target consumed and left unconsumed, with the scroll type
 * and an output array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallback extends NestedScrollTarget {
    void onNestedScroll(View target,
                        int dxConsumed, int dyConsumed,
                        int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}

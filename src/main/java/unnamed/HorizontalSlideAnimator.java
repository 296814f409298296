/*
 * Gives aw7 horizontal slide values: v returns 0, t returns the measured width plus the right
 * margin, and w animates translationX to the given value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class HorizontalSlideAnimator extends aw7 {
    @Override
    public final int v() {
        return 0;
    }

    @Override
    public final int t(View v, ViewGroup.MarginLayoutParams params) {
        return v.getMeasuredWidth() + params.rightMargin;
    }

    @Override
    public final ViewPropertyAnimator w(int i, View v) {
        return v.animate()
            .translationX(i);
    }
}

/*
 * Supplies vertical values to CharChecks: the offset is the measured height plus the bottom
 * margin, the mode is 1, and the animation moves translationY to that offset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class MarginAnimatorHelper extends CharChecks {

    @Override
    public final int getViewOffset(final View v, final ViewGroup.MarginLayoutParams params) {
        // The measured height is 0 until the view has been measured.
        return params.bottomMargin + v.getMeasuredHeight();
    }

    @Override
    public final int getMode() {
        return 1;
    }

    @Override
    public final ViewPropertyAnimator animateTo(final int offset, final View v) {
        return v.animate().translationY(offset);
    }
}

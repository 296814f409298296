/*
 * Slides a view out to the left. The travel distance is the view's measured width plus its left
 * margin, and the animator moves translationX to the negative of that distance.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class LeftSlideAnimation extends CharChecks {

    @Override
    public final int getTravelDistance(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
    }

    @Override
    public final int getDirection() {
        return 2;
    }

    @Override
    public final ViewPropertyAnimator createAnimator(int translation, View view) {
        return view.animate().translationX(-translation);
    }
}

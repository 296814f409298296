/*
 * Animation step that sets the view's horizontal scale to the value computed by inherited b(...),
 * then returns inherited field h.
 */
package unnamed;

import android.view.View;

public final class ScaleXTransition extends PropertyAnimator {
    @Override
    public final boolean applyFrame(float fromValue, long duration, Canvas2 timeAnimator, View view) {
        view.setScaleX(b(fromValue, duration, timeAnimator, view));
        return h;
    }
}

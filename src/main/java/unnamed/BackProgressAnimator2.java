/*
 * Scales and slides one view, this.b from zp3, in step with a progress value. updateProgress
 * stretches or shrinks the view from its gravity edge and counter-scales its children,
 * resetScaleAnimation animates those scales back to 1, and startSlideAnimation moves the view
 * fully off its gravity side. The three pixel limits read in the constructor are turned into scale
 * fractions of the view's current size on each update, so they only take effect once the view has
 * been laid out.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public final class BackProgressAnimator2 extends zp3 {
    public final float distanceY;
    public final float growDistanceX;
    public final float shrinkDistanceX;
    
    /**
     * Reads the three limits once, in pixels: horizontal shrink, horizontal grow and vertical
     * shrink.
     */
    public BackProgressAnimator2(View view) {
        super(view);
        Resources resources = view.getResources();
        shrinkDistanceX = resources.getDimension(p05.m3_back_progress_side_container_max_scale_x_distance_shrink);
        growDistanceX = resources.getDimension(p05.m3_back_progress_side_container_max_scale_x_distance_grow);
        distanceY = resources.getDimension(p05.m3_back_progress_side_container_max_scale_y_distance);
    }

    public final void resetScaleAnimation() {
        // When a() is null nothing is animated; otherwise the view's X and Y scale and each
        // child's Y scale all return to 1 together over duration e.
        if (a() == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.b;
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0F), 
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0F));
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i = i + 1) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0F));
            }
        }
        animatorSet.setDuration(e);
        animatorSet.start();
    }

    public final void startSlideAnimation(r00 backEvent, int gravity, AnimatorListenerAdapter animatorListenerAdapter, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        int margin;
        boolean isLeftEdge = backEvent.d == 0;
        View view = this.b;
        // Absolute gravity resolves start and end against the layout direction; LEFT is 3 and
        // RIGHT is 5, so masking with 3 gives 3 only for left.
        boolean isLeftGravity = (Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3) == 3;
        float width = (float) view.getWidth();
        float scaledWidth = view.getScaleX() * width;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        margin = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (isLeftGravity) {
                margin = marginLayoutParams.leftMargin;
            } else {
                margin = marginLayoutParams.rightMargin;
            }
        }
        // Scaled width plus the margin on the gravity side carries the view fully past that edge:
        // width 300, scaleX 0.9 and leftMargin 16 give translationX -286.
        float distance = scaledWidth + ((float) margin);
        ObjectAnimator duration = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, isLeftGravity ? -distance : distance);
        if (animatorUpdateListener != null) {
            duration.addUpdateListener(animatorUpdateListener);
        }
        duration.setInterpolator(new q62());
        duration.setDuration(
            wk.c(backEvent.c, c, this.d));
        // Listeners are notified in the order they were added, so or3, given the edge and gravity,
        // runs before the caller's adapter.
        duration.addListener(new or3(this, isLeftEdge, gravity));
        duration.addListener(animatorListenerAdapter);
        duration.start();
    }

    public final void updateProgress(int gravity, float progress, boolean swipeFromLeft) {
        float interpolation = this.a.getInterpolation(progress);
        View view = this.b;
        boolean grow = true;
        boolean isLeftGravity = (Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3) == 3;
        // grow stays true only when the swipe side matches the gravity side.
        if (swipeFromLeft != isLeftGravity) {
            grow = false;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Before layout the size is 0, and the divisions below would then give infinities.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // Pixel limits become scale fractions: width 400 and growDistanceX 20 allow at most 0.05
        // of extra scale.
        float shrinkX = shrinkDistanceX / width;
        float growX = growDistanceX / width;
        float shrinkY = distanceY / height;
        // The pivot sits on the gravity edge, so that edge stays in place while the view scales.
        view.setPivotX(isLeftGravity ? 0.0f : (float)width);
        float maxScaleXDelta = grow ? growX : -shrinkX;
        float scaleXDelta = wk.a(0.0F, maxScaleXDelta, interpolation);
        float scaleYDelta = wk.a(0.0F, shrinkY, interpolation);
        float scaleX = scaleXDelta + 1.0F;
        float scaleY = 1.0F - scaleYDelta;
        // A NaN scale leaves the view and its children unchanged.
        if (!Float.isNaN(scaleX)) {
            if (!Float.isNaN(scaleY)) {
                view.setScaleX(scaleX);
                view.setScaleY(scaleY);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount = viewGroup.getChildCount();

                    for (int i2 = 0; i2 < childCount; i2++) {
                        View childAt = viewGroup.getChildAt(i2);
                        float right;
                        if (isLeftGravity) {
                            // The child pivot goes on the parent's edge opposite the gravity side,
                            // in child coordinates: width 400, child left 20 and width 100 give
                            // 400 - 120 + 100 = 380; pivotY is the parent's top.
                            right = (width - childAt.getRight()) + ((float) childAt.getWidth());
                        } else {
                            right = -childAt.getLeft();
                        }
                        childAt.setPivotX(right);
                        childAt.setPivotY(-childAt.getTop());
                        // Children roughly undo the parent's scaling: with scaleXDelta 0.05 and
                        // scaleY 0.95 while growing, a child gets scaleX 0.95 and scaleY 1.05 /
                        // 0.95 * 0.95 = 1.05; a zero scaleY falls back to 1.
                        float childScaleX = grow ? 1.0F - scaleXDelta : 1.0F;
                        float childScaleY = scaleY != 0.0F ? (scaleX / scaleY) * childScaleX : 1.0F;
                        if (!Float.isNaN(childScaleX)) {
                            if (!Float.isNaN(childScaleY)) {
                                childAt.setScaleX(childScaleX);
                                childAt.setScaleY(childScaleY);
                            }
                        }
                    }
                }
            }
        }
    }
}

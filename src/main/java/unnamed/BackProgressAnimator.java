/*
 * Drives a view's back-gesture progress effect. The constructor reads two dimension resources.
 * createAnimator builds a set that animates the view held by the base class back to unit scale and
 * zero translation. getCornerRadii works out which screen corner radii apply to that view. The
 * corner array is kept in cornerRadii and reused by later calls.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public final class BackProgressAnimator extends BackProgressSpec {
    public float progress;
    public final float maxTranslationY;
    public final float minEdgeGap;
    public float[] cornerRadii;
    public Rect startBounds;
    public Rect endBounds;

    public BackProgressAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        // getDimension returns pixels, already scaled for the display density, so both fields are
        // pixel values.
        this.minEdgeGap = resources.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
        this.maxTranslationY = resources.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
    }

    public final AnimatorSet createAnimator(View startView) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each ObjectAnimator gets only an end value, so it starts from the scale and translation
        // the view has when the set starts. This lets the set restore the view from any point of
        // the gesture.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 1.0f), ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, 0.0f), ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y, 0.0f));
        animatorSet.addListener(new AnimatorDispatcher(3, startView));
        return animatorSet;
    }

    // Screen corner radii, used only for corners the view actually touches
    public final float[] getCornerRadii() {
        int roundCornerRadiusBottomLeft;
        int roundCornerRadiusBottomRight;
        int roundCornerRadiusTopRight;
        int roundCornerRadiusTopLeft;
        // Whatever the first call produces is kept and returned by later calls, including the
        // all-zero array used when insets are not available. Setting cornerRadii back to null
        // forces a new computation.
        if (this.cornerRadii == null) {
            // Eight values: an x and a y radius for each corner, in the order top-left, top-right,
            // bottom-right, bottom-left.
            float[] fArr = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            // RoundedCorner and WindowInsets.getRoundedCorner exist only from API level 31, so
            // older releases keep the zeros.
            if (Build.VERSION.SDK_INT >= 31) {
                View view = this.view;
                WindowInsets rootWindowInsets = view.getRootWindowInsets();
                // Root insets are null while the view is not attached to a window.
                if (rootWindowInsets != null) {
                    DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
                    int i = displayMetrics.widthPixels;
                    int i2 = displayMetrics.heightPixels;
                    int[] iArr = new int[2];
                    view.getLocationOnScreen(iArr);
                    int i3 = iArr[0];
                    int i4 = iArr[1];
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Right edge of the view on screen. Together with the top (i4) and the bottom
                    // (i4 + height), it decides which screen corners the view reaches.
                    int i5 = i3 + width;
                    // Positions 0 to 3 are top-left, top-right, bottom-right and bottom-left. A
                    // null result means the display has no rounded corner there, and the radius
                    // stays 0.
                    RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(0);
                    if (i3 != 0 || i4 != 0) {
                        roundCornerRadiusTopLeft = 0;
                    } else if (roundedCorner != null) {
                        roundCornerRadiusTopLeft = roundedCorner.getRadius();
                    } else {
                        roundCornerRadiusTopLeft = 0;
                    }
                    RoundedCorner roundedCorner2 = rootWindowInsets.getRoundedCorner(1);
                    // A right corner counts only when the view reaches the display width. At x 0
                    // with width 1000 on a 1080-pixel-wide display, 1000 < 1080 and both right
                    // radii stay 0. With width 1080, they take the screen radius.
                    if (i5 < i || i4 != 0) {
                        roundCornerRadiusTopRight = 0;
                    } else if (roundedCorner2 != null) {
                        roundCornerRadiusTopRight = roundedCorner2.getRadius();
                    } else {
                        roundCornerRadiusTopRight = 0;
                    }
                    RoundedCorner roundedCorner3 = rootWindowInsets.getRoundedCorner(2);
                    if (i5 < i || i4 + height < i2) {
                        roundCornerRadiusBottomRight = 0;
                    } else if (roundedCorner3 != null) {
                        roundCornerRadiusBottomRight = roundedCorner3.getRadius();
                    } else {
                        roundCornerRadiusBottomRight = 0;
                    }
                    RoundedCorner roundedCorner4 = rootWindowInsets.getRoundedCorner(3);
                    if (i3 != 0 || i4 + height < i2) {
                        roundCornerRadiusBottomLeft = 0;
                    } else if (roundedCorner4 != null) {
                        roundCornerRadiusBottomLeft = roundedCorner4.getRadius();
                    } else {
                        roundCornerRadiusBottomLeft = 0;
                    }
                    fArr = new float[]{roundCornerRadiusTopLeft, roundCornerRadiusTopLeft, roundCornerRadiusTopRight, roundCornerRadiusTopRight, roundCornerRadiusBottomRight, roundCornerRadiusBottomRight, roundCornerRadiusBottomLeft, roundCornerRadiusBottomLeft};
                }
            }
            this.cornerRadii = fArr;
        }
        return this.cornerRadii;
    }
}

/*
 * Static helpers that each forward their arguments unchanged to one Android framework method and
 * return its result. The methods cover accessibility node data, velocity and fling thresholds, and
 * text line height, and none of them holds state.
 */
package unnamed;

import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

// Thin static wrappers around newer framework calls.
public abstract class AccessibilityCompat {
    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    /**
     * The int is the motion axis and goes straight to getAxisVelocity. The value reflects the
     * tracker's most recent computeCurrentVelocity call.
     */
    public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
        return velocityTracker.getAxisVelocity(i);
    }

    /**
     * Writes the bounds into the caller's Rect instead of returning a new one.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect rect) {
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    /**
     * The three ints go through in order as input device id, axis and source, matching the
     * framework overload; the minimum variant below takes them the same way.
     */
    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static void setLineHeightValue(TextView textView, int i, float f) {
        textView.setLineHeight(i, f);
    }
}

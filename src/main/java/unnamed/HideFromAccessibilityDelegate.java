/*
 * Marks a view's accessibility node as not visible to the user, after the default initialisation
 * has filled the node in.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class HideFromAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override

    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.unwrap();
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Runs after the super call, so whatever visibility the default initialisation set is
        // overwritten rather than kept.
        accessibilityNodeInfo.setVisibleToUser(false);
    }
}

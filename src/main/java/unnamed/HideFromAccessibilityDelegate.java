package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class HideFromAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override

    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.info;
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // Set after the original delegate fills the info, so this override wins and the node reads
        // as invisible.
        accessibilityNodeInfo.setVisibleToUser(false);
    }
}

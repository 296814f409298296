/*
 * Fills in a drawer child's accessibility node through the wrapped delegate. The node is then
 * detached from its parent when the child is excluded from accessibility.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegate {

  @Override
  public final void onInitializeAccessibilityNode(
      View child,
      AccessibilityNodeInfoCompat a11yNode) {
    AccessibilityNodeInfo source = a11yNode.a;
    this.originalDelegate.onInitializeAccessibilityNodeInfo(child, source);
    int[] drawerAttrs = DrawerLayout.L;
    WeakHashMap animatorMap = ViewAnimations.animatorMap;
    // Values 2 and 4 are View's IMPORTANT_FOR_ACCESSIBILITY_NO and
    // IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS. Clearing the parent runs after the wrapped
    // delegate, so it overrides any parent that delegate set.
    if (child.getImportantForAccessibility() == 4
        || child.getImportantForAccessibility() == 2
    ) {
      source.setParent(null);
    }
  }
}

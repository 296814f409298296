/*
 * Adds accessibility data for a navigation menu item. After the wrapped delegate fills the node
 * info, the node is marked checkable from the item view's E flag, and a role description string
 * from resources is placed in the node's extras.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuItemView;

public final class NavigationItemAccessibilityDelegate extends AccessibilityDelegate {
	public final NavigationMenuItemView menuItemView;

	public NavigationItemAccessibilityDelegate(NavigationMenuItemView menuItemView) {
		this.menuItemView = menuItemView;
	}

	@Override public final void onInitializeAccessibilityNodeInfo(View host,
		AccessibilityNodeInfoCompat info) {
		AccessibilityNodeInfo nodeInfo = info.nodeInfo;
		// The wrapped delegate fills the node first, so the values set below replace whatever it
		// set.
		this.originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
		nodeInfo.setCheckable(this.menuItemView.E);
		String roleDescription = this.menuItemView.getResources().getString(StringResources.item_view_role_description);
		nodeInfo.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", roleDescription);
	}
}

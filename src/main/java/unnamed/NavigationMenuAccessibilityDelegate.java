/*
 * Supplies accessibility collection info for the navigation menu's RecyclerView. Assistive
 * services see it as a one-column list, and its row count is recomputed each time the node info is
 * initialized.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.NavigationMenuView;

public final class NavigationMenuAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
   public final NavigationPresenter presenter;

   public NavigationMenuAccessibilityDelegate(NavigationPresenter presenter, NavigationMenuView view) {
      super(view);
      this.presenter = presenter;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      // Reaches the inner presenter through the outer presenter's adapter; the loop below walks
      // that inner presenter's adapter.
      NavigationPresenter menuPresenter = this.presenter.adapter.presenter;
      int count = 0;

      // Counts only items whose view type is 0 or 1; for view types [0, 2, 1, 3, 0] the count is
      // 3.
      for(int position = 0; position < menuPresenter.adapter.items.size(); position++) {
         int viewType = menuPresenter.adapter.getItemViewType(position);
         if(viewType == 0 || viewType == 1) {
            count++;
         }
      }

      // The arguments are row count, column count and hierarchical: count rows, one column, not
      // hierarchical.
      AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(count, 1, false);
      info.nodeInfo.setCollectionInfo(collectionInfo);
   }
}

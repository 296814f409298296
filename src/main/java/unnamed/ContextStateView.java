package unnamed;

import android.content.Context;

/**
 * A sub-menu model whose activation state is mirrored onto its menu view.
 */
public final class ContextStateView extends SubMenuModel {
   public ContextStateView(Context context, MenuModel menu, MenuItemModel item) {
      super(context, menu, item);
   }

   // Also forwards the change to the wrapped menu.
   @Override
   public final void setActivated(boolean activated) {
      super.setActivated(activated);
      this.menuView.setActivated(activated);
   }
}

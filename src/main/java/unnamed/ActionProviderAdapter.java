/*
 * Relays an android ActionProvider's visibility change to a menu: when a listener is attached, the
 * owning MenuEntry's menu marks its visible-item list stale and is told its items changed.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderAdapter extends ActionProviderBase implements ActionProvider.VisibilityListener {
    public final ActionProvider actionProvider;
    public CallbackAdapter listener;

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        CallbackAdapter callbackAdapter = this.listener;
        // With no listener attached, the change is ignored.
        if (callbackAdapter != null) {
            MenuModel menu = ((MenuEntry) callbackAdapter.owner).menu;
            menu.visibleItemsStale = true;
            menu.onItemsChanged(true);
        }
    }

    public ActionProviderAdapter(MenuItemWrapper menuItemWrapper, ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }
}

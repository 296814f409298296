package unnamed;

import android.view.View;

/**
 * Long click on an item of the custom menu: the menu's owner gets it as a removed item (GPS offers
 * a location search for GetAddress and GetWeather), and the menu closes.
 */
public final class MenuItemLongClickListener implements View.OnLongClickListener {
    public final CustomMenu menu;
    public final TextBinder item;

    public MenuItemLongClickListener(CustomMenu menu, TextBinder item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        menu.callback.onItemRemoved(item);
        menu.dismiss();
        return true;
    }
}

/*
 * Callback pair that a menu owner implements to react when an item is acted on or updated.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuCallbacks {
    void onMenuAction(MenuBuilder menu, MenuItem item);

    void onMenuUpdate(MenuBuilder menu, MenuItemImpl item);
}

/*
 * Turns a menu item click into a click on the wrapped button, so the button's own click handling
 * runs.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Button;

import com.google.android.material.button.MaterialButtonGroup;

public final class MenuItemClickForwarder implements MenuItem.OnMenuItemClickListener {
    public final Button button;

    public MenuItemClickForwarder(Button button) {
        this.button = button;
    }

    @Override  // android.view.MenuItem$OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        Button target = this.button;
        int ignored = MaterialButtonGroup.A;
        target.performClick();
        // Returning true reports the menu click as consumed.
        return true;
    }
}

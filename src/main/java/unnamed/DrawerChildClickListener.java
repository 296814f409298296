/*
 * Passes the clicked drawer child item to GPS.handleNavItem together with its title id.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.torreza.lite.gps.logger.GPS;

/**
 * A click on a drawer entry runs it (GPS.handleNavItem) and closes the drawer.
 */
public final class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {
    public final GPS gps;

    public DrawerChildClickListener(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast assumes every child that navAdapter returns is a NavItem.
        NavItem item = (NavItem) gps.navAdapter.getChild(groupPosition, childPosition);
        gps.handleNavItem(item, item.titleId, true);
        // Returning true marks the click as handled, so the list does no default handling for it.
        return true;
    }
}

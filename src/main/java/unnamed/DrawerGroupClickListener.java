package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.torreza.lite.gps.logger.GPS;

/**
 * A click on a drawer group that stands for one entry (Main, Satellites, ...) runs that entry;
 * other groups expand or collapse as usual.
 */
public final class DrawerGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final GPS gps;

    public DrawerGroupClickListener(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        NavSection group = (NavSection) gps.navAdapter.getGroup(groupPosition);
        if (!NavDrawerAdapter.isSingle(group)) {
            return false;
        }
        gps.handleNavItem(group.children.get(0), group.titleId, true);
        return true;
    }
}

/*
 * On a long click, turns the flat list position into a packed group/child position and shows the
 * child item's title through AppLog.showMessage, adding its hint when showHint is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.torreza.lite.gps.logger.GPS;

/**
 * A long click on a drawer entry shows its full title and hint (the drawer cuts long ones).
 */
public final class DrawerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final GPS gps;

    public DrawerItemLongClickListener(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        long packed = ((ExpandableListView) parent).getExpandableListPosition(position);
        // Group headers return false, which leaves the long click unhandled; only child rows show
        // a message.
        if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            return false;
        }
        NavItem item = (NavItem) gps.navAdapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
                ExpandableListView.getPackedPositionChild(packed));
        AppLog.showMessage(gps, gps.logTag, item.showHint ? item.title + ": " + item.hint : item.title, 1);
        return true;
    }
}

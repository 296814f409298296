/*
 * Runs one of four click actions picked by the actionId fixed at construction, with owner and arg
 * as the objects that action works on. Both are cast only when the view is clicked, so a
 * mismatched pair fails with ClassCastException at click time, not at construction. The Dialog and
 * GPSService constructor always picks action 3. The GPS constructor leaves arg null, and of the
 * four branches only action 2 does not read arg.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;

    public final Object arg;
    public final Object owner;

    public ActionClickListener(Dialog arg, GPSService owner) {
        this.actionId = 3;
        this.arg = arg;
        this.owner = owner;
    }

    public ActionClickListener(GPS owner, int actionId) {
        this.actionId = actionId;
        this.arg = null;
        this.owner = owner;
    }

    public ActionClickListener(int actionId, Object owner, Object arg) {
        this.actionId = actionId;
        this.arg = arg;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int actionId = this.actionId;
        Object owner = this.owner;
        Object arg = this.arg;

        switch (actionId) {
            case 00:
                // The shared AppUtils.resultCode steps through 0 to 6 and wraps. From 6 it becomes
                // 7, which is reset to 0, and then the adapter updates the panel.
                if (++AppUtils.resultCode >= 7) {
                    AppUtils.resultCode = 0;
                }
                ((CustomGridViewAdapter) owner).updatePanel((PanelHolder) arg);
                v.invalidate();
                break;
            case 1:
                CustomMenu menu = (CustomMenu) owner;
                menu.callback.onItemAdded((TextBinder) arg);
                // The callback gets the item before the menu is dismissed.
                menu.dismiss();
                break;
            case 2:
                // The pause button of the map: following stops and the follow buttons show.
                ((GPS) owner).showFollowButtons();
                break;
            // Every actionId other than 0, 1 or 2 lands here, including the 3 set by the Dialog
            // constructor. The dialog is cancelled before the service check runs.
            default:
                ((Dialog) arg).cancel();
                ((GPSService) owner).checkDeactivateGps();
                break;
        }
    }
}

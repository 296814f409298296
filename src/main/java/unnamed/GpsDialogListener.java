/*
 * Routes a dialog button or list click by kind, and the target must have the type that kind
 * expects. Kind 0 runs the LogOn menu command and kind 1 sets the auto-log delay and opens the
 * start-track dialog. Kind 2 handles a two-choice prompt and rebuilds the menu. Any other kind
 * forwards the clicked list position as an item id.
 */
package unnamed;

import android.content.DialogInterface;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

import java.util.Date;

public final class GpsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public GpsDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.kind == 0) {
            ((GPS)this.target).handleMenuCommand(R.string.LogOn);
        }
        else if(this.kind != 1) {
            if(this.kind != 2) {
                ItemArrayAdapter adapter = (ItemArrayAdapter)this.target;
                // The list position is looked up in idByPosition, and the id is passed on with a
                // null view.
                adapter.clickListener.onClick(null, ((int)(((Integer)(adapter.idByPosition.get(which))).intValue())));
            }
            else {
                GPS gps = (GPS)this.target;
                // Choice 0 records the current time as the last email date; choice 1 empties the
                // task queue and saves that state; any other choice only rebuilds the menu.
                if(which == 0) {
                    gps.gpsService.lastEmailDate = new Date();
                }
                else if(which == 1) {
                    gps.gpsService.taskQueue.clear();
                    gps.gpsService.saveQueuedState();
                }

                gps.rebuildMenu();
            }
        }
        else {
            GPS gps = (GPS)this.target;
            gps.gpsService.scheduleAutoLogDelay();
            AppUtils.showStartTrackDialog(gps, gps.gpsService, null, null);
        }
    }
}

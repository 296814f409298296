package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.lite.gps.logger.GPSService;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;

    public final Object arg;
    public final Object owner;

    /**
     * Fixes actionId at 3, which reaches the default branch.
     */
    public ActionClickListener(Dialog arg, GPSService owner) {
        this.actionId = 3;
        this.arg = arg;
        this.owner = owner;
    }

    public ActionClickListener(int actionId, Object owner, Object arg) {
        this.actionId = actionId;
        this.arg = arg;
        this.owner = owner;
    }

    /**
     * The classes of owner and arg must match what the chosen actionId casts them to, or a
     * ClassCastException is thrown.
     */
    @Override
    public final void onClick(View v) {
        int actionId = this.actionId;
        Object owner = this.owner;
        Object arg = this.arg;

        switch (actionId) {
            case 00:
                // resultCode cycles through 0 to 6: from 6 it goes to 7 and is reset to 0.
                if (++AppUtils.resultCode >= 7) {
                    AppUtils.resultCode = 0;
                }
                ((CustomGridViewAdapter) owner).refreshPanel((PanelHolder) arg);
                v.invalidate();
                break;
            case 1:
                CustomMenu menu = (CustomMenu) owner;
                menu.callback.onItemClick((TextBinder) arg);
                menu.dismiss();
                break;
            case 2:
                com.google.android.material.datepicker.f calendar = (com.google.android.material.datepicker.f) owner;
                int position = ((LinearLayoutManager) calendar.q.t).N0();
                com.google.android.material.datepicker.n monthAdapter = (com.google.android.material.datepicker.n) arg;
                monthAdapter.j_2 = 2;
                calendar.j(monthAdapter.g(position + 1));
                break;
            default:
                ((Dialog) arg).cancel();
                ((GPSService) owner).checkDeactivateGps();
                break;
        }
    }
}

package unnamed;

import android.app.Dialog;
import android.view.View;

import com.torreza.lite.gps.logger.satview.SatViewActivity;

/**
 * One click listener for unrelated actions; index picks the action and what target holds: 0 cancels the Dialog,
 * 2 starts the sweep of the SatViewActivity's sky plot again.
 */
public final class ClickHandler2 implements View.OnClickListener {

    public final int index;

    public final Object target;

    public ClickHandler2(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ((Dialog) target).cancel();
                break;
            case 2:
                ((SatViewActivity) target).satView.startSweep();
                break;
        }
    }
}

/*
 * Closes the holder's gps activity when any dialog button is clicked, since the button index i is
 * never checked.
 */
package unnamed;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final ActivityHolder holder;

    public FinishOnClickListener(ActivityHolder activityHolder) {
        this.holder = activityHolder;
    }

    @Override

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.holder.gps.finish();
    }
}

/*
 * Dialog click handler that ignores which button was pressed, casts the listener's target to
 * BackupTask and calls show with the stored text and the stored context; the context must be an
 * Activity, or that cast throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class ClickActionListener implements DialogInterface.OnClickListener {
    public final PositiveListener listener;
    public final String text;
    public final Context context;

    public ClickActionListener(PositiveListener positiveListener, String str, Context context) {
        this.listener = positiveListener;
        this.text = str;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((BackupTask) this.listener.target).show((Activity) this.context, this.text);
    }
}

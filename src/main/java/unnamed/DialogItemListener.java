package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The "GPS is disabled" choice of the start dialog: 0 opens the location settings (the start
 * dialog shows again), 1 starts logging anyway, 2 cancels the start dialog.
 */
public final class DialogItemListener implements DialogInterface.OnClickListener {
    public final ExportClickListener startListener;
    public final Dialog startDialog;
    public final Context context;
    public final int kind;

    public DialogItemListener(ExportClickListener startListener, Dialog startDialog, Context context, int kind) {
        this.startListener = startListener;
        this.startDialog = startDialog;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            startDialog.show();
        } else if (which == 1) {
            startDialog.show();
            startListener.onClick(null);
        } else {
            startDialog.cancel();
        }
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The Ok button of the "Access was denied" message of a folder picker (kind 1, from
 * DialogClickHandler6): the picker opens again at the refused folder, so that another one can be
 * chosen.
 */
public final class StorageDeniedListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DialogClickHandler6 handler;
    public final String path;
    public final Context context;

    public StorageDeniedListener(DialogClickHandler6 handler, String path, Context context, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.path = path;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((BackupTask) this.handler.owner).show((Activity) this.context, this.path);
    }
}

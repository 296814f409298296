package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (the dialog dismisses itself after the click).
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

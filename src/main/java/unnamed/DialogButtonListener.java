package unnamed;

import android.content.DialogInterface;

/**
 * Keeps the button id given at construction; onClick reads it but takes no action for any id or
 * which value, and the private handlers have empty bodies.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int buttonId;

    public DialogButtonListener(int buttonId) {
        this.buttonId = buttonId;
    }


    private final void onConfirm(DialogInterface dialog, int which) {
    }

    private final void onCancel(DialogInterface dialog, int which) {
    }

    private final void onNeutral(DialogInterface dialog, int which) {
    }

    private final void onDismiss(DialogInterface dialog, int which) {
    }

    private final void onHelp(DialogInterface dialog, int which) {
    }

    private final void onRetry(DialogInterface dialog, int which) {
    }

    private final void onSkip(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int buttonId = this.buttonId;
    }
}

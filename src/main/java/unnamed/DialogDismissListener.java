/*
 * Dialog click listener whose behaviour is chosen by the action code. Only action 6 dismisses the
 * dialog; actions 0 through 5, and every other value, return without doing anything. The clicked
 * button index is ignored in every case.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogDismissListener(int i) {
        this.action = i;
    }

    private final void onIgnoredClick(DialogInterface dialogInterface, int i) {}

    private final void onSkippedClick(DialogInterface dialogInterface, int i) {}

    private final void onPassiveClick(DialogInterface dialogInterface, int i) {}

    private final void onIdleClick(DialogInterface dialogInterface, int i) {}

    private final void onEmptyClick(DialogInterface dialogInterface, int i) {}

    private final void onNoActionClick(DialogInterface dialogInterface, int i) {}

    private final void onUnhandledClick(DialogInterface dialogInterface, int i) {}


    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cases 0 to 5 break out of the switch, which has the same effect as the default return.
        switch (this.action) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}

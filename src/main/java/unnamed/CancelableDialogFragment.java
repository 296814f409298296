/*
 * Hosts a dialog inside a DialogFragment: a preset dialog is shown as is, otherwise an empty
 * AlertDialog is built once from the host activity and reused, and cancellation goes to an
 * optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Objects;

public class CancelableDialogFragment extends DialogFragment {
    /**
     * When set before onCreateDialog runs, this dialog is returned and showsDialog is left
     * untouched.
     */
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public CancelableDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener onCancelListener = cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // Only on this path is showsDialog turned off; requireNonNull below throws if no
            // activity is attached yet.
            setShowsDialog(false);
            dialog = alertDialog;
            if (dialog == null) {
                Activity activity = getActivity();
                Objects.requireNonNull(activity);
                AlertDialog created = new AlertDialog.Builder(activity).create();
                dialog = created;
                alertDialog = created;
            }
        }
        return dialog;
    }

    public CancelableDialogFragment(int i) {
    }
}

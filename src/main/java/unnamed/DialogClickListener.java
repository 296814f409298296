/*
 * Click listener with two behaviours picked by kind. Kind 0 shows a list dialog of the
 * LogNameConstants placeholders, and a CityPickerListener built for the preference handles the
 * selection. Any other kind notifies a CancelListener and then cancels its dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.EditTextDialogPreference;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * The first object becomes owner and the second becomes target. For kind 0, pass the Prefs
     * screen first and the EditTextDialogPreference second.
     */
    public DialogClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj2;
        this.owner = obj;
    }

    public DialogClickListener(CancelListener contract, Dialog dialog) {
        this.kind = 1;
        this.target = contract;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = kind;
        Object obj = this.target;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                String[] list = LogNameConstants.placeholders;
                AlertDialog.Builder builder = new AlertDialog.Builder((Prefs) obj2);
                builder.setItems(list, new CityPickerListener((EditTextDialogPreference) obj, list, 3));
                builder.show();
                return;
            default:
                ((CancelListener) obj).onCancel();
                ((Dialog) obj2).cancel();
                return;
        }
    }
}

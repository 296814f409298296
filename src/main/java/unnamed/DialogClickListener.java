package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.torreza.lite.gps.logger.Prefs;
import com.torreza.preferences.EditTextDialogPreference;

/**
 * One listener class for several buttons. kind picks the action and fixes how target and owner
 * must be cast in onClick.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object owner;

    /**
     * Argument order is swapped on storage: obj becomes owner and obj2 becomes target.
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

    /**
     * Kind 3 builds its dialog parameters once, at construction, taking the context and title the
     * holder has at that moment.
     */
    public DialogClickListener(AlertHolder alertHolder) {
        this.kind = 3;
        this.owner = alertHolder;
        Context context = alertHolder.anchorView.getContext();
        CharSequence charSequence = alertHolder.title;
        DialogParams dialogParams = new DialogParams();
        dialogParams.inputType = 4096;
        dialogParams.maxLength = 4096;
        dialogParams.positiveButton = null;
        dialogParams.negativeButton = null;
        dialogParams.cancelable = false;
        dialogParams.canceledOnTouchOutside = false;
        dialogParams.gravity = 16;
        dialogParams.context = context;
        dialogParams.title = charSequence;
        this.target = dialogParams;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = kind;
        Object obj = this.target;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                String[] list = LogNameConstants.placeholders;
                // Kind 0 expects owner to be Prefs, used as the dialog context, and target to be
                // an EditTextDialogPreference.
                AlertDialog.Builder builder = new AlertDialog.Builder((Prefs) obj2);
                builder.setItems(list, new CityPickerListener((EditTextDialogPreference) obj, list, 3));
                builder.show();
                return;
            // The cancel callback runs before the dialog itself is cancelled.
            case 1:
                ((CancelListener) obj).onCancel();
                ((Dialog) obj2).cancel();
                return;
            case 2:
                String[] list2 = LogNameConstants.fileNamePatterns;
                // Kind 2 expects owner to be a PreferenceHolder and target an EditText.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(((PreferenceHolder) obj2).host.context);
                builder2.setItems(list2, new CityPickerListener((EditText) obj, list2, 4));
                builder2.show();
                return;
            default:
                AlertHolder alertHolder = (AlertHolder) obj2;
                Window.Callback callback = alertHolder.callback;
                // Nothing happens without a window callback or while the holder is disabled. Every
                // click passes the same params object.
                if (callback != null && alertHolder.enabled) {
                    callback.onMenuItemSelected(0, (DialogParams) obj);
                    return;
                }
                return;
        }
    }
}

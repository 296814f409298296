package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.torreza.preferences.EditTextDialogPreference;

/**
 * Puts the chosen entry of a placeholder list into a text field: with kind 3 the field of an
 * EditTextDialogPreference, with kind 4 a plain EditText.
 */
public final class CityPickerListener implements DialogInterface.OnClickListener {
    public final Object chooser;
    public final Object items;
    public final int kind;

    public CityPickerListener(Object chooser, Object items, int kind) {
        this.chooser = chooser;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText field = kind == 3 ? ((EditTextDialogPreference) chooser).editText : (EditText) chooser;
        field.setText(((String[]) items)[which]);
        field.setSelection(field.getText().length());
    }
}

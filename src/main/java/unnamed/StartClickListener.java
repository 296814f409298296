/*
 * Reads the rename dialog's fields when OK is pressed, closes the dialog, then passes the trimmed
 * texts and the converted category to the callback, together with the file path given at
 * construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/** The OK button of the rename dialog: hands the new name, category and cities to the callback. */
public final class StartClickListener implements View.OnClickListener {
    public final Spinner categorySpinner;
    public final EditText nameField;
    public final EditText fromCityField;
    public final EditText toCityField;
    public final RenameCallback callback;
    public final String basePath;
    public final Dialog dialog;

    public StartClickListener(Spinner categorySpinner, EditText nameField, EditText fromCityField, EditText toCityField,
            RenameCallback callback, String basePath, Dialog dialog) {
        this.categorySpinner = categorySpinner;
        this.nameField = nameField;
        this.fromCityField = fromCityField;
        this.toCityField = toCityField;
        this.callback = callback;
        this.basePath = basePath;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object selected = categorySpinner.getSelectedItem();
        // With no spinner selection the category is an empty string, never null; otherwise the
        // shown label is converted by translateSecondaryKey before being passed on.
        String category = selected == null ? "" : AppUtils.translateSecondaryKey(selected.toString());
        // The dialog is dismissed before the callback runs, so it closes even if alterFile throws.
        dialog.dismiss();
        // Leading and trailing spaces are trimmed, so a field holding only spaces arrives as an
        // empty string.
        callback.alterFile(basePath, nameField.getText().toString().trim(), fromCityField.getText().toString().trim(),
                toCityField.getText().toString().trim(), category);
    }
}

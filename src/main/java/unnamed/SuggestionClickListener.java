/*
 * Dialog list click handler that copies the item at the clicked index into an EditText. Modes 0
 * and 1 behave the same way: the item "-> Clear ->", matched ignoring case, empties the field. Any
 * other item is written after focus is requested, and the cursor is moved to the end. Other modes,
 * including mode 2 from the two-argument constructor, only set the text, so the clear item is
 * written literally. The index must lie within items, or ArrayIndexOutOfBoundsException is thrown.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class SuggestionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EditText editText;
    public final String[] items;

    public SuggestionClickListener(String[] strArr, EditText editText, int i) {
        this.mode = i;
        this.items = strArr;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        EditText editText = this.editText;
        String[] strArr = this.items;
        switch (mode) {
            case 0:
                if (strArr[i].equalsIgnoreCase("-> Clear ->")) {
                    editText.setText("");
                    return;
                }
                editText.requestFocus();
                editText.setText(strArr[i]);
                editText.setSelection(editText.getText().length());
                return;
            case 1:
                if (strArr[i].equalsIgnoreCase("-> Clear ->")) {
                    editText.setText("");
                    return;
                }
                editText.requestFocus();
                editText.setText(strArr[i]);
                editText.setSelection(editText.getText().length());
                return;
            default:
                editText.setText(strArr[i]);
                return;
        }
    }

    public SuggestionClickListener(EditText editText, String[] strArr) {
        this.mode = 2;
        this.editText = editText;
        this.items = strArr;
    }
}

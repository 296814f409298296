package unnamed;

import android.widget.Button;

/** A choice in the dialog's spinner moves the focus to its confirm button. */
public final class FolderSelectedListener extends SpinnerSelectListener {
    public FolderSelectedListener(Button confirmButton, Button cancelButton) {
        super(confirmButton, cancelButton);
    }
}

package unnamed;

import android.widget.Button;

/** A choice in the dialog's spinner moves the focus to its confirm button. */
public final class SpinnerSelectionListener extends SpinnerSelectListener {
    public SpinnerSelectionListener(Button confirmButton, Button cancelButton) {
        super(confirmButton, cancelButton);
    }
}

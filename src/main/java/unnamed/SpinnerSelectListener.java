/*
 * Moves keyboard focus between a dialog's two buttons according to whether its spinner has a
 * selection; SpinnerSelectionListener reuses it unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

/** After a choice in the dialog's spinner the focus goes to its confirm button. */
public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final Button confirmButton;
    public final Button cancelButton;

    public SpinnerSelectListener(Button confirmButton, Button cancelButton) {
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        confirmButton.requestFocus();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // When the selection disappears, for example because the spinner's adapter became empty,
        // focus goes to the cancel button instead.
        cancelButton.requestFocus();
    }
}

/*
 * Keeps the latest text and shows it in the bound TextView when one is set.
 */
package unnamed;

import android.widget.TextView;

public final class TextBinder {

    public TextView textView;
    public String value = null;

    public int savedStart = -1;
    public int savedEnd = -1;

    public final void setText(String newValue) {
        this.value = newValue;
        TextView textView = this.textView;

        // With no view attached, only value is updated.
        if (textView == null) {
            return;
        }
        try {
            textView.setText(newValue);
        } catch (Exception ignored) {
        }

    }

}

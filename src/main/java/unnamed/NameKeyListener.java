package unnamed;

import android.text.InputType;
import android.text.method.TextKeyListener;

/** Key listener of the dialogs' single-line name fields: plain text, no suggestions. */
public class NameKeyListener extends TextKeyListener {
    public NameKeyListener() {
        super(TextKeyListener.Capitalize.NONE, false);
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}

/*
 * Runs inserted text through the px1 singleton according to the strategy value it reports. A value
 * of 1 processes the text at once; 0 and 3 register a yx1 callback and return the text unchanged;
 * any other value passes the text through unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class TextViewInputFilter implements InputFilter {
    public yx1 watcher;
    public final TextView textView;

    public TextViewInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView view = this.textView;
        // Layout editor previews get the text unchanged.
        if (view.isInEditMode()) {
            return source;
        }
        int mEmojiReplaceStrategy = px1.a().b();
        if (mEmojiReplaceStrategy != 0) {
            if (mEmojiReplaceStrategy == 1) {
                // Skips a null source, and the case where the view's whole current text is being
                // set into an empty buffer.
                if ((dend == 0 && dstart == 0 && dest.length() == 0 && source == view.getText()) || source == null) {
                    return source;
                }
                // Only the start..end range is being inserted, so it is cut out first and then
                // processed from 0 over its full length.
                if (start != 0 || end != source.length()) {
                    source = source.subSequence(start, end);
                }
                return px1.a().e(source, 0, source.length());
            }
            if (mEmojiReplaceStrategy != 3) {
                return source;
            }
        }
        // Not ready yet: register a callback once so the text is processed later.
        px1 instance = px1.a();
        // A single yx1 is cached in watcher and passed to f on every call that reaches this point.
        yx1 callback = this.watcher;
        if (callback == null) {
            callback = new yx1(view, this);
            this.watcher = callback;
        }
        instance.f(callback);
        return source;
    }
}

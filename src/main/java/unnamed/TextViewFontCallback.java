/*
 * Receives an asynchronously loaded font and applies it to a weakly held TextView, adjusting
 * weight and italics first on newer platforms.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextViewFontCallback extends Checks {
    public final TextStyleHelper config;
    public final int weight;
    public final int style;
    public final WeakReference viewRef;

    public TextViewFontCallback(TextStyleHelper config, int weight, int style, WeakReference viewRef) {
        this.config = config;
        this.weight = weight;
        this.style = style;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // On API 28 and later, a weight other than -1 rebuilds the typeface with that weight,
        // italic when style has bit 2 set.
        if (Build.VERSION.SDK_INT >= 28) {
            int weight = this.weight;
            if (weight != -1) {
                boolean italic = (this.style & 2) != 0;
                typeface = TypefaceApi28.create(typeface, weight, italic);
            }
        }

        TextStyleHelper config = this.config;
        // The font is stored and applied only while the helper still marks an async load as
        // pending, and a view that has been collected is skipped.
        if (config.asyncFontPending) {
            config.fontTypeface = typeface;
            TextView view = (TextView) this.viewRef.get();
            if (view != null) {
                boolean attached = view.isAttachedToWindow();
                int textStyle = config.style;
                // An attached view gets the change posted to its message queue, while a detached
                // one is updated directly.
                if (attached) {
                    view.post(new SetTypefaceRunnable(view, typeface, textStyle));
                    return;
                }
                view.setTypeface(typeface, textStyle);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int n) {
    }
}

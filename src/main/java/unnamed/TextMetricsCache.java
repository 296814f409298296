/*
 * Caches a text width and ascent measured with one TextPaint, and measures again only after a
 * style change marks the cache dirty. applyStyle pushes a new style into the paint and then
 * notifies the weakly held delegate. measureTextWidth reuses the stored width while the cache is
 * clean.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextMetricsCache {
    public final TextPaint paint = new TextPaint(1);
    public final TextStyleCallback styleCallback = new TextStyleCallback(this);
    public boolean dirty = true;
    public TextAppearanceSpec textStyle;
    public WeakReference viewRef;
    public float width;
    public float ascent;

    public TextMetricsCache(TextDrawableDelegate delegate) {
        this.viewRef = new WeakReference(null);
        this.viewRef = new WeakReference(delegate);
    }

    public final float measureTextWidth(String str) {
        // While the cache is clean, the stored width is returned whatever str is passed; only a
        // non-null style in applyStyle sets dirty again.
        if (!this.dirty) {
            return this.width;
        }
        measureText(str);
        return this.width;
    }

    public final void measureText(String str) {
        TextPaint textPaint = this.paint;
        // A null string gives zero width and zero ascent but still clears dirty.
        this.width = str == null ? 0.0f : textPaint.measureText((CharSequence) str, 0, str.length());
        this.ascent = str != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.dirty = false;
    }

    public final void applyStyle(TextAppearanceSpec style, Context context) {
        // This is a reference comparison, so passing the same style object again changes nothing
        // and notifies no one.
        if (this.textStyle != style) {
            this.textStyle = style;
            WeakReference weakReference = this.viewRef;
            if (style != null) {
                TextPaint textPaint = this.paint;
                TextStyleCallback callback = this.styleCallback;
                style.updateMeasureState(context, textPaint, callback);
                TextDrawableDelegate delegate = (TextDrawableDelegate) weakReference.get();
                if (delegate != null) {
                    // The delegate's current drawable state is set on the paint after the measure
                    // update and before the draw update.
                    textPaint.drawableState = delegate.getState();
                }
                style.updateDrawState(context, textPaint, callback);
                this.dirty = true;
            }
            // This also runs when style is null, so clearing the style still notifies the
            // delegate, although dirty is left unchanged.
            TextDrawableDelegate currentDelegate = (TextDrawableDelegate) weakReference.get();
            if (currentDelegate != null) {
                currentDelegate.onTextSizeChange();
                currentDelegate.onStateChange(currentDelegate.getState());
            }
        }
    }
}

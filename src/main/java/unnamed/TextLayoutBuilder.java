/*
 * Collects options for laying out a piece of text with a given paint and width, then turns them
 * into a StaticLayout. The constructor fills in defaults: the whole text, normal alignment, no
 * line limit, unit spacing, padding on and no ellipsis. Callers change the public fields before
 * calling build. build first normalizes its inputs and writes text, end and alignment back into
 * the fields. It then passes each option to StaticLayout.Builder, skipping line spacing left at
 * its default and hyphenation on single-line text. A set callback adds the break strategy of a
 * text input field.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {
    public TextLayoutCallback callback;
    public boolean isRtl;
    public int maxLines;
    public final int width;
    public int end;
    public int hyphenationFrequency;
    public boolean includePad;
    public Layout.Alignment alignment;
    public CharSequence text;
    public float spacingAdd;
    public float spacingMultiplier;
    public final TextPaint paint;
    public TextUtils.TruncateAt ellipsize;

    public TextLayoutBuilder(CharSequence charSequence, TextPaint textPaint, int width) {
        this.text = charSequence;
        this.paint = textPaint;
        this.width = width;
        // charSequence must be non-null here; build's null check only covers text set to null
        // afterwards.
        this.end = charSequence.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0F;
        this.spacingMultiplier = 1.0F;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width becomes 0 before it is used for ellipsizing and layout.
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        if (this.maxLines == 1) {
            // With a one-line limit, the text is first cut to fit the width using the ellipsize
            // setting.
            charSequence = TextUtils.ellipsize(charSequence, this.paint, max,
                    this.ellipsize);
        }
        // Clamped because ellipsizing can shorten the text: with end 40 and a 25-character result,
        // layout covers 0 to 25. The smaller end stays in the field for later builds.
        this.end = Math.min(charSequence.length(), this.end);
        if (this.isRtl) {
            if (this.maxLines == 1) {
                // Only single-line right-to-left text switches to opposite alignment, and the
                // changed alignment stays in the field.
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        }
        StaticLayout.Builder obtain = StaticLayout.Builder.obtain(charSequence, 0, this.end,
                this.paint, max);
        obtain.setAlignment(this.alignment);
        obtain.setIncludePad(this.includePad);
        TextDirectionHeuristic textDir = this.isRtl ?
                TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        obtain.setTextDirection(textDir);
        TextUtils.TruncateAt ellipsize = this.ellipsize;
        if (ellipsize != null) {
            obtain.setEllipsize(ellipsize);
        }
        obtain.setMaxLines(this.maxLines);
        float spacingAdd = this.spacingAdd;
        // Line spacing is set only when it differs from 0 extra and a 1x multiplier.
        if (spacingAdd != 0.0f || this.spacingMultiplier != 1.0f) {
            obtain.setLineSpacing(spacingAdd, this.spacingMultiplier);
        }
        // Hyphenation is applied only when more than one line is allowed.
        if (this.maxLines > 1) {
            obtain.setHyphenationFrequency(this.hyphenationFrequency);
        }
        TextLayoutCallback textLayoutCallback = this.callback;
        if (textLayoutCallback != null) {
            // The callback must be a TextInputHolder whose layout is a TextInputLayout, or these
            // casts throw ClassCastException.
            TextInputHolder textInputModeHolder = (TextInputHolder) textLayoutCallback;
            TextInputLayout textInputLayout = (TextInputLayout) textInputModeHolder.layout;
            int i = TextInputLayout.K0;
            obtain.setBreakStrategy(textInputLayout.B.getBreakStrategy());
        }
        return obtain.build();
    }
}

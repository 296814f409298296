/*
 * Keeps a seek bar's tick-mark drawable and its optional tint, loads both from layout attributes,
 * and draws one tick mark per progress step. loadFromAttributes runs the parent's loading first.
 * It then sets the thumb, swaps in the tick mark, reads the tint mode and tint list, and calls
 * applyTickMarkTint so the drawable shows the tint read so far. drawTickMarks reads the seek bar's
 * max, size and padding at each call, so it follows later changes to them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class AppCompatSeekBarHelper extends ProgressBarHelper
{
    public Drawable tickMark;
    public ColorStateList tickMarkTintList;
    public PorterDuff.Mode tickMarkTintMode;
    /**
     * These flags are set only when a tint list or tint mode was actually given, so
     * applyTickMarkTint leaves an untinted drawable alone.
     */
    public boolean hasTickMarkTint;
    public boolean hasTickMarkTintMode;
    public final AppCompatSeekBar seekBar;

    public AppCompatSeekBarHelper(final AppCompatSeekBar seekBar) {
        super(seekBar);
        this.tickMarkTintList = null;
        this.tickMarkTintMode = null;
        this.hasTickMarkTint = false;
        this.hasTickMarkTintMode = false;
        this.seekBar = seekBar;
    }

    /**
     * Does nothing until a drawable exists and at least one tint was given. mutate() makes the
     * tint apply to this drawable alone. The state is copied from the seek bar so that a stateful
     * tint list picks the colour for the view's current state.
     */
    public final void applyTickMarkTint() {
        final Drawable tickMark = this.tickMark;
        if (tickMark != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            this.tickMark = tickMark.mutate();
            if (this.hasTickMarkTint) {
                this.tickMark.setTintList(this.tickMarkTintList);
            }
            if (this.hasTickMarkTintMode) {
                this.tickMark.setTintMode(this.tickMarkTintMode);
            }
            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(final Canvas canvas) {
        if (this.tickMark != null) {
            final int max = this.seekBar.getMax();
            // A max of 0 or 1 draws nothing; otherwise the loop draws max+1 marks, one at each end
            // and one at each step between.
            if (max > 1) {
                final int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                final int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                int halfWidth;
                // A negative intrinsic size falls back to a half-size of 1, which gives a 2 by 2
                // box.
                if (intrinsicWidth >= 0) {
                    halfWidth = intrinsicWidth / 2;
                }
                else {
                    halfWidth = 1;
                }
                int halfHeight;
                if (intrinsicHeight >= 0) {
                    halfHeight = intrinsicHeight / 2;
                }
                else {
                    halfHeight = 1;
                }
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // For example, a width of 300, padding of 10 on each side and a max of 4 give a
                // spacing of 70, so the marks are centred at x 10, 80, 150, 220 and 290 on the
                // vertical middle.
                final float spacing = (this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight()) / (float)max;
                final int save = canvas.save();
                canvas.translate((float)this.seekBar.getPaddingLeft(), (float)(this.seekBar.getHeight() / 2));
                for (int i = 0; i <= max; ++i) {
                    this.tickMark.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                // Restoring undoes the per-mark translations so that later drawing on this canvas
                // is not shifted.
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public final void loadFromAttributes(final AttributeSet attrs, final int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        final Context context = this.seekBar.getContext();
        final int[] appCompatSeekBar = CompoundButtonAttrs.AppCompatSeekBar;
        final EmojiEditHelper helper = EmojiEditHelper.obtainStyledAttributes(defStyleAttr, 0, context, attrs, appCompatSeekBar);
        ViewAnimations.saveAttributeDataForStyleable(this.seekBar, this.seekBar.getContext(), appCompatSeekBar, attrs, (TypedArray)helper.typedArray, defStyleAttr);
        final Drawable thumb = helper.getDrawable(CompoundButtonAttrs.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            this.seekBar.setThumb(thumb);
        }
        final Drawable tickMarkDrawable = helper.getDrawableIfKnown(CompoundButtonAttrs.AppCompatSeekBar_tickMark);
        // The old drawable's callback is cleared first so that, once replaced, it can no longer
        // invalidate this seek bar.
        final Drawable tickMark = this.tickMark;
        if (tickMark != null) {
            tickMark.setCallback(null);
        }
        if ((this.tickMark = tickMarkDrawable) != null) {
            // With the seek bar as its callback, the drawable's own invalidations redraw the view,
            // and its layout direction and state are matched to the view before tinting.
            tickMarkDrawable.setCallback(this.seekBar);
            tickMarkDrawable.setLayoutDirection(this.seekBar.getLayoutDirection());
            if (tickMarkDrawable.isStateful()) {
                tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }
            this.applyTickMarkTint();
        }
        this.seekBar.invalidate();
        final TypedArray typedArray = (TypedArray)helper.typedArray;
        final int tintModeIndex = CompoundButtonAttrs.AppCompatSeekBar_tickMarkTintMode;
        // The tint mode and tint list are overwritten only when the attribute is present;
        // parseTintMode is given the current mode as its fallback.
        if (typedArray.hasValue(tintModeIndex)) {
            this.tickMarkTintMode = TintModeConverter.parseTintMode(typedArray.getInt(tintModeIndex, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        final int tintIndex = CompoundButtonAttrs.AppCompatSeekBar_tickMarkTint;
        if (typedArray.hasValue(tintIndex)) {
            this.tickMarkTintList = helper.getColorStateList(tintIndex);
            this.hasTickMarkTint = true;
        }
        // The typed array is recycled after its last read, and the second applyTickMarkTint then
        // applies the newly read tint to the drawable set above.
        helper.recycle();
        this.applyTickMarkTint();
    }
}

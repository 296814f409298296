/*
 * Image button for an overflow menu. The constructor styles it with the overflow button attribute,
 * makes it clickable, focusable, visible and enabled, uses its content description as the tooltip
 * and installs a touch listener. A click that no other listener handled plays the click sound and
 * calls n() on the stored menuPopup. setFrame keeps the background's touch hotspot a square
 * centred in the padded content area.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.AppCompatImageView;

public final class OverflowMenuButton extends AppCompatImageView implements ForwardingView {
    public final androidx.appcompat.widget.b menuPopup;


    public OverflowMenuButton(androidx.appcompat.widget.b menuPopup, Context context) {
        super(context, null, AppCompatAttrs.actionOverflowButtonStyle);
        this.menuPopup = menuPopup;
        setClickable(true);
        setFocusable(true);
        setVisibility(VISIBLE);
        setEnabled(true);
        TooltipHelper.setTooltipText(this, getContentDescription());
        setOnTouchListener(new OverflowForwardingListener(this, this));
    }


    @Override // android.view.View
    public final boolean performClick() {
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(SoundEffectConstants.CLICK);


        menuPopup.n();
        return true;
    }

    @Override // android.widget.ImageView
    public final boolean setFrame(int left, int top, int right, int bottom) {
        boolean frame = super.setFrame(left, top, right, bottom);
        Drawable drawable = getDrawable();
        Drawable background = getBackground();
        if (drawable != null && background != null) {
            int width = getWidth();
            int height = getHeight();
            // Half the larger side becomes the hotspot's half-width, and the centre shifts by the
            // padding difference. For example, a 100x60 view with left padding 10 gives max 50 and
            // centerX (10+100)/2 = 55, so the hotspot spans 5 to 105 horizontally.
            int max = Math.max(width, height) / 2;
            int paddingLeft = (getPaddingLeft() - getPaddingRight()) + width;
            int paddingTop = (getPaddingTop() - getPaddingBottom()) + height;
            int centerX = paddingLeft / 2;
            int centerY = paddingTop / 2;
            background.setHotspotBounds(centerX - max, centerY - max, centerX + max, centerY + max);
        }
        return frame;
    }

    @Override
    public final boolean isForwardingEnabled() {
        return false;
    }

    @Override
    public final boolean isForwardingStarted() {
        return false;
    }
}

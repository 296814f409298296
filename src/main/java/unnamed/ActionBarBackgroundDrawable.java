/*
 * Paints and outlines an action bar container's background by reading drawables and flags straight
 * from the container on every call. Nothing is cached here, so changes to those container fields
 * take effect on the next draw or outline request.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        this.container = actionBarContainer;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        // When o is set, only n is drawn, if present; l and m are skipped.
        if (actionBarContainer.o) {
            Drawable drawable = actionBarContainer.n;
            if (drawable != null) {
                drawable.draw(canvas);
                return;
            }
            return;
        }
        Drawable drawable2 = actionBarContainer.l;
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        // m is painted over l, and only while p is also set.
        Drawable drawable3 = actionBarContainer.m;
        if (drawable3 != null && actionBarContainer.p) {
            drawable3.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so no opacity is promised to callers.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        // Same choice as draw, but m never contributes to the outline.
        if (actionBarContainer.o) {
            if (actionBarContainer.n != null) {
                actionBarContainer.n.getOutline(outline);
                return;
            }
            return;
        }
        Drawable drawable = actionBarContainer.l;
        if (drawable != null) {
            drawable.getOutline(outline);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}

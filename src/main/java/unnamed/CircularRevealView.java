package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Contract for views drawn with a circular reveal, including its cache, scrim colour and overlay.
 */
public interface CircularRevealView {
    void buildCircularRevealCache();

    void destroyCircularRevealCache();

    void draw(Canvas canvas);

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    boolean isOpaque();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int i);

    void setRevealInfo(RevealInfo revealInfo);
}

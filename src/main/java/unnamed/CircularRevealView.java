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

    // Draws the view's own content, without the reveal clip, scrim or overlay.
    void drawContent(Canvas canvas);

    int getCircularRevealScrimColor();

    RevealInfo getRevealInfo();

    // The view's own opacity, before the reveal is taken into account.
    boolean isContentOpaque();

    boolean isOpaque();

    void setCircularRevealOverlayDrawable(Drawable drawable);

    void setCircularRevealScrimColor(int i);

    void setRevealInfo(RevealInfo revealInfo);
}

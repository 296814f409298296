package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * Helper for drawing a View that takes part in a circular reveal.
 *
 * <p>Relies on a {@link CircularRevealView} implementation to draw the content of the View,
 * and draws an optional scrim and a foreground drawable centered on the reveal.
 */
public final class CircularRevealHelper {

    /**
     * The delegate and view are one object, so the delegate must be a ViewGroup or the
     * constructor's cast fails.
     */
    public final CircularRevealView delegate;
    public final ViewGroup view;

    /**
     * Null means no reveal is set, and a radius of Float.MAX_VALUE means fully revealed.
     */
    public RevealInfo revealInfo;

    // Paint used to draw the scrim over the view.
    public final Paint scrimPaint;

    public Drawable foreground;

    /**
     * Constructor.
     *
     * @param delegate the View being acted upon
     */
    public CircularRevealHelper(CircularRevealView delegate) {
        this.delegate = delegate;
        this.view = (ViewGroup) delegate;
        // ViewGroups skip drawing by default. Without this the helper's drawing would never run.
        this.view.setWillNotDraw(false);

        new Path();
        new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A transparent scrim makes draw skip the rectangle entirely.
        this.scrimPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Draws the content of the view, the scrim and the foreground drawable.
     *
     * @param canvas the canvas to draw on
     */
    public final void draw(Canvas canvas) {
        if (revealInfo != null && revealInfo.radius != Float.MAX_VALUE) {
            Path revealPath = new Path();
            revealPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
            int count = canvas.save();
            canvas.clipPath(revealPath);
            delegate.drawContent(canvas);
            if (Color.alpha(scrimPaint.getColor()) != 0) { // If scrim color is not transparent
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
            }
            canvas.restoreToCount(count);
        } else {
            delegate.drawContent(canvas);
            if (Color.alpha(scrimPaint.getColor()) != 0) { // If scrim color is not transparent
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
            }
        }
        // The foreground is centered on the reveal center. The translate is undone afterwards so
        // later drawing keeps its origin.
        if (foreground != null && revealInfo != null) {
            Rect bounds = foreground.getBounds();
            float x = revealInfo.centerX - (bounds.width() / 2.0f);
            float y = revealInfo.centerY - (bounds.height() / 2.0f);
            canvas.translate(x, y);
            foreground.draw(canvas);
            canvas.translate(-x, -y);
        }
    }

    /**
     * Returns a copy of the current reveal information, with the full radius filled in
     * when the reveal covers the whole view.
     *
     * @return the reveal information
     */
    public final RevealInfo getRevealInfo() {
        if (revealInfo == null)
            return null;
        // A copy is returned, so callers cannot change the helper's state. The full-reveal
        // sentinel is replaced by the real corner distance.
        RevealInfo revealInfo = new RevealInfo(this.revealInfo);
        if (revealInfo.radius == Float.MAX_VALUE) {
            revealInfo.radius = GeometryUtils.distanceToFurthestCorner(revealInfo.centerX, revealInfo.centerY, view.getWidth(), view.getHeight());
        }
        return revealInfo;
    }

    /**
     * Returns true if the content is opaque and no partial reveal is in progress.
     *
     * @return the boolean value
     */
    public final boolean isRevealed() {
        // No reveal info counts as fully revealed.
        return delegate.isContentOpaque()
                && (revealInfo == null || revealInfo.radius == Float.MAX_VALUE);
    }

    /**
     * Invalidating makes the new foreground show on the next draw.
     */
    public final void setForeground(Drawable foreground) {
        this.foreground = foreground;
        this.view.invalidate();
    }

    /**
     * Set the color that is to be drawn over the view.
     *
     * @param color the scrim color
     */
    public final void setScrimColor(int color) {
        scrimPaint.setColor(color);
        view.invalidate();
    }

    /**
     * Reveal the selected area.
     *
     * @param revealInfo the information about the reveal area
     */
    public final void setRevealInfo(RevealInfo revealInfo) {
        if (revealInfo == null) {
            this.revealInfo = null;
        } else {
            // The first info is copied and later ones are written into that copy.
            if (this.revealInfo == null) {
                this.revealInfo = new RevealInfo(revealInfo);
            } else {
                this.revealInfo.centerX = revealInfo.centerX;
                this.revealInfo.centerY = revealInfo.centerY;
                this.revealInfo.radius = revealInfo.radius;
            }
            // A radius reaching the furthest corner means the view is fully revealed.
            if (revealInfo.radius + 0.0001F >= GeometryUtils.distanceToFurthestCorner(revealInfo.centerX, revealInfo.centerY, view.getWidth(), view.getHeight())) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }

        // Request re-draw
        view.invalidate();
    }
}

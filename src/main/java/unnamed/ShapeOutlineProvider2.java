/*
 * Supplies a view's outline from a ShapeableImageView's shape drawable, creating that drawable
 * lazily on first use.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider2
        extends ViewOutlineProvider {
    public final ShapeableImageView shapeView;
    public final Rect bounds = new Rect();

    public ShapeOutlineProvider2(ShapeableImageView shapeableImageView) {
        super();
        this.shapeView = shapeableImageView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.shapeView;
        // No outline is set while field s is null.
        if (shapeableImageView.s == null) {
            return;
        }
        if (shapeableImageView.r == null) {
            // The drawable is created from s only once and reused on later calls.
            shapeableImageView.r = new MaterialShapeDrawable(shapeableImageView.s);
        }
        RectF rectF = shapeableImageView.l;
        Rect rect = this.bounds;
        // The bounds rect is reused across calls. It is filled by rounding the float rect l to
        // whole pixels, sized onto the drawable, and the drawable's outline then fills the given
        // Outline.
        rectF.round(rect);
        shapeableImageView.r.setBounds(rect);
        shapeableImageView.r.getOutline(outline);
    }
}

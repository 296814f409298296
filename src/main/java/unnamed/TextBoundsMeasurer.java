/*
 * Walks SVG text to build up its bounding box in bounds. When the render context asks for bounds,
 * measureText adds each string's glyph bounds at the current pen position, then advances x by the
 * string's width. visitNode returns true for ordinary nodes; for a textPath reference it adds the
 * referenced path's transformed bounds and returns false.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public final class TextBoundsMeasurer extends LogHelper2 {
    public final SvgRenderContext context;
    public final RectF bounds = new RectF();
    public float x;
    public final float y;

    public TextBoundsMeasurer(SvgRenderContext svgRenderContext, float f, float f2) {
        this.context = svgRenderContext;
        this.x = f;
        this.y = f2;
    }

    @Override // unnamed.LogHelper2
    public final void measureText(String str) {
        SvgRenderContext svgRenderContext = this.context;
        if (svgRenderContext.shouldMeasureBounds()) {
            Rect rect = new Rect();
            ((AndroidRenderer) svgRenderContext.state).paint.getTextBounds(str, 0, str.length(), rect);
            RectF rectF = new RectF(rect);
            // getTextBounds reports bounds relative to the text origin, so they are shifted to the
            // pen position.
            rectF.offset(this.x, this.y);
            this.bounds.union(rectF);
        }
        // x advances even when bounds are skipped, so later runs stay in place; for example, x=10
        // and a width of 25 give x=35.
        this.x = ((AndroidRenderer) svgRenderContext.state).paint.measureText(str) + this.x;
    }

    @Override // unnamed.LogHelper2
    public final boolean visitNode(SvgNode svgNode) {
        if (!(svgNode instanceof SvgTextPathRef)) {
            return true;
        }
        SvgTextPathRef svgTextPathRef = (SvgTextPathRef) svgNode;
        SvgObject target = svgNode.document.findById(svgTextPathRef.href);
        // A missing reference only logs a warning and adds nothing to bounds.
        if (target == null) {
            SvgRenderContext.warn("TextPath path reference '%s' not found", svgTextPathRef.href);
            return false;
        }
        SvgPathTarget svgPathTarget = (SvgPathTarget) target;
        PathBuilder pathBuilder = new PathBuilder(svgPathTarget.pathData);
        Matrix matrix = svgPathTarget.transform;
        Path path = pathBuilder.path;
        if (matrix != null) {
            path.transform(matrix);
        }
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.bounds.union(rectF);
        return false;
    }
}

/*
 * Builds an Android Path from drawing commands that a PathSource sends through the PathHandler
 * callbacks during construction. Each command appends to the path and records its end point in
 * lastX and lastY, which arcTo needs as the start of the arc.
 */
package unnamed;

import android.graphics.Path;

public final class PathBuilder implements PathHandler {
    public float lastX;
    public float lastY;
    public final Path path;

    public PathBuilder(PathSource source) {
        super();
        this.path = new Path();
        // A null source leaves the path empty.
        if (source == null) {
            return;
        }

        source.enumeratePath(this);
    }

    @Override
    public final void moveTo(float x, float y) {
        this.path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.path.cubicTo(x1, y1, x2, y2, x3, y3);
        this.lastX = x3;
        this.lastY = y3;
    }

    @Override
    public final void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {
        // Path has no call for an elliptical arc given by radii and flags, so
        // SvgRenderContext.arcTo converts it starting from the last point and is handed this
        // handler; the end point is then set to the arc's target.
        SvgRenderContext.arcTo(this.lastX, this.lastY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, x, y, this);
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * close leaves lastX and lastY at the previous command's end.
     */
    @Override
    public final void close() {
        this.path.close();
    }

    @Override
    public final void lineTo(float x, float y) {
        this.path.lineTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public final void quadTo(float x1, float y1, float x2, float y2) {
        this.path.quadTo(x1, y1, x2, y2);
        this.lastX = x2;
        this.lastY = y2;
    }
}

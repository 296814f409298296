/*
 * Paints a band from (pointX, pointY) to point, shaded with the PaintState's three colors. draw
 * builds the band flat along the x axis and then maps it onto the segment through renderMatrix.
 * The color array it fills is static on PaintState, so all instances share it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientSegment extends DrawableNode {

    public final PathPoint point;
    public final float pointX;
    public final float pointY;

    public GradientSegment(PathPoint point, float pointX, float pointY) {
        this.point = point;
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public final void draw(Matrix parentMatrix, PaintState paintState, int strokeWidth, Canvas canvas) {
        // Gives the segment length: an offset of 3 by 4 makes the band 5 units long.
        float dx = point.x - pointX;
        float dy = point.y - pointY;
        float width = (float) Math.hypot(dx, dy);

        RectF rect = new RectF(0F, 0F, width, 0F);
        Matrix matrix = this.renderMatrix;
        // Pre-operations act on local coordinates first, so points are rotated, then translated to
        // (pointX, pointY), then mapped by the parent matrix.
        matrix.set(parentMatrix);
        matrix.preTranslate(pointX, pointY);
        matrix.preRotate(getAngle());

        paintState.getClass();

        // With stroke 10 the rect first spans y 0 to 10, then shifts to -10 to 0, so it sits on
        // one side of the line.
        rect.bottom += strokeWidth;
        rect.offset(0F, -strokeWidth);

        int[] cs = PaintState.gradientColors;
        cs[0] = paintState.startColor;
        cs[1] = paintState.middleColor;
        cs[2] = paintState.endColor;

        Paint paint = paintState.gradientPaint;
        // Equal x values make the gradient run across the band's thickness rather than along its
        // length.
        float x0 = rect.left,
              y0 = rect.top,
              x1 = rect.left,
              y1 = rect.bottom;
        float[] ps = PaintState.gradientPositions;
        Shader shader = new LinearGradient(
            x0, y0, x1, y1, cs, ps, Shader.TileMode.CLAMP
        );
        paint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    public final float getAngle() {
        // Slope angle in degrees. atan2 yields values between -180 and 180.
        return (float) Math.toDegrees(
            Math.atan2(
                (double) (point.y - pointY), (double) (point.x - pointX)
            )
        );
    }


}

/*
 * Draws parts of a pie chart through an offscreen bitmap. drawData creates the ARGB_4444 bitmap
 * and its canvas whenever the chart size changes, and clears it on each pass. drawExtras then
 * draws the hole and the transparent ring into that bitmap, copies the bitmap onto the target
 * canvas, and draws the center text on top. The center text layout is cached and rebuilt only when
 * the text or its bounds change. Geometry comes from the chart's t(), w(), b0, c0 and e0. The
 * paints, paths, sliceBounds and centerTextBounds must be non-null before the drawing methods run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.charts.PieChart;

import java.lang.ref.WeakReference;

public final class PieChartRenderer extends ChartRendererBase {

    public PieChart chart;

    /** paint for the hole in the center of the pie chart */
    public Paint holePaint;
    /** paint for the transparent circle around the hole */
    public Paint transparentCirclePaint;

    /** paint object for the text that can be displayed in the center of the chart */
    public TextPaint centerTextPaint;

    public Paint linePaint;

    public StaticLayout centerTextLayout;
    public CharSequence centerText;
    public RectF centerTextBounds;

    public RectF[] sliceBounds;

    public WeakReference<Bitmap> bitmapRef;

    public Canvas bitmapCanvas;

    public Path mPathBuffer;
    public Path clipPath;

    public RectF reusableBounds;

    public PieChartRenderer(Animator2 animator, PlotArea viewPortHandler) {
        super(animator, viewPortHandler);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        PlotArea plotArea = (PlotArea) this.viewPortHandler;
        int width = (int) plotArea.chartWidth;
        int height = (int) plotArea.chartHeight;
        // The bitmap is rebuilt when it is missing or its size no longer matches the chart; a zero
        // or negative size returns before anything is allocated.
        if (bitmapRef == null
                || (bitmapRef.get().getWidth() != width)
                || (bitmapRef.get().getHeight() != height)) {
            if (width <= 0 || height <= 0) return;
            bitmapRef = new WeakReference<>(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444));
            bitmapCanvas = new Canvas(bitmapRef.get());
        }
        // Clearing to transparent on each pass stops the previous frame's hole and ring from
        // showing through.
        bitmapRef.get().eraseColor(Color.TRANSPARENT);
        // fails when the chart has no data
        chart.e.getClass();
        ChartDataSupport.checkDataSets();
    }

    @Override
    public void drawValues(Canvas c) {
        PointD center = chart.w();
        float radius = chart.t();
        float rotationAngle = chart.getRotationAngle();
        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();
        chart.e.getClass();
        throw new ClassCastException();
    }

    @Override
    public void drawExtras(Canvas c) {
        drawHole(c);
        // Order matters: the hole is drawn into the bitmap first, so this copy includes it, and
        // the center text is drawn afterwards, directly on c, so it sits above.
        c.drawBitmap(bitmapRef.get(), 0, 0, null);
        drawCenterText(c);
    }

    /**
     * draws the hole in the center of the chart and the transparent circle /
     * hole
     */
    protected void drawHole(Canvas c) {
        if (chart.U && bitmapCanvas != null) {
            float radius = chart.t();
            // The hole radius is t() scaled by b0/100; for example, t() = 200 and b0 = 50 give
            // 100.
            float holeRadius = radius * (chart.b0 / 100);
            PointD center = chart.w();
            if (Color.alpha(holePaint.getColor()) > 0) {
                bitmapCanvas.drawCircle(
                        center.x, center.y, holeRadius, holePaint);
            }
            // The ring is drawn only when c0 exceeds b0, so its outer radius is larger than the
            // hole.
            if (Color.alpha(transparentCirclePaint.getColor()) > 0
                    && chart.c0
                    > chart.b0) {
                int alpha = transparentCirclePaint.getAlpha();
                float secondHoleRadius = radius * (chart.c0 / 100);

                // draw the transparent-circle
                transparentCirclePaint.setAlpha((int) (alpha * animator.getPhaseX() * animator.getPhaseY()));
                mPathBuffer.reset();
                mPathBuffer.addCircle(
                        center.x,
                        center.y,
                        secondHoleRadius,
                        Path.Direction.CW);
                // A clockwise outer circle combined with a counterclockwise inner circle makes the
                // path a ring under the default winding fill, so only the band between the two
                // radii is painted.
                mPathBuffer.addCircle(
                        center.x,
                        center.y,
                        holeRadius,
                        Path.Direction.CCW);
                bitmapCanvas.drawPath(mPathBuffer, transparentCirclePaint);
                // reset alpha
                transparentCirclePaint.setAlpha(alpha);
            }
            PointD.recycle(center);
        }
    }

    /**
     * draws the center text of the pie chart, clipped to the inner circle
     *
     * @param c canvas object
     */
    protected void drawCenterText(Canvas c) {
        CharSequence centerText = chart.W;
        if (chart.d0 && centerText != null) {
            PointD center = chart.w();
            PointD offset = chart.a0;
            PointD centerTextOffset = PointD.obtain(offset.x, offset.y);
            float innerRadius;
            float x = center.x + centerTextOffset.x;
            float y = center.y + centerTextOffset.y;
            // When U is set and V is not, the text box uses the hole radius; otherwise it uses the
            // full t() radius.
            if (chart.U && !chart.V) {
                innerRadius = chart.t() * (chart.b0 / 100f);
            } else {
                innerRadius = chart.t();
            }
            RectF boundingRect = sliceBounds[0];
            boundingRect.left = x - innerRadius;
            boundingRect.top = y - innerRadius;
            boundingRect.right = x + innerRadius;
            boundingRect.bottom = y + innerRadius;
            RectF r = sliceBounds[1];
            r.set(boundingRect);
            // e0 shrinks the text box evenly about its center; for example, a 200-wide box with e0
            // = 80 is inset by 20 on each side, leaving 160.
            float holeRatio = chart.e0 / 100.0f;
            if (holeRatio > 0.0) {
                r.inset(
                        (r.width() - r.width() * holeRatio) / 2.f,
                        (r.height() - r.height() * holeRatio) / 2.f
                );
            }
            // The StaticLayout is rebuilt only when the text or the box changes; its width is
            // rounded up and kept at least 1, so 159.2 becomes 160.
            if (!centerText.equals(this.centerText) || !r.equals(centerTextBounds)) {
                centerTextBounds.set(r);
                this.centerText = centerText;
                int width = (int) Math.max(Math.ceil(centerTextBounds.width()), 1.d);
                centerTextLayout = new StaticLayout(centerText, 0, centerText.length(), centerTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            }
            float textHeight = centerTextLayout.getHeight();
            // save and restore keep the clip and the translation from affecting later drawing on
            // c.
            c.save();
            Path path = clipPath;
            path.reset();
            path.addOval(boundingRect, Path.Direction.CW);
            // The clip uses the oval of the unshrunk box, so text lines cannot spill outside the
            // circle.
            c.clipPath(path);
            // This centers the layout vertically in r; for example, r.top = 100, r.height = 160
            // and textHeight = 40 start drawing at y = 160.
            c.translate(r.left, r.top + (r.height() - textHeight) / 2.f);
            centerTextLayout.draw(c);
            c.restore();
            PointD.recycle(center);
            PointD.recycle(centerTextOffset);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, ChartRenderer2[] indices) {
        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();
        float rotationAngle = chart.getRotationAngle();
        float[] drawAngles = chart.S;
        PointD center = chart.w();
        float radius = chart.t();
        boolean drawInnerArc = chart.U && !chart.V;
        RectF highlightedCircleBox = reusableBounds;
        highlightedCircleBox.set(0,0,0,0);
        for (int i = 0; i < indices.length; i++) {
            int index = (int) indices[i].x;
            // Highlights whose x index lies beyond the drawAngles array are skipped.
            if (index >= drawAngles.length) {
                continue;
            }
            if (chart.e == null) {
                int dataSetIndex = indices[i].dataSetIndex;
                throw null;
            }
            ChartDataSupport.checkDataSets();
            return;
        }
        PointD.recycle(center);
    }
}

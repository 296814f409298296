/*
 * Works out evenly spaced tick values for a chart axis and stores them in the shared AxisData.
 * Callers enter through computeRange. When the plot is zoomed in on a usable content area, it
 * replaces the given bounds with the values the MatrixMapper finds at the content's bottom and top
 * edges. It then hands the bounds to computeTicks, which writes the tick values, their count and
 * the number of decimal places to show into axisData.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;

public abstract class AxisRenderer extends AnimationCallbackCompat {
    /**
     * Shared output holder: computeTicks overwrites entries and entryCount on every call, and
     * decimals only when a nonzero, finite span produces ticks.
     */
    public final AxisData axisData;
    public Paint axisPaint;
    public Paint fillPaint;
    public Paint gridPaint;
    public Paint tickPaint;
    /**
     * Converts pixel positions to data values; in this class it is used only when computeRange
     * reads the visible range.
     */
    public final MatrixMapper transformer;

    public AxisRenderer(PlotArea area, MatrixMapper transformer, AxisData axisData) {
        super(area);
        this.transformer = transformer;
        this.axisData = axisData;
        // Paints are created only when an area is given; with a null area all four paint fields
        // stay null.
        if (area != null) {
            this.fillPaint = new Paint(1);
            Paint paint = new Paint();
            this.gridPaint = paint;
            paint.setColor(-7829368);
            this.gridPaint.setStrokeWidth(1.0f);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.gridPaint.setAlpha(90);
            Paint paint2 = new Paint();
            this.axisPaint = paint2;
            paint2.setColor(-16777216);
            this.axisPaint.setStrokeWidth(1.0f);
            this.axisPaint.setStyle(Paint.Style.STROKE);
            Paint paint3 = new Paint(1);
            this.tickPaint = paint3;
            paint3.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * The arguments are used unchanged unless the plot area exists, its content is wider than 10
     * pixels and it is not fully zoomed out; only then does the on-screen range replace them.
     */
    public void computeRange(float min, float max) {
        PlotArea plotArea = (PlotArea) this.plotArea;
        if (plotArea != null) {
            RectF rectF = plotArea.contentRect;
            if (rectF.width() > 10.0f && !plotArea.isFullyZoomedOut()) {
                // Take the visible range from the values at the top and bottom edges of the content area
                PixelPoint topPoint = this.transformer.pixelToValue(rectF.left, rectF.top);
                PixelPoint bottomPoint = this.transformer.pixelToValue(rectF.left, rectF.bottom);
                // The bottom edge gives min and the top edge gives max. Both y values are copied
                // into locals before the two points are passed to recycle.
                min = (float) bottomPoint.y;
                float f2 = (float) topPoint.y;
                PixelPoint.recycle(topPoint);
                PixelPoint.recycle(bottomPoint);
                max = f2;
            }
        }
        computeTicks(min, max);
    }

    public void computeTicks(float min, float max) {
        double range = Math.abs(max - min);
        // A span of zero or an infinite span produces no ticks: execution skips to the end, where
        // entries becomes an empty array and entryCount becomes 0.
        if (!(range <= 0.0d) && !Double.isInfinite(range)) {
            // Aims for about six intervals across the span, rounded by MathUtil.
            double interval = MathUtil.roundToSignificant(range / 6.0d);
            double magnitude = MathUtil.roundToSignificant(Math.pow(10.0d, (int) Math.log10(interval)));
            // If the interval's leading digit is above 5, it jumps to the next power of ten. For
            // example, with interval 70 and magnitude 10, 70/10 = 7 > 5, so interval becomes 100.
            if ((int) (interval / magnitude) > 5) {
                interval = Math.floor(magnitude * 10.0d);
            }
            double first;
            if (interval == 0.0d) {
                first = 0.0d;
            } else {
                // The first tick is the smallest multiple of interval at or above min: min 3 with
                // interval 10 gives ceil(0.3) * 10 = 10.
                first = Math.ceil(min / interval) * interval;
            }
            // The last tick is the largest multiple of interval at or below max, passed through
            // MathUtil.nextUp before the loop compares against it with <=. For example, max 47
            // with interval 10 gives floor(4.7) * 10 = 40.
            double last = interval == 0.0d ? 0.0d : MathUtil.nextUp(Math.floor(max / interval) * interval);
            int count;
            if (interval != 0.0d) {
                count = 0;
                // Counting repeats the same repeated additions the fill loop below performs, so
                // both loops agree on how many values fit. For example, from 10 to 40 in steps of
                // 10 the count is 4.
                for (double value = first; value <= last; value += interval) {
                    count++;
                }
            } else {
                count = 0;
            }
            this.axisData.entryCount = count;
            // The array only grows and is never shrunk, so it can be longer than entryCount; only
            // the first entryCount slots hold current ticks.
            if (this.axisData.entries.length < count) {
                this.axisData.entries = new float[count];
            }
            for (int i3 = 0; i3 < count; i3++) {
                // Turns -0.0 into 0.0
                if (first == 0.0d) {
                    first = 0.0d;
                }
                this.axisData.entries[i3] = (float) first;
                first += interval;
            }
            // Decimals follow from how far the interval is below 1. For example, 0.25 gives
            // ceil(0.60) = 1, and 0.05 gives ceil(1.30) = 2.
            if (interval < 1.0d) {
                this.axisData.decimals = (int) Math.ceil(-Math.log10(interval));
                return;
            } else {
                this.axisData.decimals = 0;
                return;
            }
        }
        this.axisData.entries = new float[0];
        this.axisData.entryCount = 0;
    }
}

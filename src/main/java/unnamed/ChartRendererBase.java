package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

/**
 * Abstract base class of the chart data renderers.
 */
public abstract class ChartRendererBase extends AnimationCallbackCompat {

    /** the animator object used to perform animations */
    public final Animator2 chart;

    /** the paint object used for drawing the values */
    public final Paint valuePaint;

    /** paint for the highlight overlay */
    public Paint highlightPaint;

    /** paint used for filling content */
    public final Paint fillPaint;
    /**
     * chart holds the animator, not a chart view.
     */
    public ChartRendererBase(final Animator2 chart, final PlotArea s) {
        super(s);
        this.chart = chart;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // created but not kept
        new Paint(Paint.DITHER_FLAG);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.rgb(63, 63, 63));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // The size is given in dp and converted to pixels, so value labels keep the same physical
        // size on every screen density.
        valuePaint.setTextSize(MathUtil.convertDpToPixel(9f));

        // The highlight paint is not final, so it can be replaced after construction. Its 2-pixel
        // stroke draws an outline only.
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * Returns true if the chart's entry count is below its maximum visible count
     * multiplied by the plot area's x-scale.
     */
    public boolean isInBoundsX(final ChartProvider chartView) {

        // chartView must be both a Chart and a BarLineChartBase, or a cast fails. Example: with N
        // = 100 and scaleX = 1.5, fewer than 150 entries counts as in bounds.
        return ((Chart) chartView).e.c() < ((BarLineChartBase) chartView).N * ((PlotArea)plotArea).scaleX;
    }

    public abstract void drawData(Canvas canvas);

    public abstract void drawValues(Canvas canvas);

    /**
     * Draws all highlight indicators for the values that are currently highlighted.
     */
    public abstract void drawHighlighted(Canvas c, ChartRenderer2[] indices);

    /**
     * Draws any extra content that is specific to the rendered chart.
     */
    public abstract void drawExtras(Canvas c);

    public abstract void releaseBitmap();
}

/*
 * Bar chart renderer tied to one BarChart. The constructor prepares the highlight paint, and each
 * drawing pass except drawValues starts by calling the chart's c().
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarChart;

public class BarChartRenderer extends ItemCachingBase {
    public final BarChart chart3;

    public BarChartRenderer(BarChart barChart, Animator2 chartAnimator, ViewPortHandler viewPortHandler) {
        super(chartAnimator, viewPortHandler);
        new RectF();
        new RectF();
        this.chart3 = barChart;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so fills drawn with this paint get smoothed edges.
        Paint paint = new Paint(1);
        this.highlightPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.highlightPaint.setColor(Color.rgb(0, 0, 0));
        // Black at alpha 120 of 255, about 47% opaque, so a fill darkens what lies beneath without
        // hiding it.
        this.highlightPaint.setAlpha(120);
        new Paint(1).setStyle(Paint.Style.FILL);
        new Paint(1).setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void drawData(Canvas canvas) {
        this.chart3.c();
        throw null;
    }

    /**
     * Draws no value labels and leaves the canvas untouched.
     */
    @Override
    public final void drawValues(Canvas canvas) {
    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] highlightArr) {
        this.chart3.c();
        // An empty highlight array skips all work; otherwise only the first highlight's data set
        // index is read.
        if (highlightArr.length > 0) {
            int i = highlightArr[0].dataSetIndex;
            throw null;
        }
    }

    @Override
    public void drawExtras(Canvas canvas) {
        BarChart barChart = this.chart3;
        if (isInBoundsX(barChart)) {
            barChart.c();
            throw null;
        }
    }

    @Override
    public void releaseBitmap() {
        this.chart3.c();
        throw null;
    }
}

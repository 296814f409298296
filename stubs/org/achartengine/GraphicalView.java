// Stand-in for AChartEngine's GraphicalView, which no registry serves. Written from the app's
// calls: a view that draws each series of its dataset as a line chart (axes, optional grid,
// legend), scaled to the series' range, and reports the point nearest to the last touch.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws every series of its dataset as a polyline scaled into the view less a 40 px margin, with
 * range() giving the bounds, and remembers the last ACTION_DOWN so getCurrentSelection can find
 * the nearest point in the same screen coordinates.
 */
public class GraphicalView extends View {
    public static final int MARGIN = 40;
    public final XYMultipleSeriesDataset dataset;
    public final XYMultipleSeriesRenderer renderer;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float touchX = -1;
    public float touchY = -1;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** Redraws after series were filled. */
    public void refresh() {
        postInvalidate();
    }

    /** Range of all series: minX, maxX, minY, maxY; null while there are no points. */
    public double[] range() {
        double[] r = null;
        for (XYSeries s : dataset.series) {
            for (int i = 0; i < s.getItemCount(); i++) {
                double x = s.getX(i), y = s.getY(i);
                if (r == null) {
                    r = new double[]{x, x, y, y};
                }
                r[0] = Math.min(r[0], x);
                r[1] = Math.max(r[1], x);
                r[2] = Math.min(r[2], y);
                r[3] = Math.max(r[3], y);
            }
        }
        return r;
    }

    public float toScreenX(double[] r, double x) {
        double span = r[1] - r[0] == 0 ? 1 : r[1] - r[0];
        return (float) (MARGIN + (x - r[0]) / span * (getWidth() - 2 * MARGIN));
    }

    public float toScreenY(double[] r, double y) {
        double span = r[3] - r[2] == 0 ? 1 : r[3] - r[2];
        return (float) (getHeight() - MARGIN - (y - r[2]) / span * (getHeight() - 2 * MARGIN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        int left = MARGIN, top = MARGIN, right = getWidth() - MARGIN, bottom = getHeight() - MARGIN;
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        double[] r = range();
        if (r == null) {
            return;
        }
        if (renderer.showGrid) {
            for (int i = 1; i < 4; i++) {
                float y = top + (bottom - top) * i / 4f;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12f);
        // Only the y maximum, y minimum and x maximum are labelled, each with one decimal;
        // AChartEngine's charts label each axis at several steps.
        canvas.drawText(String.format("%.1f", r[3]), 2, top, paint);
        canvas.drawText(String.format("%.1f", r[2]), 2, bottom, paint);
        canvas.drawText(String.format("%.1f", r[1]), right - 30, getHeight() - 4, paint);
        float legendX = left;
        for (int s = 0; s < dataset.series.size(); s++) {
            XYSeries series = dataset.series.get(s);
            XYSeriesRenderer seriesRenderer = s < renderer.renderers.size() ? renderer.renderers.get(s) : new XYSeriesRenderer();
            paint.setColor(seriesRenderer.color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = toScreenX(r, series.getX(i)), y = toScreenY(r, series.getY(i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
            if (seriesRenderer.showLegend) {
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(0f);
                paint.setTextSize(seriesRenderer.textSize);
                canvas.drawText(series.title, legendX, top - 8, paint);
                legendX += paint.measureText(series.title) + 20;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The point nearest to the last touch, or null before any touch or without points. */
    public SeriesSelection getCurrentSelection() {
        double[] r = range();
        if (r == null || touchX < 0) {
            return null;
        }
        SeriesSelection best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int s = 0; s < dataset.series.size(); s++) {
            XYSeries series = dataset.series.get(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                // Any distance counts, so a touch far from every point still selects the closest
                // one.
                double dx = toScreenX(r, series.getX(i)) - touchX, dy = toScreenY(r, series.getY(i)) - touchY;
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy;
                    best = new SeriesSelection();
                    best.sampleIndex = s;
                    best.sampleCount = i;
                    best.minValue = series.getX(i);
                    best.maxValue = series.getY(i);
                }
            }
        }
        return best;
    }
}

/*
 * Base for chart renderers that draw one series onto an Android Canvas. Subclasses supply the
 * content, points, markers and type. This class provides line clipping to the canvas, closed
 * polyline drawing, multi-line and rotated text, x-axis ticks with numeric or text labels, and
 * conversion from pixels back to data values. drawSeries draws the subclass content plus an
 * optional overlay, then leaves the paint set up for value text. Axis ranges, label maps and
 * colours come from the shared ChartSeries settings, and pixelToValue depends on clipRect having
 * been set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ChartRenderer implements Serializable {
    public float scale;
    /**
     * Plot area in pixels; while it is null, pixelToValue returns the pixel coordinates unchanged.
     */
    public Rect clipRect;
    public final ChartSeries settings;
    public final HashMap cache = new HashMap();
    public final ChartDataset model;
    public HashMap labels = new HashMap();

    public ChartRenderer(ChartDataset model, ChartSeries settings) {
        this.model = model;
        this.settings = settings;
    }

    /**
     * Moves each endpoint that lies above y = height or below y = 0 to the point where the line
     * crosses that edge. If that crossing falls left of x = 0 or right of x = width, the endpoint
     * moves to the line's value at that side instead. Example: (0,150) to (100,50) with height 100
     * and width 200 has slope -1 and crosses y = 100 at x = 50, so the result is {50, 100, 100,
     * 50}.
     */
    public static float[] clipLine(float x1, float y1, float x2, float y2, int height, int width) {
        float maxY = height;
        float startX;
        float startY;
        if (y1 > maxY) {
            float slope = (y2 - y1) / (x2 - x1);
            float offset = slope * x1;
            // Because offset is slope * x1, this equals x1 + (maxY - y1) / slope, the x where the
            // line reaches maxY. The expression y1 - offset below is the line's y at x = 0.
            startX = (maxY - y1 + offset) / slope;
            if (!(startX < 0.0F)) {
                float maxX = width;
                if (startX > maxX) {
                    startY = slope * maxX + y1 - offset;
                    startX = maxX;
                } else {
                    startY = maxY;
                }
            } else {
                startY = y1 - offset;
                startX = 0.0F;
            }
        } else if (!(y1 < 0.0F)) {
            startX = x1;
            startY = y1;
        } else {
            float slope = (y2 - y1) / (x2 - x1);
            float offset = slope * x1;
            startX = (-y1 + offset) / slope;
            if (!(startX < 0.0F)) {
                float maxX = width;
                if (startX > maxX) {
                    startY = slope * maxX + y1 - offset;
                    startX = maxX;
                } else {
                    startY = 0.0F;
                }
            } else {
                startY = y1 - offset;
                startX = 0.0F;
            }
        }

        // The end point is clipped the same way, still measuring from (x1, y1) on the same line.
        if (y2 > maxY) {
            float slope = (y2 - y1) / (x2 - x1);
            float offset = x1 * slope;
            x2 = (maxY - y1 + offset) / slope;
            if (!(x2 < 0.0F)) {
                float maxX = width;
                if (x2 > maxX) {
                    y2 = slope * maxX + y1 - offset;
                    x2 = maxX;
                } else {
                    y2 = maxY;
                }
            } else {
                y2 = y1 - offset;
                x2 = 0.0F;
            }
        } else if (y2 < 0.0F) {
            float slope = (y2 - y1) / (x2 - x1);
            float offset = x1 * slope;
            x2 = (-y1 + offset) / slope;
            if (!(x2 < 0.0F)) {
                float maxX = width;
                if (x2 > maxX) {
                    y2 = slope * maxX + y1 - offset;
                    x2 = maxX;
                } else {
                    y2 = 0.0F;
                }
            } else {
                y2 = y1 - offset;
                x2 = 0.0F;
            }
        }

        return new float[]{startX, startY, x2, y2};
    }

    public static void fillRect(ChartSeries series, Canvas canvas, int x, int y, int width, int height, Paint paint, boolean useColor, int color) {
        // Nothing is drawn unless labels are shown or a colour is forced. Without useColor, the
        // colour comes from series.labelCount.
        if (series.showLabels || useColor) {
            if (!useColor) {
                color = series.labelCount;
            }

            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect((float) x, (float) y, (float) (x + width), (float) (y + height), paint);
        }
    }

    public static void drawPolyline(Canvas canvas, float[] points, Paint paint) {
        Path path = new Path();
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // Fewer than two points draw nothing. The first segment is fully clipped, and each later
        // point adds only the clipped far end of its segment.
        if (points.length >= 4) {
            float[] first = clipLine(points[0], points[1], points[2], points[3], height, width);
            path.moveTo(first[0], first[1]);
            path.lineTo(first[2], first[3]);

            for (int i = 4; i < points.length; i += 2) {
                float previousY = points[i - 1];
                // skip segments lying completely above or below the canvas
                if (!(previousY < 0.0F) || !(points[i + 1] < 0.0F)) {
                    float maxY = (float) height;
                    if (!(previousY > maxY) || !(points[i + 1] > maxY)) {
                        float[] clipped = clipLine(points[i - 2], previousY, points[i], points[i + 1], height, width);
                        path.lineTo(clipped[2], clipped[3]);
                    }
                }
            }

            // Closes the shape back to the unclipped first point before drawing it.
            path.lineTo(points[0], points[1]);
            canvas.drawPath(path, paint);
        }
    }

    public static int alignOffset(Paint.Align align) {
        // LEFT gives -4, and RIGHT and CENTER both give 4.
        return align == Paint.Align.LEFT ? -4 : 4;
    }

    public static String formatNumber(double value) {
        String text;
        // Whole values drop the decimal part, so 3.0 becomes "3" while 2.5 stays "2.5".
        if (value == (double) Math.round(value)) {
            text = "" + Math.round(value);
        } else {
            text = "" + value;
        }

        return text;
    }

    public static void drawMultilineText(Canvas canvas, String text, float x, float y, Paint paint) {
        if (text != null) {
            String[] lines = text.split("\n");
            Rect bounds = new Rect();
            // Each line starts below the previous one by that line's measured text height plus 5
            // pixels. Null text draws nothing.
            int offset = 0;

            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], x, (float) offset + y, paint);
                String line = lines[i];
                paint.getTextBounds(line, 0, line.length(), bounds);
                offset = bounds.height() + offset + 5;
            }
        }
    }

    public final void drawSeries(ChartSeries2 series, Canvas canvas, Paint paint, ArrayList points, SeriesRenderer renderer, float yAxisValue, int seriesIndex, int startIndex) {
        paint.getStrokeCap();
        paint.getStrokeJoin();
        paint.getStrokeMiter();
        paint.getPathEffect();
        paint.getStyle();
        this.drawContent(canvas, paint, points, renderer);
        // The overlay is drawn only when the subclass reports one for this renderer and also
        // returns a non-null instance.
        if (this.hasOverlay(renderer)) {
            OverlayRenderer overlay = this.getOverlay();
            if (overlay != null) {
                overlay.drawContent(canvas, paint, points, renderer);
            }
        }
        // Leaves the paint with the values text size and centred alignment for whatever the caller
        // draws next.
        paint.setTextSize(renderer.valuesTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract ChartMarker[] createMarkers(ArrayList xValues, ArrayList yValues);

    public abstract void drawContent(Canvas canvas, Paint paint, ArrayList points, SeriesRenderer renderer);

    public abstract void drawPoints(Canvas canvas, SeriesRenderer renderer, float x, float y, int seriesIndex, Paint paint);

    public final void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float extraAngle) {
        // The canvas is rotated about the text anchor and rotated back afterwards, so later
        // drawing is unaffected. A zero angle skips both rotations.
        float angle = extraAngle;
        if (angle != 0.0F) {
            canvas.rotate(angle, x, y);
        }

        drawMultilineText(canvas, text, x, y, paint);
        if (angle != 0.0F) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * Each label value maps to x = (value - minValue) * pixelsPerUnit + left; for example, value 5
     * with minValue 0, pixelsPerUnit 10 and left 20 gives x = 70. A tick one third of the axis
     * text size long hangs below bottom, and the number sits four thirds of that size below
     * bottom. With showLegend, a grid line also runs from bottom up to top.
     */
    public void drawXTicks(ArrayList xLabels, Double[] textLabelLocations, Canvas canvas, Paint paint, int left, int top, int bottom, double pixelsPerUnit, double minValue, double maxValue) {
        int count = xLabels.size();
        ChartSeries series = this.settings;
        boolean showLegend = series.showLegend;

        for (int i = 0; i < count; ++i) {
            double value = (Double) xLabels.get(i);
            float x = (float) ((value - minValue) * pixelsPerUnit + (double) left);
            paint.setColor(-3355444);
            float y = (float) bottom;
            canvas.drawLine(x, y, x, series.axisTextSize / 3.0F + y, paint);
            drawRotatedText(canvas, formatNumber(value), x, series.axisTextSize * 4.0F / 3.0F + y, paint, 0.0F);
            if (showLegend) {
                paint.setColor(series.gridColor);
                canvas.drawLine(x, (float) bottom, x, (float) top, paint);
            }
        }

        // Text labels are drawn after the numeric ones, along the same axis and with the same
        // mapping.
        this.drawYLabels(textLabelLocations, canvas, paint, left, bottom, pixelsPerUnit, minValue, maxValue);
    }

    public final void drawYLabels(Double[] locations, Canvas canvas, Paint paint, int left, int bottom, double pixelsPerUnit, double minValue, double maxValue) {
        paint.setColor(-3355444);
        for (Double location : locations) {
            // Locations outside minValue..maxValue are skipped, so no tick lands outside the plot.
            if (minValue <= location && location <= maxValue) {
                float x = (float) ((location - minValue) * pixelsPerUnit + (double) left);
                paint.setColor(-3355444);
                float y = (float) bottom;
                canvas.drawLine(x, y, x, this.settings.axisTextSize / 3.0F + y, paint);
                ChartSeries series = this.settings;
                String label;
                // textLabels is read under the settings lock. A location with no entry yields
                // null, which still draws the tick but no text.
                synchronized (series) {
                    label = (String) series.textLabels.get(location);
                }
                drawRotatedText(canvas, label, x, this.settings.axisTextSize * 4.0F / 3.0F + y, paint, 0.0F);
            }
        }
    }

    public ArrayList computeRange(double start, double end) {
        return TickCalculator.computeTicks(start, end);
    }

    public abstract int getType();

    public boolean hasOverlay(SeriesRenderer renderer) {
        return false;
    }

    public OverlayRenderer getOverlay() {
        return null;
    }

    /**
     * Maps x linearly from clipRect's left edge across its width onto minY..maxY of the given
     * scale. Maps y, inverted, from the rect's bottom upward onto minX..maxX. Example: with left
     * 0, width 100, minY 0 and maxY 10, x = 50 gives 5.0 as the first value.
     */
    public final double[] pixelToValue(float x, float y, int scaleIndex) {
        ChartSeries series = this.settings;
        double minY = series.minY[scaleIndex];
        double maxY = series.maxY[scaleIndex];
        double minX = series.minX[scaleIndex];
        double maxX = series.maxX[scaleIndex];
        Rect rect = this.clipRect;
        if (rect != null) {
            double first = (maxY - minY) * (x - rect.left) / rect.width() + minY;
            return new double[]{first, (maxX - minX) * (rect.height() + rect.top - y) / rect.height() + minX};
        }

        return new double[]{x, y};
    }

    /**
     * Removal by value works because Double.equals treats NaN as equal to NaN, so each NaN in the
     * input removes one NaN from the copy. The input list itself is left unchanged.
     */
    public static ArrayList removeNaN(List values) {
        ArrayList result = new ArrayList(values);
        for (Double value : (List<Double>) values) {
            if (value.isNaN()) {
                result.remove(value);
            }
        }

        return result;
    }
}

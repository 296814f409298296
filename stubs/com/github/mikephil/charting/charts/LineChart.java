// Stand-in for MPAndroidChart's LineChart (no registry serves MPAndroidChart), written from the app's calls: it draws
// the data sets as lines (linear, stepped or cubic) with fill, circles, values, icons, grid, axis labels, legend and
// the marker of the entry tapped; it zooms, drags and animates.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * Extends View directly, unlike MPAndroidChart, whose LineChart extends BarLineChartBase and
 * through it Chart, a ViewGroup. Code written against those base classes therefore has no
 * counterpart here.
 */
public class LineChart extends View {

    /** Values and icons are drawn only while no more entries than this are in view. */
    private static final int MAX_VISIBLE_VALUES = 100;

    private LineData data;
    private final AxisBase xAxis = new AxisBase();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;
    private ChartGesture lastGesture = ChartGesture.NONE;

    private boolean drawGridBackground;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean autoScaleMinMax;
    private float phaseX = 1f;
    private float phaseY = 1f;

    /** Zoom and drag of the content, applied after the values are placed in the content rectangle. */
    private final Matrix touchMatrix = new Matrix();
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.rgb(190, 190, 190));
        gridPaint.setStrokeWidth(1f);
        gestures = new GestureDetector(context, new Gestures());
        scaler = new ScaleGestureDetector(context, new Scaling());
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Takes in changed entries: the bounds are computed again and the chart redrawn. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** With pinch zoom both axes scale together; without it each axis follows the fingers' spread along it. */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** With auto scale the y axis spans only the entries in view. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMax = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMax;
    }

    public void animateX(int durationMillis) {
        animate(true, durationMillis);
    }

    public void animateY(int durationMillis) {
        animate(false, durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(true, durationMillisX);
        animate(false, durationMillisY);
    }

    private void animate(final boolean x, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (x) {
                    phaseX = (Float) a.getAnimatedValue();
                } else {
                    phaseY = (Float) a.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float margin = Utils.convertDpToPixel(10f);
        float textHeight = textPaint.getTextSize();
        computeBounds();
        float[] yLabels = labels(visibleY(), 6);
        float labelWidth = 0;
        for (float v : yLabels) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(label(axisLeft, v, yLabels)));
        }
        content.set(axisLeft.isEnabled() ? labelWidth + margin : margin, margin,
                getWidth() - (axisRight.isEnabled() ? labelWidth + margin : margin),
                getHeight() - margin - (xAxis.isEnabled() ? textHeight + margin / 2 : 0) - (legend.isEnabled() ? textHeight + margin / 2 : 0));
        if (drawGridBackground) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, fillPaint);
        }
        drawAxes(canvas, yLabels, textHeight);

        int saved = canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(saved);

        drawHighlight(canvas);
        if (legend.isEnabled()) {
            drawLegend(canvas, getHeight() - margin, textHeight);
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right, content.bottom - margin / 2, textPaint);
        }
    }

    /** The bounds of the values: x of all entries, y of all entries or of those in view, with 10% room. */
    private void computeBounds() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax == xMin) {
            xMin -= 1;
            xMax += 1;
        }
        yMin = data.getYMin();
        yMax = data.getYMax();
        if (autoScaleMinMax && content.width() > 0) {
            float[] range = visibleX();
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (LineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() >= range[0] && e.getX() <= range[1]) {
                        min = Math.min(min, e.getY());
                        max = Math.max(max, e.getY());
                    }
                }
            }
            if (min <= max) {
                yMin = min;
                yMax = max;
            }
        }
        float room = yMax > yMin ? (yMax - yMin) * 0.1f : 1f;
        yMin -= room;
        yMax += room;
    }

    /** Pixel position of a value, zoom and drag included. */
    private float[] toPixels(float x, float y) {
        float[] p = {content.left + (x - xMin) / (xMax - xMin) * content.width(),
                content.bottom - (y - yMin) / (yMax - yMin) * content.height()};
        touchMatrix.mapPoints(p);
        return p;
    }

    /** Value at a pixel position, zoom and drag undone. */
    private float[] toValues(float px, float py) {
        Matrix inverse = new Matrix();
        touchMatrix.invert(inverse);
        float[] p = {px, py};
        inverse.mapPoints(p);
        return new float[]{xMin + (p[0] - content.left) / content.width() * (xMax - xMin),
                yMin + (content.bottom - p[1]) / content.height() * (yMax - yMin)};
    }

    private float[] visibleX() {
        return new float[]{toValues(content.left, 0)[0], toValues(content.right, 0)[0]};
    }

    private float[] visibleY() {
        if (content.height() <= 0) {
            return new float[]{yMin, yMax};
        }
        return new float[]{toValues(0, content.bottom)[1], toValues(0, content.top)[1]};
    }

    /** About count round values (steps of 1, 2 or 5 times a power of ten) in the range. */
    private static float[] labels(float[] range, int count) {
        double step = Math.max((range[1] - range[0]) / count, 1e-6);
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double n = step / magnitude;
        step = (n > 5 ? 10 : n > 2 ? 5 : n > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(range[0] / step) * step;
        int size = Math.max(0, (int) Math.floor((range[1] - first) / step) + 1);
        float[] values = new float[size];
        for (int i = 0; i < size; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private static String label(AxisBase axis, float value, float[] labels) {
        ValueFormatter formatter = axis.getValueFormatter();
        if (formatter != null) {
            return formatter.getAxisLabel(value, axis);
        }
        float step = labels.length > 1 ? labels[1] - labels[0] : 1f;
        int digits = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        return Utils.formatNumber(value, digits, true);
    }

    private void drawAxes(Canvas canvas, float[] yLabels, float textHeight) {
        float gap = Utils.convertDpToPixel(4f);
        for (float v : yLabels) {
            float py = toPixels(xMin, v)[1];
            if (py < content.top - 1 || py > content.bottom + 1) {
                continue;
            }
            gridPaint.setPathEffect(axisLeft.getGridDashPathEffect());
            // The grid line is drawn even when the left axis is disabled. MPAndroidChart's YAxis
            // renderer draws nothing for a disabled axis, grid lines included.
            canvas.drawLine(content.left, py, content.right, py, gridPaint);
            String text = label(axisLeft, v, yLabels);
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(text, content.left - gap, py + textHeight / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                // The right axis repeats the left axis's label values and formatter.
                // MPAndroidChart's right YAxis keeps its own range, grid and formatter.
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, content.right + gap, py + textHeight / 3, textPaint);
            }
        }
        float[] xLabels = labels(visibleX(), 5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : xLabels) {
            float px = toPixels(v, yMin)[0];
            if (px < content.left - 1 || px > content.right + 1) {
                continue;
            }
            gridPaint.setPathEffect(xAxis.getGridDashPathEffect());
            canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
            if (xAxis.isEnabled()) {
                // X labels always go below the content here. MPAndroidChart's XAxis places them at
                // the top unless its position is changed.
                canvas.drawText(label(xAxis, v, xLabels), px, content.bottom + gap + textHeight, textPaint);
            }
        }
        gridPaint.setPathEffect(null);
        canvas.drawRect(content, gridPaint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (count == 0) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float[] p = toPixels(e.getX(), e.getY() * phaseY);
            xs[i] = p[0];
            ys[i] = p[1];
        }
        Path path = linePath(set, xs, ys);
        if (set.isDrawFilledEnabled()) {
            float bottom = toPixels(xMin, yMin)[1];
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, fillPaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth());
        linePaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(path, linePaint);
        linePaint.setPathEffect(null);

        int inView = 0;
        for (int i = 0; i < count; i++) {
            if (xs[i] >= content.left && xs[i] <= content.right) {
                inView++;
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(set.getValueTextSize());
        for (int i = 0; i < count; i++) {
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], set.getCircleRadius(), fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], Math.min(set.getCircleHoleRadius(), set.getCircleRadius() / 2), fillPaint);
                }
            }
            if (inView > MAX_VISIBLE_VALUES) {
                continue;
            }
            Entry e = set.getEntryForIndex(i);
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(Utils.formatNumber(e.getY(), 1, true), xs[i], ys[i] - set.getCircleRadius() - 4, textPaint);
            }
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 16;
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 16;
                icon.setBounds((int) xs[i] - w / 2, (int) ys[i] - h / 2, (int) xs[i] + w / 2, (int) ys[i] + h / 2);
                icon.draw(canvas);
            }
        }
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    private static Path linePath(LineDataSet set, float[] xs, float[] ys) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        float k = set.getCubicIntensity();
        for (int i = 1; i < xs.length; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                case CUBIC_BEZIER: {
                    int before = Math.max(0, i - 2);
                    int after = Math.min(xs.length - 1, i + 1);
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * k, ys[i - 1] + (ys[i] - ys[before]) * k,
                            xs[i] - (xs[after] - xs[i - 1]) * k, ys[i] - (ys[after] - ys[i - 1]) * k, xs[i], ys[i]);
                    break;
                }
                case HORIZONTAL_BEZIER: {
                    float middle = (xs[i - 1] + xs[i]) / 2;
                    path.cubicTo(middle, ys[i - 1], middle, ys[i], xs[i], ys[i]);
                    break;
                }
                default:
                    path.lineTo(xs[i], ys[i]);
                    break;
            }
        }
        return path;
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        LineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        float[] p = toPixels(highlight.getX(), highlight.getY() * phaseY);
        if (!content.contains(p[0], p[1])) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getHighLightColor());
        linePaint.setStrokeWidth(set.getHighlightLineWidth());
        linePaint.setPathEffect(set.getDashPathEffectHighlight());
        canvas.drawLine(p[0], content.top, p[0], content.bottom, linePaint);
        canvas.drawLine(content.left, p[1], content.right, p[1], linePaint);
        linePaint.setPathEffect(null);
        if (marker != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                    marker.refreshContent(e, highlight);
                    marker.draw(canvas, p[0], p[1]);
                    break;
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, float baseline, float textHeight) {
        float x = content.left;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (LineDataSet set : data.getDataSets()) {
            float size = Utils.convertDpToPixel(Float.isNaN(set.getFormSize()) ? 8f : set.getFormSize());
            float middle = baseline - textHeight / 3;
            if (legend.getForm() == Legend.LegendForm.LINE) {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(set.getColor());
                linePaint.setStrokeWidth(Utils.convertDpToPixel(Float.isNaN(set.getFormLineWidth()) ? 3f : set.getFormLineWidth()));
                linePaint.setPathEffect(set.getFormLineDashEffect());
                canvas.drawLine(x, middle, x + size, middle, linePaint);
                linePaint.setPathEffect(null);
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getColor());
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + size / 2, middle, size / 2, fillPaint);
                } else {
                    canvas.drawRect(x, middle - size / 2, x + size, middle + size / 2, fillPaint);
                }
            }
            x += size + Utils.convertDpToPixel(5f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + Utils.convertDpToPixel(10f);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onChartGestureStart(event, lastGesture);
        }
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    /** Selects the entry nearest to the tapped x, or clears the selection when it is tapped again. */
    private void highlightAt(float px) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Only the tapped x decides the entry, so the nearest entry across all data sets
                // by horizontal pixel distance wins. MPAndroidChart's highlighter also uses the
                // touch's y to pick among data sets.
                float distance = Math.abs(toPixels(e.getX(), e.getY())[0] - px);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || (highlight != null && highlight.getX() == best.getX() && highlight.getDataSetIndex() == bestSet)) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            if (selectionListener != null) {
                selectionListener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }

    /** Keeps the content covered: no zoom below 1, no drag past the data's edges. */
    private void limitTouchMatrix() {
        float[] v = new float[9];
        touchMatrix.getValues(v);
        float sx = Math.max(1f, v[Matrix.MSCALE_X]);
        float sy = Math.max(1f, v[Matrix.MSCALE_Y]);
        float tx = Math.min(content.left - sx * content.left, Math.max(content.right - sx * content.right, v[Matrix.MTRANS_X]));
        float ty = Math.min(content.top - sy * content.top, Math.max(content.bottom - sy * content.bottom, v[Matrix.MTRANS_Y]));
        touchMatrix.setValues(new float[]{sx, 0, tx, 0, sy, ty, 0, 0, 1});
        invalidate();
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastGesture = ChartGesture.SINGLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(e);
            }
            highlightAt(e.getX());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            lastGesture = ChartGesture.DOUBLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartDoubleTapped(e);
            }
            // Double tap zooms whenever scaling is on. MPAndroidChart also checks its separate
            // double-tap-to-zoom setting.
            if (scaleEnabled) {
                touchMatrix.postScale(1.4f, 1.4f, e.getX(), e.getY());
                limitTouchMatrix();
                if (gestureListener != null) {
                    gestureListener.onChartScale(e, 1.4f, 1.4f);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            lastGesture = ChartGesture.LONG_PRESS;
            if (gestureListener != null) {
                gestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragEnabled || scaler.isInProgress()) {
                return false;
            }
            lastGesture = ChartGesture.DRAG;
            touchMatrix.postTranslate(-distanceX, -distanceY);
            limitTouchMatrix();
            if (gestureListener != null) {
                gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling is only reported and the content stops where the drag ended.
            // MPAndroidChart by default keeps a drag moving and slows it down after the finger
            // lifts.
            lastGesture = ChartGesture.FLING;
            if (gestureListener != null) {
                gestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }
    }

    private final class Scaling extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!scaleEnabled) {
                return false;
            }
            lastGesture = ChartGesture.PINCH_ZOOM;
            float scaleX = detector.getScaleFactor();
            float scaleY = scaleX;
            if (!pinchZoom) {
                scaleX = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                scaleY = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
            }
            touchMatrix.postScale(scaleX, scaleY, detector.getFocusX(), detector.getFocusY());
            limitTouchMatrix();
            if (gestureListener != null) {
                // Passes null as the event. MPAndroidChart hands its scale callback the touch's
                // MotionEvent, so a listener that reads the event will fail here.
                gestureListener.onChartScale(null, scaleX, scaleY);
            }
            return true;
        }
    }
}

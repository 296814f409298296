/*
 * Draws a debug overlay for a motion path on a Canvas. The overlay has the path polyline, circles
 * at its two ends, diamond markers at interior keys, and dashed guide lines with two-decimal
 * fraction labels that place each key. Before draw runs, points, keyPositions, keyModes,
 * keyModeCount and markerPath must be set. draw picks guides by its mode argument and, in mode 4,
 * by each key's own entry in keyModes. Every measure helper treats the first and last x,y pair of
 * points as the path's start and end, and they share the paints and the textBounds rect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionPathPainter {
    public final MotionLayout layout;
    public final Paint linePaint;
    public final Paint circlePaint;
    public final Paint dashPaint;
    public final Paint textPaint;
    public final Paint markerPaint;
    public final float[] rectPoints;
    /**
     * Per-key guide choice used in mode 4, indexed from 0 for the first interior key. The value 1
     * selects drawDiagonalMeasure, 0 drawHorizontalMeasure and 2 drawVerticalMeasure.
     */
    public final int[] keyModes;
    public int keyModeCount;
    public Path markerPath;
    /**
     * Flattened x,y coordinates. Canvas.drawLines reads every 4 values as one separate segment, so
     * the polyline must be stored as segment endpoint pairs.
     */
    public float[] points;
    /**
     * Key i has its x at index 2i and its y at 2i+1, so 100 floats hold the same 50 keys as
     * keyModes.
     */
    public final float[] keyPositions;
    public final Rect textBounds;

    public MotionPathPainter(MotionLayout motionLayout) {
        this.layout = motionLayout;
        this.textBounds = new Rect();
        Paint paint = new Paint();
        this.linePaint = paint;
        paint.setAntiAlias(true);
        paint.setColor(-21965);
        paint.setStrokeWidth(2.0f);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        Paint paint2 = new Paint();
        this.circlePaint = paint2;
        paint2.setAntiAlias(true);
        paint2.setColor(-2067046);
        paint2.setStrokeWidth(2.0f);
        paint2.setStyle(style);
        Paint paint3 = new Paint();
        this.dashPaint = paint3;
        paint3.setAntiAlias(true);
        paint3.setColor(-13391360);
        paint3.setStrokeWidth(2.0f);
        paint3.setStyle(style);
        Paint paint4 = new Paint();
        this.textPaint = paint4;
        paint4.setAntiAlias(true);
        paint4.setColor(-13391360);
        // Label size is 12 scaled by screen density; for example, density 2.0 gives 24 px text.
        paint4.setTextSize(motionLayout.getContext().getResources().getDisplayMetrics().density * 12.0f);
        this.rectPoints = new float[8];
        this.markerPaint = new Paint();
        this.markerPaint.setAntiAlias(true);
        paint3.setPathEffect(new DashPathEffect(new float[]{4.0f, 8.0f}, 0.0f));
        this.keyPositions = new float[100];
        this.keyModes = new int[50];
    }

    /**
     * Draws one frame. Modes 2 and 3 add a whole-path diagonal or bounding-box guide plus the
     * matching per-key measure. Mode 4 decides per key. Mode 6 adds only layout-relative per-key
     * measures. Any other mode draws just the polyline, markers and end circles. keyCount includes
     * both path ends.
     */
    public final void draw(Canvas canvas, int mode, int keyCount, PathController controller) {
        Paint dashPaint = this.dashPaint;
        int[] keyModes = this.keyModes;
        if (mode == 4) {
            boolean hasDiagonal = false;
            boolean hasRectangle = false;
            // Only the first keyModeCount entries are scanned, so each whole-path guide is drawn
            // once however many keys request it.
            for (int index = 0; index < this.keyModeCount; index++) {
                int keyMode = keyModes[index];
                if (keyMode == 1) {
                    hasDiagonal = true;
                }
                if (keyMode == 0) {
                    hasRectangle = true;
                }
            }
            if (hasDiagonal) {
                float[] pathPoints = this.points;
                canvas.drawLine(pathPoints[0], pathPoints[1], pathPoints[pathPoints.length - 2], pathPoints[pathPoints.length - 1], dashPaint);
            }
            if (hasRectangle) {
                drawRectangle(canvas);
            }
        }
        if (mode == 2) {
            float[] pathPoints = this.points;
            canvas.drawLine(pathPoints[0], pathPoints[1], pathPoints[pathPoints.length - 2], pathPoints[pathPoints.length - 1], dashPaint);
        }
        if (mode == 3) {
            drawRectangle(canvas);
        }
        canvas.drawLines(this.points, this.linePaint);
        View view = controller.view;
        int width;
        int height;
        // Without a view the size counts as 0 by 0, so layout-relative ratios use the full layout
        // width and height.
        if (view != null) {
            width = view.getWidth();
            height = controller.view.getHeight();
        } else {
            width = 0;
            height = 0;
        }
        // Keys 0 and keyCount-1 are the path ends and get circles below, not markers. For example,
        // keyCount 5 visits keys 1 to 3, reading keyPositions[2..7] and keyModes[0..2].
        for (int index = 1; index < keyCount - 1; index++) {
            // In mode 4, a key whose keyMode is 0 gets neither a marker nor a guide.
            if (mode != 4 || keyModes[index - 1] != 0) {
                int offset = index * 2;
                float[] positions = this.keyPositions;
                float x = positions[offset];
                float y = positions[offset + 1];
                // Diamond marker around the key position
                this.markerPath.reset();
                // The diamond's corners lie 10 px below, right of, above and left of the key,
                // since canvas y grows downward.
                this.markerPath.moveTo(x, y + 10.0f);
                this.markerPath.lineTo(x + 10.0f, y);
                this.markerPath.lineTo(x, y - 10.0f);
                this.markerPath.lineTo(x - 10.0f, y);
                this.markerPath.close();
                int keyIndex = index - 1;
                KeyPathPoint keyPoint = (KeyPathPoint) controller.keyPaths.get(keyIndex);
                Paint markerPaint = this.markerPaint;
                if (mode == 4) {
                    int keyMode = keyModes[keyIndex];
                    if (keyMode == 1) {
                        drawDiagonalMeasure(canvas, x - 0.0f, y - 0.0f);
                    } else if (keyMode == 0) {
                        drawHorizontalMeasure(canvas, x - 0.0f, y - 0.0f);
                    } else if (keyMode == 2) {
                        drawVerticalMeasure(canvas, x - 0.0f, y - 0.0f, width, height);
                    }
                    canvas.drawPath(this.markerPath, markerPaint);
                }
                if (mode == 2) {
                    drawDiagonalMeasure(canvas, x - 0.0f, y - 0.0f);
                }
                if (mode == 3) {
                    drawHorizontalMeasure(canvas, x - 0.0f, y - 0.0f);
                }
                if (mode == 6) {
                    drawVerticalMeasure(canvas, x - 0.0f, y - 0.0f, width, height);
                }
                canvas.drawPath(this.markerPath, markerPaint);
            }
        }
        float[] pathPoints = this.points;
        // Radius-8 circles mark the first and last point; they are skipped when points holds fewer
        // than two values.
        if (pathPoints.length > 1) {
            Paint circlePaint = this.circlePaint;
            canvas.drawCircle(pathPoints[0], pathPoints[1], 8.0f, circlePaint);
            float[] endPoints = this.points;
            canvas.drawCircle(endPoints[endPoints.length - 2], endPoints[endPoints.length - 1], 8.0f, circlePaint);
        }
    }

    /**
     * Dashed lines along two sides of the box spanned by the first and last point: the max-y edge
     * and the min-x edge. For example, start (10,50) and end (110,20) draw (10,50)-(110,50) and
     * (10,20)-(10,50).
     */
    public final void drawRectangle(Canvas canvas) {
        float[] pathPoints = this.points;
        float startX = pathPoints[0];
        float startY = pathPoints[1];
        float endX = pathPoints[pathPoints.length - 2];
        float endY = pathPoints[pathPoints.length - 1];
        float minX = Math.min(startX, endX);
        float maxY = Math.max(startY, endY);
        float maxX = Math.max(startX, endX);
        float maxY2 = Math.max(startY, endY);
        Paint paint = this.dashPaint;
        canvas.drawLine(minX, maxY, maxX, maxY2, paint);
        canvas.drawLine(Math.min(startX, endX), Math.min(startY, endY), Math.min(startX, endX), Math.max(startY, endY), paint);
    }

    /**
     * Drops a perpendicular from (x,y) onto the line through the first and last point. It labels
     * the perpendicular with its length as a fraction of the start-to-end distance.
     */
    public final void drawDiagonalMeasure(Canvas canvas, float x, float y) {
        float[] pathPoints = this.points;
        float startX = pathPoints[0];
        float startY = pathPoints[1];
        float endX = pathPoints[pathPoints.length - 2];
        float endY = pathPoints[pathPoints.length - 1];
        float distance = (float) Math.hypot(startX - endX, startY - endY);
        float deltaX = endX - startX;
        float deltaY = endY - startY;
        // Projection of the point onto the start-end line
        float ratio = ((y - startY) * deltaY + (x - startX) * deltaX) / (distance * distance);
        float projectedX = deltaX * ratio + startX;
        float projectedY = ratio * deltaY + startY;
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(projectedX, projectedY);
        float length = (float) Math.hypot(projectedX - x, projectedY - y);
        StringBuilder builder = new StringBuilder();
        builder.append("");
        // The fraction is truncated, not rounded, to two decimals. For example, start (0,0), end
        // (100,0) and key (50,30) give ratio 0.5, projection (50,0), length 30 and label "0.3".
        builder.append(((float) ((int) ((length * 100.0f) / distance))) / 100.0f);
        String text = builder.toString();
        int textLength = text.length();
        Paint paint = this.textPaint;
        Rect rect = this.textBounds;
        paint.getTextBounds(text, 0, textLength, rect);
        // The label is centred along the perpendicular and offset 20 px to one side of it.
        canvas.drawTextOnPath(text, path, (length / 2.0f) - (rect.width() / 2), -20.0f, paint);
        canvas.drawLine(x, y, projectedX, projectedY, this.dashPaint);
    }

    /**
     * Places a key inside the box spanned by the first and last point. It labels the key's x
     * distance from the min-x edge and its y distance from the max-y edge, each as a fraction of
     * the box size. Dashed lines run from the key to both edges.
     */
    public final void drawHorizontalMeasure(Canvas canvas, float x, float y) {
        float[] pathPoints = this.points;
        float startX = pathPoints[0];
        float startY = pathPoints[1];
        float endX = pathPoints[pathPoints.length - 2];
        float endY = pathPoints[pathPoints.length - 1];
        float minX = Math.min(startX, endX);
        float maxY = Math.max(startY, endY);
        float offsetX = x - Math.min(startX, endX);
        float offsetY = Math.max(startY, endY) - y;
        StringBuilder builder = new StringBuilder();
        builder.append("");
        // Adding 0.5 before the int cast rounds to two decimals. For example, start (0,100), end
        // (200,0) and key (51,75) give 5100/200 = 25.5, then 26, so the label is "0.26".
        builder.append(((float) ((int) ((offsetX * 100.0f) / Math.abs(endX - startX) + 0.5d))) / 100.0f);
        String text = builder.toString();
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        // Horizontally centred between the min-x edge and the key, 20 px above the key.
        canvas.drawText(text, (offsetX / 2.0f) - (this.textBounds.width() / 2) + minX, y - 20.0f, this.textPaint);
        float minX2 = Math.min(startX, endX);
        Paint paint = this.dashPaint;
        canvas.drawLine(x, y, minX2, y, paint);
        StringBuilder builder2 = new StringBuilder();
        builder2.append("");
        builder2.append(((float) ((int) ((offsetY * 100.0f) / Math.abs(endY - startY) + 0.5d))) / 100.0f);
        String text2 = builder2.toString();
        this.textPaint.getTextBounds(text2, 0, text2.length(), this.textBounds);
        // Sits 5 px right of the key; adding half the text height centres it between the key and
        // the max-y edge.
        canvas.drawText(text2, x + 5.0f, maxY - ((offsetY / 2.0f) - (this.textBounds.height() / 2)), this.textPaint);
        canvas.drawLine(x, y, x, Math.max(startY, endY), paint);
    }

    /**
     * Places a key relative to the whole layout rather than the path. Each axis uses the key's
     * position minus half the view size, over the layout size minus the view size, rounded to two
     * decimals.
     */
    public final void drawVerticalMeasure(Canvas canvas, float x, float y, int viewWidth, int viewHeight) {
        // Half sizes use integer division, so a 201 px view counts as 100. For example, x 500,
        // view width 200 and layout width 1000 give 40000/800 = 50, which becomes the label "0.5".
        float scaledX = (x - ((float) (viewWidth / 2))) * 100.0f;
        MotionLayout motionLayout = this.layout;
        float widthRatio = scaledX / ((float) (motionLayout.getWidth() - viewWidth));
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(((float) ((int) (widthRatio + 0.5d))) / 100.0f);
        String text = builder.toString();
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        canvas.drawText(text, (x / 2.0f) - (this.textBounds.width() / 2) + 0.0f, y - 20.0f, this.textPaint);
        // Math.min(0.0f, 1.0f) is 0, so this dashed line runs to x 0.
        canvas.drawLine(x, y, Math.min(0.0f, 1.0f), y, this.dashPaint);
        float heightRatio = (100.0f * (y - ((float) (viewHeight / 2)))) / ((float) (motionLayout.getHeight() - viewHeight));
        StringBuilder builder2 = new StringBuilder();
        builder2.append("");
        builder2.append(((float) ((int) (heightRatio + 0.5d))) / 100.0f);
        String text2 = builder2.toString();
        this.textPaint.getTextBounds(text2, 0, text2.length(), this.textBounds);
        canvas.drawText(text2, x + 5.0f, 0.0f - ((y / 2.0f) - (this.textBounds.height() / 2)), this.textPaint);
        // Math.max(0.0f, 1.0f) is 1, so this dashed line runs up to y 1.
        canvas.drawLine(x, y, x, Math.max(0.0f, 1.0f), this.dashPaint);
    }
}

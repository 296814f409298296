// Stand-in for the map scale bar view com.github.pengrad.mapscaleview.MapScaleView (no registry
// serves it): a View that draws a metric scale bar for the zoom level and latitude it is given.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapScaleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float barLength;
    private String text = "";

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
    }

    /** Recomputes the bar for a Web-Mercator zoom level at the given latitude. */
    public void update(float zoom, double latitude) {
        // Metres per density-independent pixel for 256 px tiles.
        double metresPerDp = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
        double maxMetres = metresPerDp * 100;
        double unit = Math.pow(10, Math.floor(Math.log10(maxMetres)));
        double metres = maxMetres >= 5 * unit ? 5 * unit : maxMetres >= 2 * unit ? 2 * unit : unit;
        barLength = (float) (metres / metresPerDp * density);
        text = metres >= 1000 ? ((long) (metres / 1000)) + " km" : ((long) metres) + " m";
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (110 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (barLength <= 0) return;
        float y = getHeight() - 2 * density;
        float x0 = 2 * density;
        canvas.drawLine(x0, y, x0 + barLength, y, paint);
        canvas.drawLine(x0, y, x0, y - 6 * density, paint);
        canvas.drawLine(x0 + barLength, y, x0 + barLength, y - 6 * density, paint);
        canvas.drawText(text, x0 + 2 * density, y - 6 * density, paint);
    }
}

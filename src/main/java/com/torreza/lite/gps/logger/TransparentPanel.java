/*
 * Paints a translucent rectangle behind its child views. dispatchDraw fills that rectangle with
 * innerPaint and then lets RelativeLayout draw the children on top of it. The rectangle covers the
 * whole panel in compact mode or when AppUtils.resultCode is 0, and otherwise only the upper two
 * thirds.
 */
package com.torreza.lite.gps.logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.AppUtils;

public
class TransparentPanel extends RelativeLayout {

    public Paint innerPaint;
    public Paint borderPaint;
    public boolean compactMode = false;

    public
    TransparentPanel(Context context) {
        super(context);
        initPaints();
    }

    public
    TransparentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public
    void initPaints() {
        innerPaint = new Paint();
        // The default fill is dark grey at alpha 225; under the night theme it becomes white at
        // alpha 235.
        innerPaint.setARGB(225, 75, 75, 75);
        if (AppUtils.isNightTheme()) {
            innerPaint.setARGB(235, 255, 255, 255);
        }
        innerPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setARGB(255, 255, 255, 255);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    public
    void dispatchDraw(Canvas canvas) {
        RectF drawRect = new RectF();

        if (compactMode || AppUtils.resultCode == 0) {
            drawRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        } else {
            // The integer division happens first, so a measured height of 100 gives 100 / 3 * 2 =
            // 66.
            drawRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight() / 3 * 2);
        }

        canvas.drawRect(drawRect, innerPaint);

        super.dispatchDraw(canvas);

    }

    public
    void setBorderPaint(Paint borderPaint) {
        this.borderPaint = borderPaint;
    }

    public
    void setInnerPaint(Paint innerPaint) {
        this.innerPaint = innerPaint;
    }
}

package com.torreza.lite.gps.logger;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.SensorListener;
import android.widget.FrameLayout;

/**
 * Holds the map viewer's map while compass mode is on and turns it against the heading, so the
 * map's north follows the device.
 */
final class CompassView extends FrameLayout implements SensorListener {
    final MapViewer viewer;
    float heading;

    CompassView(Context context, MapViewer viewer) {
        super(context);
        this.viewer = viewer;
        setWillNotDraw(false);
    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        heading = values[0];
        invalidate();
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(-heading, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

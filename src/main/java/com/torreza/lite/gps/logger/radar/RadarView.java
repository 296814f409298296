package com.torreza.lite.gps.logger.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.location.Location;
import android.location.LocationListener;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.Rose;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BasicTrackPoint;

/**
 * Radar of one target: the rings span the smallest scale that holds the distance, the target is a blip turned by the
 * compass heading, and a sweep expands over 512 ms like the one of SatViewView. Each fix fills the distance, bearing,
 * accuracy and position texts of RadarActivity, in metric or imperial units.
 */
public class RadarView extends View implements SensorListener, LocationListener {

    /** Outer ring distances in metres: metric steps, then feet and miles. */
    private static final double[] METRIC_SCALES = {50, 100, 250, 500, 1000, 2500, 5000, 10000, 25000, 50000, 100000,
            250000, 500000, 1000000, 2500000, 5000000, 10000000, 25000000};
    private static final double[] IMPERIAL_SCALES = {30.48, 76.2, 152.4, 304.8, 762, 1609.344, 4023.36, 8046.72, 16093.44,
            40233.6, 80467.2, 160934.4, 402336, 804672, 1609344, 4023360, 8046720, 16093440, 40233600};

    public Rose destRose;
    public GPSService gpsService;
    /** Uptime of the sweep's start; 0 stops the sweep. */
    public long sweepStartTime;
    /** Gates the sweep. */
    public boolean sweepEnabled;
    /** True from the sweep's start until its ring first reaches the target, as SatViewView's sweepActive. */
    public boolean sweepStarting;

    public boolean useMetric;
    public double targetLatitude;
    public double targetLongitude;
    public Location location;
    /** Metres to the target. */
    public float distance;
    /** Degrees from north to the target. */
    public float bearing;

    public TextView distanceView;
    public Rose northRose;
    public TextView bearingText;
    public TextView accText;
    public TextView latText;
    public TextView lonText;
    public TextView altText;
    public ImageView accRose;

    public final Paint gridPaint;
    public final Paint textPaint;
    public final Paint sweepOuterPaint;
    public final Paint sweepMiddlePaint;
    public final Paint sweepInnerPaint;
    public final Bitmap blipBitmap;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint = new Paint();
        gridPaint.setColor(0xff00ff00);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1.0F);
        textPaint = new Paint();
        textPaint.setColor(0xff00ff00);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.satview_font_size));
        textPaint.setTextAlign(Paint.Align.LEFT);
        sweepOuterPaint = sweepPaint(0xff33cc33);
        sweepMiddlePaint = sweepPaint(0x7733cc33);
        sweepInnerPaint = sweepPaint(0x3333cc33);
        blipBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.blip)).getBitmap();
    }

    private static Paint sweepPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        return paint;
    }

    public void setUseMetric(boolean metric) {
        useMetric = metric;
        showLocation();
        invalidate();
    }

    /**
     * Target in millionths of a degree. It also becomes the app's current target, which the destination rose (mode 1)
     * points at.
     */
    public void setTarget(int latitudeE6, int longitudeE6) {
        targetLatitude = latitudeE6 / 1000000d;
        targetLongitude = longitudeE6 / 1000000d;
        AppUtils.pushPoi(new BasicTrackPoint(targetLatitude, targetLongitude, 0.0));
        showLocation();
        invalidate();
    }

    public void setDistanceView(TextView view) {
        distanceView = view;
    }

    public void setNorthRose(Rose rose, TextView bearing, TextView acc, TextView lat, TextView lon, TextView alt, ImageView accuracyRose) {
        northRose = rose;
        bearingText = bearing;
        accText = acc;
        latText = lat;
        lonText = lon;
        altText = alt;
        accRose = accuracyRose;
    }

    /** Metres as "850 m" / "2.5 km", or "2789 ft" / "1.6 mi". */
    public String formatDistance(double meters) {
        if (useMetric) {
            return meters < 1000 ? String.format(Locale.US, "%d m", Math.round(meters))
                    : String.format(Locale.US, "%.1f km", meters / 1000);
        }
        return meters < 1609.344 ? String.format(Locale.US, "%d ft", Math.round(meters / 0.3048))
                : String.format(Locale.US, "%.1f mi", meters / 1609.344);
    }

    /** The outer ring's distance: the smallest scale that holds the target, or the largest. */
    public double ringScale() {
        double[] scales = useMetric ? METRIC_SCALES : IMPERIAL_SCALES;
        for (double scale : scales) {
            if (distance <= scale) {
                return scale;
            }
        }
        return scales[scales.length - 1];
    }

    /** Distance and bearing to the target from the last fix, into the texts. */
    public void showLocation() {
        if (location == null) {
            return;
        }
        float[] results = new float[2];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), targetLatitude, targetLongitude, results);
        distance = results[0];
        bearing = (results[1] + 360f) % 360f;
        if (distanceView != null) {
            distanceView.setText(formatDistance(distance));
        }
        if (bearingText != null) {
            bearingText.setText(AppUtils.padToFiveChars((int) bearing).concat("°"));
        }
        if (accText != null) {
            accText.setText("± " + formatDistance(location.getAccuracy()));
        }
        if (latText != null) {
            latText.setText(getResources().getString(R.string.Latitude) + ": " + String.format(Locale.US, "%.6f", location.getLatitude()));
        }
        if (lonText != null) {
            lonText.setText(getResources().getString(R.string.Longitude) + ": " + String.format(Locale.US, "%.6f", location.getLongitude()));
        }
        if (altText != null) {
            altText.setText(getResources().getString(R.string.Altitude) + ": " + (useMetric
                    ? String.format(Locale.US, "%d m", Math.round(location.getAltitude()))
                    : String.format(Locale.US, "%d ft", Math.round(location.getAltitude() / 0.3048))));
        }
        // Accuracy bands as the SNR bands of the sky plot: up to 10 m the pointer, up to 50 m yellow, else red.
        if (accRose != null) {
            float accuracy = location.getAccuracy();
            accRose.setImageResource(accuracy <= 10 ? R.drawable.cur_pointer : accuracy <= 50 ? R.drawable.yellow_dot : R.drawable.red_dot);
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
        showLocation();
        invalidateRoses();
    }

    /** values[0] is the compass azimuth: stored as the heading that the roses and the blip turn by. */
    @Override
    public void onSensorChanged(int sensor, float[] values) {
        AppUtils.azimuth = values[0];
        invalidateRoses();
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    private void invalidateRoses() {
        if (northRose != null) {
            northRose.invalidate();
        }
        if (destRose != null) {
            destRose.invalidate();
        }
        postInvalidate();
    }

    /** Square, by the smaller side offered. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0 ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        int radius = center - 8;
        float centerF = center;
        for (int ring = 1; ring <= 4; ring++) {
            canvas.drawCircle(centerF, centerF, radius * ring / 4f, gridPaint);
        }
        canvas.drawLine(centerF, center - radius, centerF, center + radius, gridPaint);
        canvas.drawLine(center - radius, centerF, center + radius, centerF, gridPaint);

        // The blip's place: its share of the outer ring, turned by the heading.
        float blipRadius = 0;
        if (location != null) {
            double scale = ringScale();
            for (int ring = 1; ring <= 4; ring++) {
                canvas.drawText(formatDistance(scale * ring / 4), centerF + 4, center - radius * ring / 4f + textPaint.getTextSize(), textPaint);
            }
            blipRadius = (float) Math.min(1.0, distance / scale) * radius;
        }

        long now = SystemClock.uptimeMillis();
        long start = sweepStartTime;
        if (sweepEnabled && start > 0L) {
            long elapsed = now - start;
            if (elapsed < 512L) {
                int sweepRadius = (int) ((center - 2) * elapsed >> 9);
                canvas.drawCircle(centerF, centerF, sweepRadius, sweepOuterPaint);
                canvas.drawCircle(centerF, centerF, sweepRadius - 2, sweepMiddlePaint);
                canvas.drawCircle(centerF, centerF, sweepRadius - 4, sweepInnerPaint);
                if (sweepRadius >= blipRadius && location != null) {
                    sweepStarting = false;
                }
            } else {
                // The next sweep starts about one second after this one ended.
                sweepStartTime = now + 1000L;
            }
            postInvalidate();
        }

        if (location != null) {
            double angle = Math.toRadians(bearing - AppUtils.azimuth);
            float x = (float) (centerF + blipRadius * Math.sin(angle));
            float y = (float) (centerF - blipRadius * Math.cos(angle));
            canvas.drawBitmap(blipBitmap, x - blipBitmap.getWidth() / 2f, y - blipBitmap.getHeight() / 2f, null);
        }
    }
}

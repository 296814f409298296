// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
// the device's position on a MapView, from the location manager's GPS fixes.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns GPS fixes into a micro-degree position, runs the queued first-fix tasks once, and draws
 * that position as a blue dot.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
    private final Context context;
    private final MapView mapView;
    private final List<Runnable> firstFixTasks = new ArrayList<>();
    private GeoPoint myLocation;
    private boolean compassEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    /** Runs the task at the first fix, or at once when there is one already. */
    public boolean runOnFirstFix(Runnable task) {
        if (myLocation != null) {
            task.run();
            return true;
        }
        firstFixTasks.add(task);
        return false;
    }

    public boolean enableMyLocation() {
        try {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Only sets a flag with no sensor behind it, so it always reports success and the compass is
     * just the "N" that draw shows.
     */
    public boolean enableCompass() {
        compassEnabled = true;
        return true;
    }

    public void disableCompass() {
        compassEnabled = false;
    }

    public GeoPoint getMyLocation() {
        return myLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        myLocation = new GeoPoint((int) Math.round(location.getLatitude() * 1E6), (int) Math.round(location.getLongitude() * 1E6));
        List<Runnable> tasks = new ArrayList<>(firstFixTasks);
        firstFixTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
        mapView.invalidate();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** The position as a blue dot; with the compass on, a north mark in the corner. */
    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setTextSize(24);
        if (compassEnabled) {
            canvas.drawText("N", 16, 32, paint);
        }
        if (myLocation != null) {
            Point p = mapView.getProjection().toPixels(myLocation, null);
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
    }
}

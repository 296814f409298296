/*
 * Draws the map viewer's track, start and end flags, POIs and compass-target line onto a canvas.
 * Each draw method takes a function from a track point to a screen pixel, so the same code serves
 * both map engines. The viewer's gpsService supplies the lists and show flags, and each list is
 * read while holding its own monitor.
 */
package com.torreza.lite.gps.logger;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.List;
import java.util.function.Function;

import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.BasicTrackPoint;

/**
 * Draws the map viewer's layers on either of its maps, given the map's point-to-pixel function:
 * the track, its start and end flags, the POIs and the line to the compass target.
 */
final class MapViewerPainter {

    private MapViewerPainter() {
    }

    /** The track shown: the live track while it is the second track, else the loaded one. */
    static List<BasicTrackPoint> track(MapViewer viewer) {
        // Dereferences gpsService without a check, so callers test it for null first.
        return viewer.useSecondTrack ? viewer.gpsService.gpsPath : viewer.gpsService.trackPoints2;
    }

    static void drawTrack(Canvas canvas, MapViewer viewer, Function<BasicTrackPoint, Point> toPixel) {
        if (viewer.gpsService == null || !viewer.gpsService.showTrack) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Prefs2.getTrackColorScreen(viewer.gpsService.category, false));
        // The preference width is scaled by screen density; for example, width 3 on a density-2
        // screen gives a 6-pixel stroke.
        paint.setStrokeWidth(Prefs2.getTrackWidthScreen(viewer.gpsService.category, false) * viewer.getResources().getDisplayMetrics().density);
        List<BasicTrackPoint> track = track(viewer);
        // Holds the list's monitor for the whole walk, so code that changes the list under the
        // same lock cannot do so mid-iteration.
        synchronized (track) {
            Point last = null;
            for (BasicTrackPoint point : track) {
                Point p = toPixel.apply(point);
                // Joins each point to the one before it; the first point only seeds last, so a
                // one-point track draws nothing.
                if (last != null) {
                    canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                }
                last = p;
            }
        }
    }

    static void drawFlags(Canvas canvas, MapViewer viewer, Function<BasicTrackPoint, Point> toPixel) {
        if (viewer.gpsService == null) {
            return;
        }
        List<BasicTrackPoint> track = track(viewer);
        // The empty check sits inside the lock, so the check and both reads see the same list
        // under this lock.
        synchronized (track) {
            if (track.isEmpty()) {
                return;
            }
            drawFlag(canvas, toPixel.apply(track.get(0)), Color.GREEN);
            // A live track has no end yet.
            if (!viewer.useSecondTrack) {
                // On a one-point track the red flag lands on the green one.
                drawFlag(canvas, toPixel.apply(track.get(track.size() - 1)), Color.RED);
            }
        }
    }

    private static void drawFlag(Canvas canvas, Point p, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // A 24-pixel staff rises from the point, topped by a 14 by 10 pixel flag.
        canvas.drawLine(p.x, p.y, p.x, p.y - 24, paint);
        canvas.drawRect(p.x, p.y - 24, p.x + 14, p.y - 14, paint);
    }

    /** Main POIs in red, the track's waypoints in blue, each with its name. */
    static void drawPois(Canvas canvas, MapViewer viewer, Function<BasicTrackPoint, Point> toPixel) {
        if (viewer.gpsService == null) {
            return;
        }
        if (viewer.gpsService.showMainPois) {
            drawPoints(canvas, viewer.gpsService.geofenceList, Color.RED, toPixel);
        }
        if (viewer.gpsService.showTrackPois) {
            drawPoints(canvas, viewer.gpsService.waypoints, Color.BLUE, toPixel);
        }
    }

    private static void drawPoints(Canvas canvas, List<BasicTrackPoint> points, int color, Function<BasicTrackPoint, Point> toPixel) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(20);
        synchronized (points) {
            // Each point gets a 6-pixel dot; a point with a null name gets no label, and a name
            // starts 8 pixels right of the dot.
            for (BasicTrackPoint point : points) {
                Point p = toPixel.apply(point);
                canvas.drawCircle(p.x, p.y, 6, paint);
                if (point.name != null) {
                    canvas.drawText(point.name, p.x + 8, p.y, paint);
                }
            }
        }
    }

    /** The line from the last position to the compass target, when there is one. */
    static void drawHeading(Canvas canvas, Function<BasicTrackPoint, Point> toPixel) {
        BasicTrackPoint target = AppUtils.currentPoi;
        // Needs no viewer: the target and the last fix come from app-wide state, and nothing is
        // drawn until both exist.
        android.location.Location last = AppUtils.getLastLocation();
        if (target == null || last == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Prefs2.prefs_headto_color);
        paint.setStrokeWidth(Prefs2.prefs_headto_width);
        // The fix becomes a track point with altitude 0 so it can pass through the same pixel
        // function.
        Point from = toPixel.apply(new BasicTrackPoint(last.getLatitude(), last.getLongitude(), 0.0));
        Point to = toPixel.apply(target);
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
    }
}

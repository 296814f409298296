/*
 * Draws a pointer image whose rotation and companion text depend on mode, using shared state in
 * AppUtils and Prefs2. Each onDraw first picks a target point from AppUtils statics according to
 * mode. It then runs one switch branch that may rotate the canvas around the view centre and write
 * a reading to statusView, and finally calls super.onDraw so the image is painted through that
 * rotation. The target and lastBearing fields carry over between draws.
 */
package com.torreza.lite.gps.logger;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.lite.gps.logger.position.AdvLocation;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.GeoPoint2;
import unnamed.Prefs2;

public
class Rose extends ImageView {

    /**
     * Tag passed to every AppLog call in this class.
     */
    public final String logTag = "UGL_Rose";
    /**
     * Point the pointer aims at. onDraw reassigns it only for modes 1, 2, 4, 5 and 10 to 19, so in
     * other modes it keeps the value left by an earlier draw or by outside code writing this
     * public field.
     */
    public GeoPoint2 target;

    /**
     * Selects both the target source and the switch branch in onDraw; 0 falls through to the
     * compass-relative default branch.
     */
    public int mode = 0; 

    /**
     * Optional label for the reading; every write is guarded by a null check, so the view also
     * works without it.
     */
    public TextView statusView;

    /**
     * Last nonzero travel bearing in degrees, shared by modes 11, 18 and 16; 0 means none seen
     * yet, and those modes then show "--".
     */
    public double lastBearing = 0;

    public
    Rose(Context context) {
        super(context);
    }

    public
    Rose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public
    Rose(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public

    void onDraw(Canvas canv) {


        // Height and width give the rotation pivot cw / 2, ch / 2 by integer division, so a
        // 101-pixel width pivots at 50.
        int ch = getHeight();
        int cw = getWidth();

        AppLog.logTrace("UpdateView", "mode = " + mode);

        if (mode == 1) {
            target = AppUtils.currentPoi;
        }

        if (mode == 2) {
            target = AppUtils.currentPoint;
        }

        if (mode == 4) {
            target = AppUtils.currentPoint2;
        }

        if (mode == 5) {
            target = AppUtils.closestPoi;
        }

        // target for geofence
        if (mode >= 10 && mode <=16) {
            if (AppUtils.currentPoi != null) {
                target = AppUtils.currentPoi;
            }
        }
        // With no current POI, the geofence modes fall back to secondaryListener only while
        // Prefs2.prefs_geofences is above 0; otherwise target keeps its previous value.
        if (AppUtils.currentPoi == null && mode >= 10 && mode <= 16) {
            if (Prefs2.prefs_geofences > 0) {
                target = AppUtils.secondaryListener;
            }
        }

        if (mode >= 17 && mode <= 19) {
            if (AppUtils.currentPoint != null) {
                target = AppUtils.currentPoint;
            }
        }

        // For modes 10 and above a missing target blanks the label first, but a branch below may
        // still overwrite it, since modes 13, 15 and 16 do not use the target.
        if (mode >= 10 && target == null) {
            if (statusView != null) {
                statusView.setText("--");
            }
        }

        // Canvas.rotate takes clockwise degrees and affects everything drawn later in this pass,
        // including the image from super.onDraw.
        switch (mode) {

            // Bearing to target
            case 12:
            // Modes 12 and 19 point straight at the target. The absolute bearing from the last
            // location, truncated to whole degrees (45.9 becomes 45), is both the rotation and the
            // label.
            case 19:
                try {
                    Location location = AppUtils.resolveLastLocation(null, false);
                    if (location != null && target != null) {
                        int angle = (int) AppUtils.bearingBetweenPoints(new GeoPoint2(location).toCoordinates(), target.toCoordinates());
                        canv.rotate(angle, cw / 2, ch / 2);
                        if (statusView != null) {
                            statusView.setText(AppUtils.padToFiveChars(angle).concat("°"));
                        }
                    }
                }
                catch (Exception ex) {
                    // Failures are only logged, and the break still leads to super.onDraw.
                    AppLog.logError(logTag, "onDraw error: " + ex, null);
                }
                catch (NoClassDefFoundError err) {
                    AppLog.logError(logTag, "onDraw error: " + err, null);
                }
                break;

            // Bearing to target relative to the direction of travel
            case 11:
            // Modes 11 and 18 show the target relative to the direction of travel, using
            // lastBearing instead of the compass.
            case 18:
                try {
                    AdvLocation location = AppUtils.resolveLastLocation(null, false);
                    if (location != null && target != null) {
                        Double bearingNow = AppUtils.bearingBetweenPoints(new GeoPoint2(location).toCoordinates(), target.toCoordinates());
                        double bearingLast = location.getBearing();
                        // if location is stationary, use last good bearing
                        if (bearingLast != 0) {
                            lastBearing = bearingLast;
                        }
                        // calculate relative bearing
                        double rot = bearingNow.floatValue() - lastBearing;
                        // Whole turns are added until rot is not negative: a bearing of 30 with
                        // lastBearing 90 gives -60, so bearingNow becomes 390 and rot becomes 300.
                        while (rot < 0) {
                            bearingNow += 360;
                            rot = bearingNow.floatValue() - lastBearing;
                        }
                        if (lastBearing != 0 ) {
                            // With those numbers the rotation is 360 - (90 - 390) = 660, the same
                            // angle as the 300 shown in the label.
                            canv.rotate((int) (360d - (lastBearing - bearingNow.floatValue())), cw / 2, ch / 2);
                            if (statusView != null) {
                                statusView.setText(AppUtils.padToFiveChars((int) rot) + "°");
                            }
                        } else {
                            if (statusView != null) {
                                statusView.setText("--");
                            }
                        }

                    }
                }
                catch (Exception ex) {
                    AppLog.logError(logTag, "onDraw error: " + ex, null);
                }
                catch (NoClassDefFoundError err) {
                    AppLog.logError(logTag, "onDraw error: " + err, null);
                }
                break;

            // direction north
            case 3:
            // Modes 3 and 13 turn the image toward north from the device azimuth alone and ignore
            // target.
            case 13:
                try {
                    // This rotates by 360 minus AppUtils.azimuth, so 30 gives 330. Only Exception
                    // is caught in this branch.
                    canv.rotate((int) (360d - AppUtils.azimuth), cw / 2, ch / 2);
                    if (statusView != null) {
                        statusView.setText("North");
                    }
                } catch (Exception ex) {
                    AppLog.log(logTag, "onDraw error: " + ex.toString(), true);
                }
                break;

            // direction of the north pole
            case 14:
                // Mode 14 takes the bearing from the last location to the fixed GeoPoint2(90, 0,
                // 0) instead of using the compass. It needs a location but no target.
                try {
                    AdvLocation location = AppUtils.resolveLastLocation(null, false);
                    GeoPoint2 north = new GeoPoint2(90d, 0d, 0d);
                    if (location != null) {
                        int angle = (int) AppUtils.bearingBetweenPoints(new GeoPoint2(location).toCoordinates(), north.toCoordinates());
                        canv.rotate(angle, cw / 2, ch / 2);
                        if (statusView != null) {
                            statusView.setText("North");
                        }
                    }
                } catch (Exception ex) {
                    AppLog.logError(logTag, "onDraw error: " + ex, null);
                }
                catch (NoClassDefFoundError err) {
                    AppLog.logError(logTag, "onDraw error: " + err, null);
                }
                break;

            // direction
            case 16:
                // Mode 16 only writes the travel bearing to the label and never rotates. Because
                // it shares lastBearing with modes 11 and 18, a bearing seen in those modes is
                // shown here too.
                try {
                    Location location = AppUtils.resolveLastLocation(null, false);
                    if (location != null) {

                        double direction = location.getBearing();
                        if (direction != 0) {
                            lastBearing = direction;
                        }

                        if (statusView != null) {
                            if (lastBearing == 0d) {
                                statusView.setText("--");
                            } else {
                                statusView.setText(AppUtils.padToFiveChars((int) lastBearing).concat("°"));
                            }
                        }
                    }
                } catch (Exception ex) {
                    AppLog.logError(logTag, "onDraw error: " + ex, null);
                }
                catch (NoClassDefFoundError err) {
                    AppLog.logError(logTag, "onDraw error: " + err, null);
                }
                break;

            case 15: {
                try {
                    double rot = AppUtils.azimuth;
                    if (statusView != null) {
                        statusView.setText(AppUtils.padToFiveChars((int) rot).concat("°"));
                    }
                } catch (Exception ex) {
                    AppLog.logError(logTag, "onDraw error: " + ex, null);
                }
                catch (NoClassDefFoundError err) {
                    AppLog.logError(logTag, "onDraw error: " + err, null);
                }
                break;
            }

            // Bearing to target relative to the compass heading
            default:
                // Covers every mode without its own case, including 0, 1, 2, 4, 5, 10 and 17, and
                // needs both a location and a target.
                try {
                    AdvLocation location = AppUtils.resolveLastLocation(null, false);
                    if (location != null && target != null) {
                        Double bearingNow = AppUtils.bearingBetweenPoints(new GeoPoint2(location).toCoordinates(), target.toCoordinates());
                        // The rotation uses bearingNow before the loop below adjusts it. The
                        // result is the same modulo 360: with azimuth 300 and a bearing of 20,
                        // the rotation is 80 and rot ends at 380 - 300 = 80.
                        canv.rotate((int) (360d - (AppUtils.azimuth - bearingNow.floatValue())), cw / 2, ch / 2);
                        double rot = bearingNow.floatValue() - AppUtils.azimuth;
                        while (rot < 0) {
                            bearingNow += 360;
                            rot = bearingNow.floatValue() - AppUtils.azimuth;
                        }
                        // The label shows rot after the loop, so it is never negative: a bearing
                        // of 10 with azimuth 350 gives 20.
                        if (statusView != null) {
                            statusView.setText(AppUtils.padToFiveChars((int) rot) + "°");
                        }
                    }
                }
                catch (Exception ex) {
                    AppLog.logError(logTag, "onDraw error: " + ex, null);
                }
                catch (NoClassDefFoundError err) {
                    AppLog.logError(logTag, "onDraw error: " + err, null);
                }
                break;
        }

        super.onDraw(canv);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Logs only the raw action code and leaves all handling to ImageView.
        String msg = "onTouchEvent: " + arg0.getAction();
        AppLog.log(logTag, msg, true);
        return super.onTouchEvent(arg0);
    }
}

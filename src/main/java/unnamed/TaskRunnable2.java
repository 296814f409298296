package unnamed;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.QRActivity;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.net.URLEncoder;
import java.util.Date;
import java.util.TimeZone;

/**
 * Runnable whose kind selects which action runs on target. Any kind outside 0 to 7 is treated as a
 * BackupUploader.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PreviewSize previewSize;
        String str;
        String replace;
        String str2;
        int i = this.kind;
        Object obj = this.target;
        char c = 0;
        switch (i) {
            case 0:
                BottomSheetHolder bottomSheetHolder = (BottomSheetHolder) obj;
                // Clears the flag first so a new settle can be posted while this one runs.
                bottomSheetHolder.scheduled = false;
                BottomSheetBehavior bottomSheetBehavior = bottomSheetHolder.behavior;
                SettleHelper settleHelper = bottomSheetBehavior.X;
                // Continues settling while the helper is still moving; otherwise N is called only
                // when W equals 2.
                if (settleHelper == null || !settleHelper.isSettling()) {
                    if (bottomSheetBehavior.W == 2) {
                        bottomSheetBehavior.N(bottomSheetHolder.view);
                        return;
                    }
                    return;
                }
                bottomSheetHolder.settle(bottomSheetHolder.view);
                return;
            case 1:
                CameraConfigTask cameraConfigTask = (CameraConfigTask) obj;
                CameraController cameraController = cameraConfigTask.controller;
                try {
                    Log.d("ae0", "Configuring camera");
                    cameraController.configure();
                    Handler handler2 = cameraConfigTask.handler;
                    if (handler2 != null) {
                        int i2 = ZxingIds.zxing_prewiew_size_ready;
                        PreviewSize previewSize2 = cameraController.previewSize;
                        if (previewSize2 != null) {
                            int i3 = cameraController.rotation;
                            // A rotation of -1 throws here, and the surrounding catch reports it
                            // to the handler as a camera error.
                            if (i3 != -1) {
                                // Width and height swap when the camera is turned by a quarter
                                if (i3 % 180 != 0) {
                                    c = 1;
                                }
                                previewSize = c != 0 ? new PreviewSize(previewSize2.width, previewSize2.height) : previewSize2;
                            } else {
                                throw new IllegalStateException("Rotation not calculated yet. Call configure() first.");
                            }
                        } else {
                            previewSize = null;
                        }
                        // The message is posted even when previewSize is null, so the receiver
                        // must accept a null object.
                        handler2.obtainMessage(i2, previewSize).sendToTarget();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Handler handler3 = cameraConfigTask.handler;
                    if (handler3 != null) {
                        handler3.obtainMessage(ZxingIds.zxing_camera_error, e).sendToTarget();
                    }
                    // Logging happens after the error message is posted, and the error never
                    // propagates out of run.
                    Log.e("ae0", "Failed to configure camera", e);
                    return;
                }
            case 2:
                ((GPS) ((ActionClickListener) ((ChooserDismissListener) ((CityPickerListener) obj).chooser).clickListener).target).restartGpsLogging(R.string.ReStart);
                return;
            case 3:
                ((MotionLayout) obj).A0.a();
                return;
            case 4:
                FragmentHolder fragmentHolder = (FragmentHolder) obj;
                MapsforgeFragment mapsforgeFragment = fragmentHolder.fragment;
                GeoPoint2 geoPoint2 = MarkerState.defaultPosition;
                TrackPoint2 trackPoint2 = new TrackPoint2(geoPoint2.latitude, geoPoint2.longitude, 0.0);
                trackPoint2.name = "Based on Marker";
                trackPoint2.fixType = 2;
                // With prefs_pos_info off, the marker is neither updated nor refreshed.
                if (Prefs2.prefs_pos_info) {
                    try {
                        TrackPoint2 nearestPoint = AppUtils.nearestPoint(mapsforgeFragment.gpsService, null, mapsforgeFragment.isLive, trackPoint2.latitude, trackPoint2.longitude);
                        if (nearestPoint != null) {
                            if (!mapsforgeFragment.isLive) {
                                str2 = "\nSource: " + mapsforgeFragment.gpsService.sourceName;
                            } else {
                                str2 = "\nSource: Live";
                            }
                            Date date2 = nearestPoint.time;
                            if (date2 == null) {
                                MarkerState.marker.snippet = nearestPoint.coordinatesText().concat(str2);
                            } else {
                                MarkerState.marker.snippet = nearestPoint.coordinatesText() + "\n" + AppUtils.formatTimeWithSource(mapsforgeFragment.gpsService, nearestPoint, date2, false, 0) + str2;
                            }
                        }
                    } catch (Exception unused) {
                        // Any failure while building the snippet leaves this text in place, and
                        // the refresh below still runs.
                        MarkerState.marker.snippet = "Error updating snippet.";
                    }
                    MarkerState.marker.refresh(true);
                    return;
                }
                return;
            case 5:
                QRActivity qRActivity = (QRActivity) obj;
                Date date3 = new Date();
                if (!Prefs2.prefs_keywords.trim().equalsIgnoreCase("")) {
                    String[] split = Prefs2.prefs_keywords.trim().split("\n");
                    // The seed plus the first ", " separator forms ",,,,," and the replace below
                    // strips it. For example, keyword lines "a\n\nb" yield "Keywords: a, b", and
                    // blank lines are skipped.
                    String str3 = ",,,,";
                    for (String str4 : split) {
                        if (!str4.trim().equalsIgnoreCase("")) {
                            str3 = StringUtils.appendSeparated(str3, ", ").append(str4.trim()).toString();
                        }
                    }
                    replace = MessageFormatter.concatStrings("Keywords: ", str3.replace(",,,,,", "").trim(), "\n");
                } else {
                    replace = "";
                }
                String str5 = qRActivity.type;
                // A live request becomes a track while the service is in live mode; later checks
                // read the updated type.
                if (str5 != null && str5.equalsIgnoreCase("live") && qRActivity.gpsService.liveMode) {
                    qRActivity.type = "track";
                }
                String str6 = qRActivity.type;
                String urlLine;
                Location create;
                // A POI uses the last stored point and may add a name line and a URL line. Track
                // and Sync use the last resolved location instead.
                if (str6 != null && str6.equalsIgnoreCase("poi")) {
                    TrackPoint2 trackPoint22 = AppUtils.lastPoint;
                    // With no stored point, the body falls through to the NA branch below.
                    if (trackPoint22 != null) {
                        create = AdvLocation.create(2, trackPoint22.getLocationSource());
                        if (trackPoint22.name != null && !trackPoint22.name.equalsIgnoreCase("")) {
                            str = MessageFormatter.appendPair(new StringBuilder("Name: "), trackPoint22.name, "\n");
                        } else {
                            str = "";
                        }
                        if (trackPoint22.name != null) {
                            URLEncoder.encode(trackPoint22.name);
                            urlLine = ("https://maps.routerecorder.example/view?name=" + URLEncoder.encode(trackPoint22.name)
                                    + "&lat=" + trackPoint22.latitude + "&lon=" + trackPoint22.longitude).concat("\n");
                        } else {
                            urlLine = "";
                        }
                    } else {
                        urlLine = "";
                        str = "";
                        create = null;
                    }
                    str6 = "POI";
                } else {
                    String str7 = qRActivity.type;
                    if (str7 != null && str7.equalsIgnoreCase("track")) {
                        create = AppUtils.resolveLastLocation(null, false);
                        str = MessageFormatter.appendPair(new StringBuilder("Name: "), qRActivity.gpsService.trackName, "\n");
                        str6 = "Track";
                        urlLine = "";
                    } else {
                        create = AppUtils.resolveLastLocation(null, false);
                        str6 = "Sync";
                        urlLine = "";
                        str = "";
                    }
                }
                String body;
                String fixAge;
                if (create != null) {
                    double latitude = create.getLatitude();
                    double longitude = create.getLongitude();
                    PositionRecord lastLocation22 = AppUtils.getLastLocation2();
                    String formatTimeWithSource = AppUtils.formatTimeWithSource(qRActivity.gpsService, lastLocation22, new Date(create.getTime()), false, 0);
                    TimeZone timeZone = TimeZone.getTimeZone("UTC");
                    // The GPS line is always formatted in UTC, while the Local line uses
                    // formatTimeWithSource.
                    String gpsTime = AppUtils.formatDate(new Date(create.getTime()), timeZone, false, false, false, 0);
                    // Age of the fix in milliseconds measured against date3. It is shown for Track
                    // and Sync and omitted for POI.
                    long fixAgeMillis = date3.getTime() - create.getTime();
                    StringBuilder concatStrings = KeyBuilder.buildHeader("Type: ", str6, "\n", str, replace);
                    concatStrings.append("Lat: ");
                    concatStrings.append(AppUtils.formatCoordinate(1, latitude, longitude));
                    concatStrings.append("\nLon: ");
                    concatStrings.append(AppUtils.formatCoordinate(2, latitude, longitude));
                    concatStrings.append("\nAlt: ");
                    concatStrings.append(AppUtils.formatAltitude(create.getAltitude()));
                    concatStrings.append(" m\nGPS: ");
                    concatStrings.append(gpsTime);
                    concatStrings.append("\nLocal: ");
                    concatStrings.append(formatTimeWithSource);
                    concatStrings.append("\n");
                    body = concatStrings.toString();
                    if (!str6.equalsIgnoreCase("poi")) {
                        fixAge = "FixAge: " + BluetoothSocketFactory.formatDuration(fixAgeMillis) + "\n";
                    } else {
                        fixAge = "";
                    }
                } else {
                    String formatTimeWithSource2 = AppUtils.formatTimeWithSource(qRActivity.gpsService, null, date3, false, 5);
                    body = MessageFormatter.appendTriple(KeyBuilder.buildHeader("Type: ", str6, "\n", str, replace),
                            "Lat: NA\nLon: NA\nAlt: NA\nGPS: NA\nLocal: ", formatTimeWithSource2, "\n");
                    if (!str6.equalsIgnoreCase("poi")) {
                        fixAge = "FixAge: NA\n";
                    } else {
                        fixAge = "";
                    }
                }
                String text = body.concat(fixAge);
                AppUtils.parseQrPoi(text);
                // The URL line goes only into the QR code; the text view shows text without it.
                String qrText = "Route Recorder\n" + text + urlLine;
                try {
                    Bitmap createQrBitmap = BluetoothSocketFactory.createQrBitmap(qrText);
                    ((ImageView) qRActivity.findViewById(R.id.qr_img)).setImageBitmap(createQrBitmap);
                    ((TextView) qRActivity.findViewById(R.id.qr_txt)).setText(text);
                } catch (Exception unused2) {
                }
                if (qRActivity.refreshing) {
                    // Re-posts this same runnable, so the QR content is rebuilt about once a
                    // second while refreshing stays true.
                    qRActivity.refreshHandler.postDelayed(this, 1000L);
                    return;
                }
                return;
            case 6:
                // An exception from the wrapped task is logged here instead of reaching the thread
                // that runs it.
                try {
                    ((Runnable) obj).run();
                    return;
                } catch (Exception e2) {
                    ParcelReader.logError(e2, "Executor", "Background execution failure.");
                    return;
                }
            case 7:
                ((StaggeredGridLayoutManager) obj).D0();
                return;
            default:
                ((BackupUploader) obj).upload();
                return;
        }
    }
}

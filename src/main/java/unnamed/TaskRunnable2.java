/*
 * Runs one of several unrelated jobs, picked by kind, against a target object that each branch
 * casts to the type it needs. The QR branch gathers keywords from Prefs2 and picks a location
 * source from the screen's type. It then builds a multi-line text block, shows it with a QR
 * bitmap, and reposts itself every second while the screen keeps refreshing. The other branches
 * hand the work to the target.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.QRActivity;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.net.URLEncoder;
import java.util.Date;
import java.util.TimeZone;

/**
 * Runnable whose kind selects which action runs on target: 2 runs the main screen's ReStart
 * command, 5 refreshes the QRActivity screen, 6 runs a wrapped task and logs its failure. Any
 * other kind is treated as a BackupUploader.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    /**
     * Cast afresh on every run; a target that does not fit the kind throws ClassCastException,
     * except under kind 6, whose cast sits inside the try and is only logged.
     */
    public final Object target;

    public TaskRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        String replace;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Follows a chain of listener fields from the target to the GPS owner and sends
            // ReStart there; every cast in the chain must hold.
            case 2:
                ((GPS) ((ActionClickListener) ((ChooserDismissListener) ((CityPickerListener) obj).chooser).clickListener).owner).handleMenuCommand(R.string.ReStart);
                return;
            case 5:
                QRActivity qRActivity = (QRActivity) obj;
                Date date3 = new Date();
                // Keywords come from one preference string split at newlines; blank lines are
                // skipped, kept ones are trimmed, and the whole line is empty when the preference
                // is blank.
                if (!Prefs2.prefs_keywords.trim().equalsIgnoreCase("")) {
                    String[] split = Prefs2.prefs_keywords.trim().split("\n");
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
                // A live type becomes track only in live mode; otherwise live matches neither poi
                // nor track and takes the Sync branch.
                if (str5 != null && str5.equalsIgnoreCase("live") && qRActivity.gpsService.liveMode) {
                    qRActivity.type = "track";
                }
                String str6 = qRActivity.type;
                String urlLine;
                Location create;
                // Type picks the location source: poi uses AppUtils.lastPoint and may add a name
                // line and a map link, while track and everything else use resolveLastLocation;
                // str6 becomes POI, Track or Sync.
                if (str6 != null && str6.equalsIgnoreCase("poi")) {
                    BasicTrackPoint trackPoint22 = AppUtils.lastPoint;
                    if (trackPoint22 != null) {
                        create = AdvLocation.create(2, trackPoint22.getLocationSource());
                        if (trackPoint22.name != null && !trackPoint22.name.equalsIgnoreCase("")) {
                            str = MessageFormatter.appendPair(new StringBuilder("Name: "), trackPoint22.name, "\n");
                        } else {
                            str = "";
                        }
                        if (trackPoint22.name != null) {
                            URLEncoder.encode(trackPoint22.name);
                            // The map link is added only to the QR payload, not to the shown text;
                            // the name is URL-encoded with the platform default charset.
                            urlLine = ("https://maps.routerecorder.example/view?name=" + URLEncoder.encode(trackPoint22.name)
                                    + "&lat=" + trackPoint22.latitude + "&lon=" + trackPoint22.longitude).concat("\n");
                        } else {
                            urlLine = "";
                        }
                    } else {
                        // With no saved point the POI label is still used, but create stays null,
                        // so the NA layout below applies.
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
                // A null create means no fix: coordinates, altitude and GPS time print NA, and
                // Local is formatted from the current time.
                if (create != null) {
                    double latitude = create.getLatitude();
                    double longitude = create.getLongitude();
                    TrackPoint lastLocation22 = AppUtils.getLastLocation2();
                    String formatTimeWithSource = AppUtils.formatTimeWithSource(qRActivity.gpsService, lastLocation22, new Date(create.getTime()), false, 0);
                    TimeZone timeZone = TimeZone.getTimeZone("UTC");
                    // GPS shows the fix time in UTC, while Local comes from formatTimeWithSource
                    // with the service and the point from getLastLocation2.
                    String gpsTime = AppUtils.formatDate(new Date(create.getTime()), timeZone, false, false, false, 0);
                    // Fix age in milliseconds; for example, now 5000 and fix time 2500 give 2500.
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
                    // FixAge is left out for POI in both layouts; the check is case-insensitive,
                    // so the label POI matches.
                    if (!str6.equalsIgnoreCase("poi")) {
                        fixAge = "FixAge: " + AppUtils.formatElapsedTime(fixAgeMillis) + "\n";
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
                // The QR payload wraps the shown text with a title line before it and the map link
                // after it, so the image carries more than the TextView.
                String qrText = "Route Recorder\n" + text + urlLine;
                // A failed view lookup or bitmap build is only logged, so the rescheduling below
                // still happens.
                try {
                    ((TextView) qRActivity.findViewById(R.id.qr_txt)).setText(text);
                    Bitmap createQrBitmap = ProfilePreferences.createQrBitmap(qrText);
                    ((ImageView) qRActivity.findViewById(R.id.qr_img)).setImageBitmap(createQrBitmap);
                } catch (Exception e3) {
                    Log.e("QRActivity", "QR refresh failed.", e3);
                }
                // While refreshing stays true, this same runnable reposts itself after 1000 ms;
                // clearing the flag ends the loop after the current pass.
                if (qRActivity.refreshing) {
                    qRActivity.refreshHandler.postDelayed(this, 1000L);
                    return;
                }
                return;
            case 6:
                try {
                    ((Runnable) obj).run();
                    return;
                } catch (Exception e2) {
                    Log.e("Executor", "Background execution failure.", e2);
                    return;
                }
            // No try here: a failed cast or an exception from upload reaches whoever runs this
            // Runnable.
            default:
                ((BackupUploader) obj).upload();
                return;
        }
    }
}

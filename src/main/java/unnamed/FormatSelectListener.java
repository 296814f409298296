/*
 * Gathers the points of five pending lists of the manager's GPS service into one list and sends
 * either the ticked ones or the whole list. It writes them between a KML or GPX header and footer,
 * with the service writing the body, into a time-stamped file, then shares that file through the
 * app's FileProvider in a send chooser. If writing fails, a message is shown and nothing is
 * shared.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.torreza.lite.gps.logger.TabPOILayerManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The format chosen to send the POI manager's POIs (0 KML, 1 GPX): the ticked POIs, or all listed
 * ones when none is ticked, are written to a file in the UserPOIs folder and offered to other
 * apps.
 */
public final class FormatSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final TabPOILayerManager manager;

    public FormatSelectListener(int kind, TabPOILayerManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<BasicTrackPoint> listed = new ArrayList<>();
        // The list order here (uploads, points, alerts, routes, waypoints) is the order the points
        // are written in. Every element must be a BasicTrackPoint, and this cast runs outside the
        // try.
        for (List points : new List[]{manager.gpsService.pendingUploads, manager.gpsService.pendingPoints,
                manager.gpsService.pendingAlerts, manager.gpsService.pendingRoutes, manager.gpsService.pendingWaypoints}) {
            for (Object o : points) {
                listed.add((BasicTrackPoint) o);
            }
        }
        List<BasicTrackPoint> ticked = new ArrayList<>();
        for (BasicTrackPoint point : listed) {
            // A point with no list item never counts as ticked. Comparing from the "1" literal
            // side also copes with a missing "check" entry.
            if (point.listItem != null && "1".equals(point.listItem.get("check"))) {
                ticked.add(point);
            }
        }
        // When all five lists are empty, a file with only the header and footer is still written
        // and shared.
        List<BasicTrackPoint> send = ticked.isEmpty() ? listed : ticked;
        File dir = new File(Prefs2.resolveStorageDir(true, false).getPath(), "UserPOIs");
        dir.mkdirs();
        // Locale.US keeps the stamp in ASCII digits whatever the device language. The stamp has
        // one-second resolution, so two sends in the same second get the same file name.
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "POIs_" + stamp + (which == 0 ? ".kml" : ".gpx"));
        // Try-with-resources closes the writer before the share intent is built, so the file is
        // complete when another app reads it.
        try {
            if (which == 0) {
                try (BaseLogFileWriter writer = new BaseLogFileWriter(file)) {
                    writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n");
                    manager.gpsService.writeKml(writer, send);
                    writer.write("</Document>\n</kml>\n");
                }
            } else {
                try (LogFileWriter writer = new LogFileWriter(file)) {
                    writer.write("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\" creator=\"" + AppUtils.appName + "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
                    manager.gpsService.writeGpx(writer, send);
                    writer.write("</gpx>\n");
                }
            }
        } catch (Exception e) {
            AppLog.showMessage(manager, manager.logTag, "POI file cannot be written: " + e.getMessage(), 1);
            return;
        }
        // getUriForFile throws IllegalArgumentException for a file outside the paths this provider
        // authority is configured to serve.
        Uri uri = FileProvider.getUriForFile(manager, AppUtils.appId + ".FileProvider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(which == 0 ? "application/vnd.google-earth.kml+xml" : "application/gpx+xml");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        // Without this flag the receiving app could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        manager.startActivity(Intent.createChooser(share, "Send POIs"));
    }
}

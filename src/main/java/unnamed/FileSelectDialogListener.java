/*
 * Handles a click in the file-selection activity's action menu by matching the clicked position
 * against the action positions given at construction. Each click first derives a path stem from
 * the selected log file or document node, strips the known track extensions, and builds sibling
 * .kml, .txt or .nmea, .gpx and .csv files, which the actions choose among by existence. Actions
 * start screens or intents, or show follow-up dialogs whose listeners receive this object and the
 * stem. Other actions call the activity's GPSService to import and write tracks or to toggle a POI
 * overlay. It reads static state on FileSelect (logFiles, docNodes, dirFiles, internalDirs) and
 * the activity's selectedIndex, so these must be set before a click arrives.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.torreza.lite.gps.charts.LineChartActivity;
import com.torreza.lite.gps.charts.XYChartBuilder;
import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.SegmentSummary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FileSelectDialogListener implements DialogInterface.OnClickListener {
    /**
     * Each of these ints is a menu position; onClick compares the clicked position against them,
     * and a position none of them holds does nothing unless it is 0.
     */
    public final int renameAction;
    public final int deleteAction;
    public final int openAction;
    public final int exportAction;
    public final int convertAction;
    public final int poiAction;
    public final int overlayAction;
    public final int viewAction;
    public final int chartAction;
    public final int segmentAction;
    public final int viewerAction;
    public final int formatAction;
    public final int shareAction;
    public final int quickShareAction;
    public final int moveAction;
    public final int renameFolderAction;
    /**
     * Owning activity, which supplies the selected index, the GPS service, the handler, and the
     * Context for dialogs and intents.
     */
    public final FileSelect activity;

    /**
     * Parameter order differs from the field order: after the activity come open, export, convert,
     * poi, overlay, view, chart, segment, viewer, format, share, quickShare, move, rename,
     * renameFolder and delete.
     */
    public FileSelectDialogListener(FileSelect activity, int openAction, int exportAction, int convertAction, int poiAction, int overlayAction, int viewAction, int chartAction, int segmentAction, int viewerAction, int formatAction, int shareAction, int quickShareAction, int moveAction, int renameAction, int renameFolderAction, int deleteAction) {
        this.openAction = openAction;
        this.exportAction = exportAction;
        this.convertAction = convertAction;
        this.poiAction = poiAction;
        this.overlayAction = overlayAction;
        this.viewAction = viewAction;
        this.chartAction = chartAction;
        this.segmentAction = segmentAction;
        this.viewerAction = viewerAction;
        this.formatAction = formatAction;
        this.shareAction = shareAction;
        this.quickShareAction = quickShareAction;
        this.moveAction = moveAction;
        this.renameAction = renameAction;
        this.renameFolderAction = renameFolderAction;
        this.deleteAction = deleteAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String baseName;
        // When logFiles is null the list is backed by document nodes, so the name comes from the
        // node's URI string instead of a file path; selectedIndex indexes whichever array is in
        // use.
        File[] trackFiles = FileSelect.logFiles;
        FileSelect activity = this.activity;

        if (trackFiles != null) {
            baseName = trackFiles[activity.selectedIndex].toString();
        } else {
            baseName = FileSelect.docNodes[activity.selectedIndex].getUri().toString();
        }

        // Each replace removes every occurrence, not only a trailing one; for example
        // /logs/trip.kml.txt and /logs/trip.gpx both become the stem /logs/trip.
        baseName = baseName.replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
        String kmlPath = KeyBuilder.concat(baseName, ".kml");
        String txtPath = KeyBuilder.concat(baseName, ".txt");
        String nmeaPath = KeyBuilder.concat(baseName, ".nmea");
        String gpxPath = KeyBuilder.concat(baseName, ".gpx");
        String csvPath = KeyBuilder.concat(baseName, ".csv");
        // file keeps the KML path for the two rename actions, while kmlFile may later be
        // reassigned to another format by the view, viewer and format branches.
        File file = new File(kmlPath);

        File kmlFile = new File(kmlPath);
        File txtFile = new File(txtPath);
        File nmeaFile = new File(nmeaPath);

        // An NMEA log takes the place of the plain text log
        if (nmeaFile.exists()) {
            txtFile = nmeaFile;
        }

        File gpxFile = new File(gpxPath);
        File csvFile = new File(csvPath);

        // Open ignores the selected file and asks the system document picker for any openable
        // file; the result returns to the activity with request code 112.
        if (which == this.openAction) {
            Intent openIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
            openIntent.addCategory("android.intent.category.OPENABLE");
            openIntent.setType("*/*");
            activity.startActivityForResult(openIntent, 112);
        } else if (which == this.exportAction) {
            // The listener receives the stem and each format's file, so the chosen format is
            // resolved there; the NMEA entry uses txtFile, which may already point to the .nmea
            // log.
            ArrayList formats = new ArrayList();
            formats.add("KML");
            formats.add("GPX");
            formats.add("CSV");
            formats.add("NMEA");

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Export");
            builder.setItems((CharSequence[]) formats.toArray(new CharSequence[formats.size()]), new ExportFormatClickListener(this, baseName, kmlFile, kmlPath, gpxFile, csvFile, txtFile));
            builder.show();
        }
        // This test starts a new if-chain, so it is evaluated even when the open or export branch
        // above has already run.
        if (which == this.convertAction) {
            try {
                Boolean bluetooth = false;
                String suffix = "";

                // First pass handles the regular track, second pass the ".bt" track
                for (int i = 0; i < 2; ++i) {
                    if (i == 1) {
                        bluetooth = true;
                        suffix = ".bt";
                    }

                    // Output paths are stem plus suffix plus extension, so the second pass looks
                    // at files such as /logs/trip.bt.gpx.
                    File kmlOut = new LogFile(baseName + suffix + ".kml");

                    File gpxOut = new LogFile(baseName + suffix + ".gpx");

                    File txtOut = new LogFile(baseName + suffix + ".txt");
                    File nmeaOut = new LogFile(baseName + suffix + ".nmea");
                    if (nmeaOut.exists()) {
                        txtOut = nmeaOut;
                    }

                    File csvOut = new LogFile(baseName + suffix + ".csv");
                    // A pass does work only if at least one format of that track exists;
                    // importTrack is called with the KML path, and then each missing KML, GPX or
                    // CSV is written from the track points, waypoints and statistics held on the
                    // GPS service.
                    if (kmlOut.exists() || gpxOut.exists() || csvOut.exists() || txtOut.exists()) {
                        activity.gpsService.importTrack(kmlOut.getPath());
                        if (!kmlOut.exists()) {
                            GPSService service = activity.gpsService;
                            // Only the KML writer receives the bluetooth flag; the numeric
                            // statistics are turned into strings by appending an empty string.
                            service.startKmlLog(service.trackPoints2, service.waypoints, kmlOut.getPath(), activity.gpsService.trackName, activity.gpsService.duration + "", activity.gpsService.lastTrackLength + "", activity.gpsService.lastTrackSpeed + "", activity.gpsService.maxSpeed + "", activity.gpsService.stoppedTime + "", activity.gpsService.avgMovingSpeed + "", activity.gpsService.category, activity.gpsService.fromPlace, activity.gpsService.toPlace, activity.gpsService.fromCity, activity.gpsService.toCity, activity.gpsService.fromUtc, activity.gpsService.toUtc, bluetooth, activity.gpsService.steps, activity.gpsService.batteryStart, activity.gpsService.batteryStop);
                        }

                        if (!gpxOut.exists()) {
                            GPSService service = activity.gpsService;
                            service.startGpxLog(service.trackPoints2, service.waypoints, gpxOut.getPath(), activity.gpsService.trackName, activity.gpsService.duration + "", activity.gpsService.lastTrackLength + "", activity.gpsService.lastTrackSpeed + "", activity.gpsService.maxSpeed + "", activity.gpsService.stoppedTime + "", activity.gpsService.avgMovingSpeed + "", activity.gpsService.category, activity.gpsService.fromPlace, activity.gpsService.toPlace, activity.gpsService.fromCity, activity.gpsService.toCity, activity.gpsService.fromUtc, activity.gpsService.toUtc, activity.gpsService.steps, activity.gpsService.batteryStart, activity.gpsService.batteryStop);
                        }

                        if (!csvOut.exists()) {
                            GPSService service = activity.gpsService;
                            service.startCsvLog(csvOut.getPath(), service.trackPoints2, service.waypoints);
                        }
                    }
                }

                // The success dialog is reached only if both passes finish; any exception switches
                // to the error dialog, and files already written stay in place.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Convert");
                builder.setMessage("Converted and created missing formats!");
                builder.setPositiveButton(R.string.ok, new DialogClickHandler5(0, this));
                builder.show();
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Error");
                builder.setMessage("Failed to convert and create missing formats!");
                builder.setPositiveButton(R.string.ok, new NoOpDialogClickListener(1));
                builder.show();
            }
        }

        // Another separate if-chain: POI, overlay and the remaining actions exclude one another
        // but not the checks above.
        if (which == this.poiAction) {
            Handler handler = activity.handler;
            // The handler and this callback go to the start button's listener, together with the
            // spinner, interval field, stem, both checkboxes and the dialog it should close.
            ActivityCallback callback = new ActivityCallback(1, this);

            Dialog dialog = AppUtils.createDialog(activity);
            dialog.setContentView(R.layout.gen_pois);
            dialog.setTitle("Generate POI");
            dialog.setCancelable(true);

            Spinner spinner = dialog.findViewById(R.id.spinner);
            String minutes = "Minutes";
            String hours = "Hours";
            String meters = "Meters";
            String steps = "Steps";
            String positions = "Positions";
            String minsStopped = "Mins stopped";
            // Spinner positions follow this array order, so the default position 0 means minutes,
            // combined with the preset interval of 5.
            String[] units = new String[]{minutes, hours, meters, steps, positions, minsStopped};
            ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, android.R.id.text1, units);
            CheckBox applyToLoaded = dialog.findViewById(R.id.CheckBox_ApplyToLoaded);
            CheckBox removeExisting = dialog.findViewById(R.id.CheckBox_RemoveExisting);
            // Themes 1 and 2 use the dark dropdown layout; any other theme value uses the platform
            // default.
            int theme = Prefs2.prefs_theme;
            if (theme == 1 || theme == 2)
                adapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
            else {
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            EditText intervalText = dialog.findViewById(R.id.EditText_name);
            intervalText.setText("5");
            intervalText.setSingleLine();
            intervalText.setInputType(12290);

            spinner.setAdapter(adapter);
            spinner.setSelection((int) 0);

            Button startButton = dialog.findViewById(R.id.ButtonStart);
            startButton.setOnClickListener(new GeneratePoiClickListener(spinner, intervalText, baseName, applyToLoaded, removeExisting, handler, callback, dialog));

            Button cancelButton = dialog.findViewById(R.id.ButtonCancel);
            cancelButton.setOnClickListener(new ClickHandler2(0, dialog));
            dialog.show();
        } else if (which == this.overlayAction) {
            // Overlay falls back to the GPX file when no KML exists and stops with a toast when
            // neither exists; CSV and text logs are not considered.
            if (!kmlFile.exists()) {
                if (gpxFile.exists()) {
                    kmlFile = gpxFile;
                } else {
                    activity.gpsService.showToast("Overlay needs a KML or GPX file", 1);
                    return;
                }
            }

            String storagePath = Prefs2.resolveStorageDir(true, false).getPath();
            File userPoiDir = new File(storagePath, "UserPOIs");
            String logTag = FileSelect.logTag;
            if (!userPoiDir.exists()) {
                userPoiDir.mkdirs();
                AppLog.log(logTag, "directory_UserPOI created", true);
            } else {
                AppLog.log(logTag, "directory_UserPOI exists", true);
            }

            // The copy keeps the source name, so the same track always maps to the same overlay
            // file, which lets a second click find it and remove it.
            String overlayName = kmlFile.getName();
            File overlayFile = new File(userPoiDir, overlayName);
            // Toggles the overlay: an existing copy is removed, otherwise the track is copied in
            if (overlayFile.exists()) {
                overlayFile.delete();
                activity.gpsService.showToast("Overlay deactivated", 1);
            } else {
                try {
                    Prefs2.copyFile(kmlFile, overlayFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy deletes any partial file, so the next click does not find it
                    // and treat the overlay as active.
                    overlayFile.delete();
                    activity.gpsService.showToast("Overlay could not be activated", 1);
                    return;
                }
                activity.gpsService.showToast("Overlay activated", 1);
            }

            // lastProviderName holds the overlay name only while user POIs and preferences reload,
            // then it is cleared; this runs whether the overlay was just added or removed.
            activity.gpsService.lastProviderName = overlayFile.getName();

            activity.gpsService.loadUserPois(userPoiDir);
            Prefs2.loadPreferences();

            activity.gpsService.lastProviderName = null;
        } else {
            // KMLPath is the extra key for the launched screens; when selectedIndex is negative
            // the string "live" is sent instead of a path.
            String extraKey = "KMLPath";
            Intent intent;
            // Position 0 is compared by value, not through an action field; it returns the intent
            // as the activity result with selectedIndex as the result code and then finishes,
            // preferring KML, then GPX, CSV and text, and leaving the extras empty if none exists.
            if (which == 0) {
                intent = new Intent(activity, FileSelect.class);
                Bundle extras = new Bundle();
                if (activity.selectedIndex < 0) {
                    extras.putString(extraKey, "live");
                } else if (AppUtils.fileExists(activity, kmlFile)) {
                    extras.putString(extraKey, kmlFile.getPath());
                } else if (AppUtils.fileExists(activity, gpxFile)) {
                    extras.putString(extraKey, gpxFile.getPath());
                } else if (AppUtils.fileExists(activity, csvFile)) {
                    extras.putString(extraKey, csvFile.getPath());
                } else if (AppUtils.fileExists(activity, txtFile)) {
                    extras.putString(extraKey, txtFile.getPath());
                }

                intent.putExtras(extras);
                String mergeMarker = "merge allow them now";
                // A stem that contains this marker text, ignoring case, gets a notice dialog and
                // no result is returned.
                if (AppUtils.containsIgnoreCase(baseName, mergeMarker)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Merged");
                    builder.setMessage(R.string.merge_files_cannot_be_viewed_within_ugl);
                    builder.setPositiveButton(R.string.ok, new NoOpDialogClickListener(1));
                    builder.show();
                } else if (AppUtils.hasColon(baseName)) {
                    activity.setResult(activity.selectedIndex, intent);
                    activity.finish();
                } else if (!kmlFile.exists() && !gpxFile.exists() && !csvFile.exists() && !txtFile.exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = "NMEA";
                    builder.setTitle(title);
                    String message = activity.getString(R.string._is_a_nmea_log_currently_only_kml_gpx_is_supported_for_map_view_, baseName);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.ok, new NoOpDialogClickListener(0));
                    builder.show();
                } else {
                    activity.setResult(activity.selectedIndex, intent);
                    activity.finish();
                }
            } else if (which == this.viewAction) {
                // View falls back from KML to GPX and then to text, but never to CSV; whichever
                // file is chosen is sent with the KML MIME type.
                if (!kmlFile.exists()) {
                    kmlFile = gpxFile;
                }

                if (!kmlFile.exists()) {
                    kmlFile = txtFile;
                }

                // Nothing is started when AppUtils.isEarthInstalled returns false.
                if (AppUtils.isEarthInstalled(activity)) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    // From API 30 the file goes out as an androidx FileProvider content URI, also
                    // placed in ClipData; getUriForFile throws IllegalArgumentException if the
                    // authority or the file's folder is not configured for the provider.
                    if (Build.VERSION.SDK_INT >= 30) {
                        String authority = AppUtils.appId;
                        authority = authority + ".FileProvider";
                        Uri uri = FileProvider.getUriForFile(activity, authority, kmlFile);
                        viewIntent.setDataAndType(uri, "application/vnd.google-earth.kml+xml");
                        ClipData clipData = ClipData.newRawUri("", uri);
                        viewIntent.setClipData(clipData);
                        viewIntent.putExtra("com.google.earth.EXTRA.tour_feature_id", "track");
                        viewIntent.addFlags(3);
                    } else if (AppUtils.isDebug) {
                        String authority = AppUtils.appId;
                        authority = authority + ".Files";
                        Uri uri = com.torreza.FileProvider.getUriForFile(kmlFile, authority);
                        viewIntent.setDataAndType(uri, "application/vnd.google-earth.kml+xml");
                        viewIntent.putExtra("com.google.earth.EXTRA.tour_feature_id", "track");
                    } else {
                        Uri uri = Uri.fromFile(kmlFile);
                        viewIntent.setDataAndType(uri, "application/vnd.google-earth.kml+xml");
                        viewIntent.putExtra("com.google.earth.EXTRA.tour_feature_id", "track");
                    }

                    activity.startActivity(viewIntent);
                }
            } else if (which == this.chartAction) {
                // The chart screen is XYChartBuilder unless AppLog.useLineChart is true; like the
                // segment screen, it prefers GPX, then CSV, KML and text, and it leaves out the
                // extra when none exists.
                if (!AppLog.useLineChart()) {
                    intent = new Intent(activity, XYChartBuilder.class);
                } else {
                    intent = new Intent(activity, LineChartActivity.class);
                }
                Bundle chartExtras = new Bundle();

                if (activity.selectedIndex < 0) {
                    chartExtras.putString(extraKey, "live");
                } else if (gpxFile.exists()) {
                    chartExtras.putString(extraKey, gpxFile.getPath());
                } else if (csvFile.exists()) {
                    chartExtras.putString(extraKey, csvFile.getPath());
                } else if (kmlFile.exists()) {
                    chartExtras.putString(extraKey, kmlFile.getPath());
                } else if (txtFile.exists()) {
                    chartExtras.putString(extraKey, txtFile.getPath());
                }

                intent.putExtras(chartExtras);
                activity.startActivity(intent);
            } else if (which == this.segmentAction) {
                intent = new Intent(activity, SegmentSummary.class);
                Bundle segmentExtras = new Bundle();
                if (activity.selectedIndex < 0) {
                    segmentExtras.putString(extraKey, "live");
                } else if (gpxFile.exists()) {
                    segmentExtras.putString(extraKey, gpxFile.getPath());
                } else if (csvFile.exists()) {
                    segmentExtras.putString(extraKey, csvFile.getPath());
                } else if (kmlFile.exists()) {
                    segmentExtras.putString(extraKey, kmlFile.getPath());
                } else if (txtFile.exists()) {
                    segmentExtras.putString(extraKey, txtFile.getPath());
                }

                intent.putExtras(segmentExtras);
                // The segment summary returns to the activity with request code 10003.
                activity.startActivityForResult(intent, 10003);
            } else if (which == this.viewerAction) {
                // The external viewer uses the full chain KML, GPX, CSV and text; if none exists,
                // the text path is still sent.
                if (!kmlFile.exists()) {
                    kmlFile = gpxFile;
                }

                if (!kmlFile.exists()) {
                    kmlFile = csvFile;
                }

                if (!kmlFile.exists()) {
                    kmlFile = txtFile;
                }

                Intent viewerIntent = new Intent();
                // The component is explicit, so the intent is delivered only to that package and
                // activity.
                viewerIntent.setComponent(new ComponentName("com.torreza.gpstrackviewer", "com.torreza.gpstrackviewer.GPSTrackViewer"));
                if (Build.VERSION.SDK_INT >= 30) {
                    String authority = AppUtils.appId;
                    authority = authority + ".FileProvider";
                    Uri uri = FileProvider.getUriForFile(activity, authority, kmlFile);
                    viewerIntent.setData(uri);
                    viewerIntent.setFlags(268435456);
                    ClipData clipData = ClipData.newRawUri("", uri);
                    viewerIntent.setClipData(clipData);
                    viewerIntent.addFlags(3);
                } else if (AppUtils.isDebug) {
                    String authority = AppUtils.appId;
                    authority = authority + ".Files";
                    Uri uri = com.torreza.FileProvider.getUriForFile(kmlFile, authority);
                    viewerIntent.setData(uri);
                    viewerIntent.setFlags(268435456);
                } else {
                    Uri uri = Uri.fromFile(kmlFile);
                    viewerIntent.setData(uri);
                    viewerIntent.setFlags(268435456);
                }

                activity.startActivity(viewerIntent);
            } else if (which == this.formatAction) {
                // prefs_file_type_order 0 lists the existing formats and asks unless exactly one
                // exists; 1 tries KML, GPX, text and CSV in turn; 2 prefers GPX, then KML, text
                // and CSV; other values open the KML path as it is.
                int order = Prefs2.prefs_file_type_order;

                if (order == 0) {
                    ArrayList formats = new ArrayList();
                    if (AppUtils.fileExists(activity, kmlFile)) {
                        formats.add("KML");
                    }

                    if (AppUtils.fileExists(activity, gpxFile)) {
                        formats.add("GPX");
                    }

                    if (AppUtils.fileExists(activity, txtFile)) {
                        formats.add("NMEA");
                    }

                    if (AppUtils.fileExists(activity, csvFile)) {
                        formats.add("CSV");
                    }

                    // With one format present, the fallback chain finds it; for example, with only
                    // CSV, kmlFile moves from GPX to text to CSV. With no format present, an empty
                    // selection dialog is shown.
                    if (formats.size() == 1) {
                        if (!AppUtils.fileExists(activity, kmlFile)) {
                            kmlFile = gpxFile;
                        }

                        if (!AppUtils.fileExists(activity, kmlFile)) {
                            kmlFile = txtFile;
                        }

                        if (!AppUtils.fileExists(activity, kmlFile)) {
                            kmlFile = csvFile;
                        }

                        activity.openFile(kmlFile);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Select format");
                        // The listener receives the list, so a clicked position maps back to the
                        // format name shown at that position.
                        builder.setItems((CharSequence[]) formats.toArray(new String[formats.size()]), new ExportFormatListener(this, kmlFile, formats, gpxFile, txtFile, csvFile));
                        builder.create().show();
                    }
                } else {
                    boolean exists;
                    if (order == 1) {
                        exists = kmlFile.exists();
                        if (!exists) {
                            kmlFile = gpxFile;
                        }

                        exists = kmlFile.exists();
                        if (!exists) {
                            kmlFile = txtFile;
                        }

                        exists = kmlFile.exists();
                        if (!exists) {
                            kmlFile = csvFile;
                        }
                    } else if (order == 2) {
                        exists = gpxFile.exists();
                        if (exists) {
                            kmlFile = gpxFile;
                        }

                        exists = kmlFile.exists();
                        if (!exists) {
                            kmlFile = txtFile;
                        }

                        exists = kmlFile.exists();
                        if (!exists) {
                            kmlFile = csvFile;
                        }
                    }

                    activity.openFile(kmlFile);
                }
            } else {
                FileSelect fileSelect;
                if (which == this.shareAction) {
                    fileSelect = activity;
                    fileSelect.showSendDialog(activity, activity.gpsService, baseName);
                } else if (which == this.quickShareAction) {
                    String errorTitle = "Error";
                    // Quick share depends on AppUtils.hasInAppPurchase; without it, a task is
                    // posted to the main handler instead of sharing.
                    if (!AppUtils.hasInAppPurchase()) {
                        ActivityResultHelper shareInfo = activity.activityResultHelper;
                        Class activityClass = FileSelect.class;
                        LicenseOrAckTask task = new LicenseOrAckTask(shareInfo, activity, activityClass);
                        AppHandler.mainHandler.post(task);
                    } else if (AppUtils.fileExists(activity, kmlFile)) {
                        fileSelect = activity;
                        fileSelect.sendFiles(false, true, activity.gpsService, baseName);
                    } else if (AppUtils.fileExists(activity, gpxFile)) {
                        fileSelect = activity;
                        boolean boolOfGpx = true;
                        fileSelect.sendFiles(boolOfGpx, false, activity.gpsService, baseName);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(errorTitle);
                        String message = "Quick Share only works with KML or GPX files.";
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.ok, new NoOpDialogClickListener(1));
                        builder.show();
                    }
                } else if (which == this.moveAction) {
                    // Move targets are listed as the storage root, its subfolders from dirFiles,
                    // the internal root, and then internalDirs tagged " [INT]"; with two
                    // subfolders, position 3 is the internal root.
                    ArrayList targets = new ArrayList();
                    File storageDir = Prefs2.resolveStorageDir(true, false);
                    String storageName = storageDir.getName();
                    targets.add(storageName);
                    File[] subDirs = FileSelect.dirFiles;
                    // dirFiles and internalDirs are read with no null check, so both must be
                    // loaded before the move action is offered.
                    int subDirCount = subDirs.length;
                    int i = 0;
                    while (i < subDirCount) {
                        File subDir = subDirs[i];
                        String subDirName = subDir.getName();
                        targets.add(subDirName);
                        ++i;
                    }

                    String internalName = Prefs2.resolveStorageDir(true, true).getName() + " [INT]";
                    targets.add(internalName);
                    File[] internalDirs = FileSelect.internalDirs;
                    int internalCount = internalDirs.length;
                    int j = 0;
                    while (j < internalCount) {
                        File internalDir = internalDirs[j];
                        String internalDirName = internalDir.getName() + " [INT]";
                        targets.add(internalDirName);
                        ++j;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.move_to);
                    builder.setItems((CharSequence[]) targets.toArray(new CharSequence[targets.size()]), new MoveToListener(this, baseName, 0));
                    builder.create().show();
                } else if (which == this.renameAction) {
                    // The current name is the KML file name without its folder and extensions, for
                    // example trip for /logs/trip.gpx, while the stem passed alongside keeps the
                    // full path.
                    String trackName = file.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                    GPSService service = activity.gpsService;
                    RenameLogCallback renameCallback = new RenameLogCallback(trackName, this);
                    String extra = "";
                    AppUtils.showRenameDialog(activity, service, baseName, renameCallback, extra);
                } else if (which == this.renameFolderAction) {
                    String trackName = file.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                    File parentDir = new File(file.getParent());
                    String folderName = parentDir.getName();
                    // The start-track dialog receives the track name with the #FN# prefix and the
                    // name of the folder that holds the track.
                    String taggedName = "#FN#" + trackName;
                    AppUtils.showStartTrackDialog(activity, activity.gpsService, taggedName, folderName);
                } else if (which == this.deleteAction) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.delete_track_);
                    String message = activity.getString(R.string.do_you_really_want_to_delete_Track, baseName);
                    builder.setMessage(message);
                    // DialogClickHandler4 receives the stem, so the confirmed delete applies to
                    // the whole track rather than to one format file.
                    builder.setPositiveButton(R.string.yes, new DialogClickHandler4(0, this, baseName));
                    builder.setNegativeButton(R.string.no, new NoOpDialogClickListener(2));
                    builder.show();
                }
            }
        }
    }
}

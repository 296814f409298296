/*
 * Activity that lists recorded track logs and the folders that hold them, and runs single-track
 * and multi-select actions on them. populateList rebuilds the static dirRows and logRows from
 * selectedDir. It fills either logFiles from plain files or docNodes from a document tree, with
 * one entry per track base name. onItemClick and handleAction later index those arrays by row
 * position, so each array must stay in the same order as logRows. renameLogs rewrites the summary
 * comments at the end of a track's KML and GPX files and renames its sibling files, while
 * onActivityResult completes imports, exports, folder picks and Google account steps keyed by
 * request code. The GPS service is started and bound in onCreate and unbound in onDestroy, and
 * gpsService must be non-null before any listing runs, because the name filters read its logging
 * state.
 */
package com.torreza.lite.gps.logger;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.signin.SignInActivity;
import com.dropbox.core.DbxException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import unnamed.ActivityResultHelper;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.BackgroundTask;
import unnamed.BackupUploader;
import unnamed.UploadFinishedCallback;
import unnamed.ClickHandler2;
import unnamed.ClickListener;
import unnamed.CustomMenu;
import unnamed.NoOpDialogClickListener;
import unnamed.DisplayCallbacks;
import unnamed.DocumentDateComparator;
import unnamed.DropboxAuthHelper;
import unnamed.ErrorReporter;
import unnamed.ExportOptions;
import unnamed.ExportOptionsClickListener;
import unnamed.FileDateComparator;
import unnamed.FileNameComparator;
import unnamed.FileSelectDialogListener;
import unnamed.FileSelectHost;
import unnamed.FormatCheckListener;
import unnamed.FileSelectHolder;
import unnamed.ItemChangeListener;
import unnamed.KeyBuilder;
import unnamed.LogFile;
import unnamed.LogFileFilter;
import unnamed.MoveToListener;
import unnamed.PoiArrayAdapter;
import unnamed.Prefs2;
import unnamed.ProgressTaskRunner;
import unnamed.RouteSplitter;
import unnamed.StringConcat;
import unnamed.TabManager;
import unnamed.TextBinder;
import unnamed.TrackServiceConnection;
import unnamed.UiRunnable;

public class FileSelect extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener {
    /**
     * Folder currently listed. It holds a file path, or a tree URI string when AppUtils.hasColon
     * accepts it. populateList replaces an empty value with the default folder and replaces a
     * plain path that does not exist with the storage directory.
     */
    public static String selectedDir = "";
    /**
     * Track files after populateList, one per base name and sorted by FileDateComparator, so
     * logFiles[i] is the file behind logRows row i. It is null while a document tree is listed,
     * and that null is how sendFiles, Merge and SendUniv know to read docNodes instead.
     */
    public static File[] logFiles;
    /**
     * Subfolders of the storage directory, sorted by name. Their rows follow the root row in
     * dirRows, and the MoveTo dialog lists them in the same order, so the positions MoveToListener
     * receives line up with this array.
     */
    public static File[] dirFiles;
    /**
     * Subfolders of the internal storage directory, sorted by name, listed after the internal
     * "[INT]" root row and used in that same order by the MoveTo dialog.
     */
    public static File[] internalDirs;
    /**
     * Documents shown when a tree URI is listed, one per track and in logRows order; the other
     * methods read it only when logFiles is null.
     */
    public static DocumentFile[] docNodes;
    /**
     * Shared runner for the merge host and the async send host. onCreate replaces it on every
     * creation and hands it any task retained through onRetainCustomNonConfigurationInstance.
     */
    public static ProgressTaskRunner taskRunner;
    /**
     * Row maps for the track list, rebuilt by populateList through addRow. The "check" key holds
     * "1" for a selected row and "0" otherwise; handleAction, onItemClick and sendFiles count and
     * read these flags by row index.
     */
    public static final ArrayList<HashMap<String, String>> logRows = new ArrayList<>();
    /**
     * Row maps for the folder list. "check" marks the row whose path equals selectedDir and
     * "check2" marks the default folder; onItemClick reads "text_path" from the clicked row to
     * change folders.
     */
    public static final ArrayList<HashMap<String, String>> dirRows = new ArrayList<>();
    public static final String logTag;
    /**
     * Bound GPS service. The name filters, onItemClick, Merge and SendUniv dereference it, so
     * those paths need it to be non-null.
     */
    public GPSService gpsService;
    /**
     * Host built by the latest sendFiles call or Merge action. onActivityResult reaches its
     * uploader for the account and authorization request codes, so one of those must have run
     * before such a result arrives.
     */
    public FileSelectHost host;
    public CustomMenu customMenu;
    /**
     * Custom menu entry whose text switches between MultiSelect and MultiSelectOn to mirror
     * multiSelectMode.
     */
    public TextBinder multiSelectItem;
    /**
     * Action bar counterpart of multiSelectItem. It stays null when onCreateOptionsMenu returns
     * early, which is why handleAction checks it before setting the title.
     */
    public MenuItem multiSelectMenu;
    /**
     * Start button of the send dialog, passed to FormatCheckListener together with all the
     * checkboxes.
     */
    public Button confirmButton;
    public PoiArrayAdapter logAdapter;
    public PoiArrayAdapter dirAdapter;
    /**
     * Adapter for the single "Live Map" row built in onCreate.
     */
    public PoiArrayAdapter liveAdapter;
    /**
     * The map of that live row, as returned by addRow.
     */
    public HashMap<String, String> liveRowMap;
    /**
     * Base path without extension mapped to the one file chosen to represent that track; rebuilt
     * on every plain-file listing and used to fold a track's formats into a single row.
     */
    public HashMap<String, File> fileMap;
    /**
     * The same per-base choice for document trees; its values become docNodes.
     */
    public HashMap<String, DocumentFile> docMap;
    /**
     * Every child of the listed tree by exact name, including children the filter rejects, so that
     * siblings such as base + ".gpx" can be looked up for their sizes.
     */
    public HashMap<String, DocumentFile> docByName;
    public Intent serviceIntent;
    public final ArrayList<HashMap<String, String>> liveList;
    public final ActivityResultHelper activityResultHelper;
    /**
     * Adapter that is notified after list changes; several methods hold it as a plain BaseAdapter.
     */
    public final TabManager rowAdapter;
    /**
     * Set right after bindService in onCreate and cleared in onDestroy, so the unbind happens at
     * most once.
     */
    public boolean serviceBound;
    public final TrackServiceConnection connection;
    public final Handler handler;
    public boolean active;
    public final UiRunnable uiRunnable;
    /**
     * Length used by shortenPath, which keeps maxNameLength + 2 trailing characters behind a ".."
     * prefix.
     */
    public final int maxNameLength;
    public final boolean keysEnabled;
    /**
     * While true, clicks on track rows flip their check flag instead of opening the action dialog.
     */
    public boolean multiSelectMode;
    /**
     * Track index into logRows and into logFiles or docNodes, computed by onItemClick from the
     * clicked position. Merge and SendUniv read it, and a negative value means no track row was
     * hit.
     */
    public int selectedIndex;
    public boolean exportPending;
    /**
     * File copied to the URI chosen for request code 113; it must be set before that result comes
     * back.
     */
    public File exportFile;

    static {
        logTag = "UGL_FileSelect";
    }

    /**
     * Only fixed defaults are set here; the adapters, the live row, the service binding and the
     * custom menu are created in onCreate.
     */
    public FileSelect() {
        new ConcurrentHashMap<>();
        new ArrayList<>();
        DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        DateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        new SimpleDateFormat("ddMMyyHHmmss.SSS");
        new SimpleDateFormat("ddMMyyHHmmss");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        isoMillisFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        liveList = new ArrayList<>();
        activityResultHelper = new ActivityResultHelper();
        rowAdapter = new TabManager(this);
        serviceBound = false;
        connection = new TrackServiceConnection(this, 0);
        handler = new Handler();
        new Handler();
        active = false;
        uiRunnable = new UiRunnable(1, this);
        // With 46, shortenPath returns at most 50 characters: ".." plus the last 48.
        maxNameLength = 46;
        keysEnabled = true;
        multiSelectMode = false;
        selectedIndex = 0;
        exportPending = false;
        exportFile = null;
    }

    /**
     * Renames all formats of one track and rewrites the summary comments at the end of its KML and
     * GPX files with fresh stats, the given cities and category, and the cleaned new name.
     * basePath is the track path without extension; the first pass works on it and the second on
     * basePath + ".bt". oldName and the new name are matched together with prefix inside each file
     * path. The returned LogFile holds the new base path from the last pass, which equals the
     * first pass result because ".bt.kml" is stripped.
     */
    public static LogFile renameLogs(GPSService service, Context context, String basePath, String oldName,
            String newName, String prefix, String fromCity, String toCity, String category) {
        String tag = logTag;
        AppLog.debug(tag, "RenameLogs");
        String suffix = "";
        LogFile result = null;
        String cleanName = newName;
        // first pass handles the regular logs, second pass the ".bt" logs
        for (int pass = 0; pass < 2; pass++) {
            // From here on every derived path carries ".bt" before its extension, for example
            // "/logs/run.bt.gpx".
            if (pass == 1) {
                suffix = ".bt";
            }
            LogFile dpKml = new LogFile(StringConcat.join(basePath, suffix, ".dp.kml"));
            LogFile dpKmz = new LogFile(StringConcat.join(basePath, suffix, ".dp.kmz"));
            LogFile kml = new LogFile(StringConcat.join(basePath, suffix, ".kml"));
            LogFile kmz = new LogFile(StringConcat.join(basePath, suffix, ".kmz"));
            LogFile dpGpx = new LogFile(StringConcat.join(basePath, suffix, ".dp.gpx"));
            LogFile gpx = new LogFile(StringConcat.join(basePath, suffix, ".gpx"));
            LogFile txt = new LogFile(StringConcat.join(basePath, suffix, ".txt"));
            LogFile nmea = new LogFile(StringConcat.join(basePath, suffix, ".nmea"));
            // An existing ".nmea" file takes the place of the ".txt" one; only the chosen file is
            // renamed further down, the other is left untouched.
            LogFile nmeaOrTxt = nmea.exists() ? nmea : txt;
            LogFile zip = new LogFile(StringConcat.join(basePath, suffix, ".zip"));
            LogFile csv = new LogFile(StringConcat.join(basePath, suffix, ".csv"));
            // Derived outputs (".dp.kml", ".dp.kmz", ".kmz", ".dp.gpx" and ".zip") are deleted
            // rather than renamed; the renaming below only covers the kml, gpx, csv and
            // nmea-or-txt files.
            if (dpKml.exists()) {
                dpKml.remove(context);
            }
            if (dpKmz.exists()) {
                dpKmz.remove(context);
            }
            if (kmz.exists()) {
                kmz.remove(context);
            }
            if (dpGpx.exists()) {
                dpGpx.remove(context);
            }
            if (zip.exists()) {
                zip.remove(context);
            }
            // Strips backslash, slash, colon, asterisk, question mark, double quote, angle
            // brackets and pipe, then turns spaces into underscores. For example "My trip: day 1?"
            // becomes "My_trip_day_1". Repeating it on the second pass changes nothing.
            cleanName = cleanName.replaceAll("[\\\\/:*?\"<>|]", "").replace(' ', '_');
            // Times are captured before the summaries are rewritten, so each renamed file gets its
            // old modification time back instead of the time of the rewrite.
            long kmlModified = kml.exists() ? kml.lastModified() : 0L;
            long nmeaModified = nmeaOrTxt.exists() ? nmeaOrTxt.lastModified() : 0L;
            long gpxModified = gpx.exists() ? gpx.lastModified() : 0L;
            long csvModified = csv.exists() ? csv.lastModified() : 0L;
            // Source for fresh stats, in the order gpx, csv, kml, then nmea or txt. With no file
            // found, or when importTrack throws, the catch leaves stats null and putTrackStats
            // keeps the parsed summary values.
            File source = gpx.exists() ? gpx : csv.exists() ? csv : kml.exists() ? kml : nmeaOrTxt.exists() ? nmeaOrTxt : null;
            RouteSplitter stats;
            try {
                // The imported track is read back from service.extraMap when it holds segments,
                // otherwise from service.trackPoints2.
                service.importTrack(source.getPath());
                stats = new RouteSplitter();
                // With segments present, computeSplits runs once per segment list on the same
                // RouteSplitter object, with locations reassigned before each run.
                AbstractMap segments = service.extraMap;
                if (segments != null && segments.size() > 0) {
                    Iterator iterator = service.extraMap.values().iterator();
                    while (iterator.hasNext()) {
                        stats.locations = (List) iterator.next();
                        stats.computeSplits();
                    }
                } else {
                    stats.locations = service.trackPoints2;
                    stats.computeSplits();
                }
            } catch (Exception e) {
                e.printStackTrace();
                stats = null;
            }
            // The KML summary is either rewritten in place or, when none is found, appended after
            // a closed document.
            if (kml.exists()) {
                HashMap map = AppUtils.parseTrackSummaryFile(kml);
                putTrackStats(stats, map);
                if (toCity != null) {
                    map.put("ToCity", toCity);
                }
                if (fromCity != null) {
                    map.put("FromCity", fromCity);
                }
                if (category != null) {
                    map.put("Category", category);
                }
                // Position must be a numeric string. Long.parseLong throws otherwise, and this
                // call sits outside the try blocks below, so such an exception leaves renameLogs.
                long position = Long.parseLong((String) map.get("Position"));
                boolean foundSummary = Boolean.parseBoolean((String) map.get("FoundSummary"));
                AppLog.debug(tag, "KML Pos after GetValues: " + position);
                // A found summary at a positive offset is overwritten from that offset; anything
                // else goes to the repair branch, including Position 0 with FoundSummary true.
                if (foundSummary && position > 0L) {
                    try (RandomAccessFile file = new RandomAccessFile(kml.getPath(), "rw")) {
                        // Writing starts one byte past Position, so the byte at Position itself is
                        // kept.
                        file.seek(position + 1L);
                        file.writeBytes("<!-- Summary -->\n");
                        // Parsed values are written back unchanged except Name, which becomes
                        // cleanName, and Length, Duration, Speed and MaxSpeed when stats is set,
                        // plus the cities and category when the caller passes them.
                        file.writeBytes("<!-- Creator: " + (String) map.get("Creator") + " -->\n");
                        file.writeBytes("<!-- Name: " + cleanName + " -->\n");
                        file.writeBytes("<!-- Duration: " + (String) map.get("Duration") + " -->\n");
                        file.writeBytes("<!-- Length: " + (String) map.get("Length") + " -->\n");
                        file.writeBytes("<!-- Speed: " + (String) map.get("Speed") + " -->\n");
                        file.writeBytes("<!-- POI: " + (String) map.get("POI") + " -->\n");
                        file.writeBytes("<!-- Category: " + (String) map.get("Category") + " -->\n");
                        file.writeBytes("<!-- From: " + (String) map.get("From") + " To: " + (String) map.get("To")
                                + " -->\n");
                        file.writeBytes("<!-- FromCity: " + (String) map.get("FromCity") + " ToCity: "
                                + (String) map.get("ToCity") + " -->\n");
                        file.writeBytes("<!-- FromUTC: " + (String) map.get("FromUTC") + " ToUTC: "
                                + (String) map.get("ToUTC") + " -->\n");
                        file.writeBytes("<!-- Trigger: " + (String) map.get("Trigger") + " TimeTrigger: "
                                + (String) map.get("TimeTrigger") + " DistTrigger: " + (String) map.get("DistTrigger")
                                + " -->\n");
                        // These seven keys are read without a containsKey check, so the parser
                        // must supply them. A missing key throws into the catch below, and an
                        // empty value simply omits its line.
                        if (!((String) map.get("TimeOffset")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- TimeOffset: " + (String) map.get("TimeOffset") + " -->\n");
                        }
                        if (!((String) map.get("AltitudeOffset")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- AltitudeOffset: " + (String) map.get("AltitudeOffset") + " -->\n");
                        }
                        if (!((String) map.get("PressureReference")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- PressureReference: " + (String) map.get("PressureReference")
                                    + " -->\n");
                        }
                        if (!((String) map.get("Steps")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- Steps: " + (String) map.get("Steps") + " -->\n");
                        }
                        if (!((String) map.get("MaxSpeed")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- MaxSpeed: " + (String) map.get("MaxSpeed") + " -->\n");
                        }
                        if (!((String) map.get("Stopped")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- Stopped: " + (String) map.get("Stopped") + " -->\n");
                        }
                        if (!((String) map.get("AvgMovSpeed")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- AvgMovSpeed: " + (String) map.get("AvgMovSpeed") + " -->\n");
                        }
                        // From here on each optional key needs to be present and non-empty before
                        // its line is written.
                        if (map.containsKey("FixSummary") && !((String) map.get("FixSummary")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- FixSummary: " + (String) map.get("FixSummary") + " -->\n");
                        }
                        if (map.containsKey("Options") && !((String) map.get("Options")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- Options: " + (String) map.get("Options") + " -->\n");
                        }
                        if (map.containsKey("BatteryOptimizations")
                                && !((String) map.get("BatteryOptimizations")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- BatteryOptimizations: " + (String) map.get("BatteryOptimizations")
                                    + " -->\n");
                        }
                        // BatteryStart, BatteryStop and BatteryChange share one line, so the line
                        // is written only when all three are present and non-empty.
                        if (map.containsKey("BatteryStart") && map.containsKey("BatteryStop")
                                && map.containsKey("BatteryChange")
                                && !((String) map.get("BatteryStart")).equalsIgnoreCase("")
                                && !((String) map.get("BatteryStop")).equalsIgnoreCase("")
                                && !((String) map.get("BatteryChange")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- BatteryStart: " + (String) map.get("BatteryStart") + " BatteryStop: "
                                    + (String) map.get("BatteryStop") + " BatteryChange: "
                                    + (String) map.get("BatteryChange") + " -->\n");
                        }
                        if (map.containsKey("DeviceName") && !((String) map.get("DeviceName")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- DeviceName: " + (String) map.get("DeviceName") + " -->\n");
                        }
                        if (map.containsKey("DeviceId") && !((String) map.get("DeviceId")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- DeviceId: " + (String) map.get("DeviceId") + " -->\n");
                        }
                        if (map.containsKey("AndroidVersion")
                                && !((String) map.get("AndroidVersion")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- AndroidVersion: " + (String) map.get("AndroidVersion") + " -->\n");
                        }
                        // Truncates at the write position so that a longer old summary leaves no
                        // tail; for example, with an old file length of 900 bytes and new text
                        // ending at byte 850, the file ends up 850 bytes long.
                        file.setLength(file.getFilePointer());
                        file.close();
                    } catch (Exception e) {
                        AppLog.error(tag, "Error Re-Writing KML", e);
                    }
                } else {
                    // Repair branch, used when no summary was found or Position is not positive.
                    try (RandomAccessFile file = new RandomAccessFile(kml.getPath(), "rw")) {
                        // Defaults to true, so a failed read below adds the closing tags. A file
                        // shorter than six bytes is one such case, because seek is given a
                        // negative offset.
                        boolean needsClosing = true;
                        try {
                            // Reads the last six bytes. A file ending in "</kml>" plus a newline
                            // gives readLine "/kml>", which contains "kml", so no closing tags are
                            // added.
                            file.seek(file.length() - 6L);
                            needsClosing = !file.readLine().toLowerCase().contains("kml");
                        } catch (Exception e) {
                        }
                        // Moves back to the end so the appended text never overwrites the tail
                        // that was just read.
                        file.seek(file.length());
                        if (needsClosing) {
                            file.writeBytes("</coordinates>\n");
                            file.writeBytes("</LineString>\n");
                            // A placeholder description with zero values closes the Placemark.
                            file.writeBytes("<description>Duration: 0 Length: 0 Avg Speed: 0</description>\n");
                            file.writeBytes("</Placemark>\n");
                            file.writeBytes("</Document>\n");
                            file.writeBytes("</kml>\n");
                        }
                        file.writeBytes("<!-- Summary -->\n");
                        // An appended summary takes its creator from the running app rather than
                        // from the file, POI 0 and empty UTC times; the other fields come from the
                        // parsed map, overridden by stats when stats is available.
                        file.writeBytes("<!-- Creator: " + AppUtils.appName + " " + AppUtils.appVersion + " -->\n");
                        file.writeBytes("<!-- Name: " + cleanName + " -->\n");
                        file.writeBytes("<!-- Duration: " + (String) map.get("Duration") + " -->\n");
                        file.writeBytes("<!-- Length: " + (String) map.get("Length") + " -->\n");
                        file.writeBytes("<!-- Speed: " + (String) map.get("Speed") + " -->\n");
                        file.writeBytes("<!-- POI: 0 -->\n");
                        file.writeBytes("<!-- Category: " + (String) map.get("Category") + " -->\n");
                        file.writeBytes("<!-- From: " + (String) map.get("From") + " To: " + (String) map.get("To")
                                + " -->\n");
                        file.writeBytes("<!-- FromCity: " + (String) map.get("FromCity") + " ToCity: "
                                + (String) map.get("ToCity") + " -->\n");
                        file.writeBytes("<!-- FromUTC: ToUTC: -->\n");
                        file.setLength(file.getFilePointer());
                        file.close();
                    } catch (Exception e) {
                        AppLog.error(tag, "Error REPAIR-Writing KML", e);
                    }
                }
            }
            // GPX handling follows the KML steps with the same key rules, except that the in-place
            // summary here has no BatteryOptimizations line.
            if (gpx.exists()) {
                HashMap map = AppUtils.parseTrackSummaryFile(gpx);
                putTrackStats(stats, map);
                if (toCity != null) {
                    map.put("ToCity", toCity);
                }
                if (fromCity != null) {
                    map.put("FromCity", fromCity);
                }
                if (category != null) {
                    map.put("Category", category);
                }
                // As with KML, a non-numeric Position throws out of renameLogs.
                long position = Long.parseLong((String) map.get("Position"));
                boolean foundSummary = Boolean.parseBoolean((String) map.get("FoundSummary"));
                AppLog.debug(tag, "GPX Pos after GetValues: " + position);
                if (foundSummary && position > 0L) {
                    try (RandomAccessFile file = new RandomAccessFile(gpx.getPath(), "rw")) {
                        file.seek(position + 1L);
                        file.writeBytes("<!-- Summary -->\n");
                        file.writeBytes("<!-- Creator: " + (String) map.get("Creator") + " -->\n");
                        file.writeBytes("<!-- Name: " + cleanName + " -->\n");
                        file.writeBytes("<!-- Duration: " + (String) map.get("Duration") + " -->\n");
                        file.writeBytes("<!-- Length: " + (String) map.get("Length") + " -->\n");
                        file.writeBytes("<!-- Speed: " + (String) map.get("Speed") + " -->\n");
                        file.writeBytes("<!-- POI: " + (String) map.get("POI") + " -->\n");
                        file.writeBytes("<!-- Category: " + (String) map.get("Category") + " -->\n");
                        file.writeBytes("<!-- From: " + (String) map.get("From") + " To: " + (String) map.get("To")
                                + " -->\n");
                        file.writeBytes("<!-- FromCity: " + (String) map.get("FromCity") + " ToCity: "
                                + (String) map.get("ToCity") + " -->\n");
                        file.writeBytes("<!-- FromUTC: " + (String) map.get("FromUTC") + " ToUTC: "
                                + (String) map.get("ToUTC") + " -->\n");
                        file.writeBytes("<!-- Trigger: " + (String) map.get("Trigger") + " TimeTrigger: "
                                + (String) map.get("TimeTrigger") + " DistTrigger: " + (String) map.get("DistTrigger")
                                + " -->\n");
                        if (!((String) map.get("TimeOffset")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- TimeOffset: " + (String) map.get("TimeOffset") + " -->\n");
                        }
                        if (!((String) map.get("AltitudeOffset")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- AltitudeOffset: " + (String) map.get("AltitudeOffset") + " -->\n");
                        }
                        if (!((String) map.get("PressureReference")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- PressureReference: " + (String) map.get("PressureReference")
                                    + " -->\n");
                        }
                        if (!((String) map.get("Steps")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- Steps: " + (String) map.get("Steps") + " -->\n");
                        }
                        if (!((String) map.get("MaxSpeed")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- MaxSpeed: " + (String) map.get("MaxSpeed") + " -->\n");
                        }
                        if (!((String) map.get("Stopped")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- Stopped: " + (String) map.get("Stopped") + " -->\n");
                        }
                        if (!((String) map.get("AvgMovSpeed")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- AvgMovSpeed: " + (String) map.get("AvgMovSpeed") + " -->\n");
                        }
                        if (map.containsKey("FixSummary") && !((String) map.get("FixSummary")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- FixSummary: " + (String) map.get("FixSummary") + " -->\n");
                        }
                        if (map.containsKey("Options") && !((String) map.get("Options")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- Options: " + (String) map.get("Options") + " -->\n");
                        }
                        if (map.containsKey("BatteryStart") && map.containsKey("BatteryStop")
                                && map.containsKey("BatteryChange")
                                && !((String) map.get("BatteryStart")).equalsIgnoreCase("")
                                && !((String) map.get("BatteryStop")).equalsIgnoreCase("")
                                && !((String) map.get("BatteryChange")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- BatteryStart: " + (String) map.get("BatteryStart") + " BatteryStop: "
                                    + (String) map.get("BatteryStop") + " BatteryChange: "
                                    + (String) map.get("BatteryChange") + " -->\n");
                        }
                        if (map.containsKey("DeviceName") && !((String) map.get("DeviceName")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- DeviceName: " + (String) map.get("DeviceName") + " -->\n");
                        }
                        if (map.containsKey("DeviceId") && !((String) map.get("DeviceId")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- DeviceId: " + (String) map.get("DeviceId") + " -->\n");
                        }
                        if (map.containsKey("AndroidVersion")
                                && !((String) map.get("AndroidVersion")).equalsIgnoreCase("")) {
                            file.writeBytes("<!-- AndroidVersion: " + (String) map.get("AndroidVersion") + " -->\n");
                        }
                        file.setLength(file.getFilePointer());
                        file.close();
                    } catch (Exception e) {
                        AppLog.error(tag, "Error Re-Writing GPX", e);
                    }
                } else {
                    // Same repair as for KML, closing with trkseg, trk and gpx end tags instead.
                    try (RandomAccessFile file = new RandomAccessFile(gpx.getPath(), "rw")) {
                        file.seek(file.length());
                        boolean needsClosing = true;
                        try {
                            // A file ending in "</gpx>" plus a newline reads back "/gpx>" here and
                            // gets no closing tags.
                            file.seek(file.length() - 6L);
                            needsClosing = !file.readLine().toLowerCase().contains("gpx");
                        } catch (Exception e) {
                        }
                        file.seek(file.length());
                        if (needsClosing) {
                            file.writeBytes("</trkseg>\n");
                            file.writeBytes("</trk>\n");
                            file.writeBytes("</gpx>\n");
                        }
                        file.writeBytes("<!-- Summary -->\n");
                        file.writeBytes("<!-- Creator: " + AppUtils.appName + " " + AppUtils.appVersion + " -->\n");
                        file.writeBytes("<!-- Name: " + cleanName + " -->\n");
                        file.writeBytes("<!-- Duration: " + (String) map.get("Duration") + " -->\n");
                        file.writeBytes("<!-- Length: " + (String) map.get("Length") + " -->\n");
                        file.writeBytes("<!-- Speed: " + (String) map.get("Speed") + " -->\n");
                        file.writeBytes("<!-- POI: 0 -->\n");
                        file.writeBytes("<!-- Category: " + (String) map.get("Category") + " -->\n");
                        file.writeBytes("<!-- From: " + (String) map.get("From") + " To: " + (String) map.get("To")
                                + " -->\n");
                        file.writeBytes("<!-- FromCity: " + (String) map.get("FromCity") + " ToCity: "
                                + (String) map.get("ToCity") + " -->\n");
                        file.writeBytes("<!-- FromUTC: ToUTC: -->\n");
                        file.setLength(file.getFilePointer());
                        file.close();
                    } catch (Exception e) {
                        AppLog.error(tag, "Error REPAIR-Writing GPX", e);
                    }
                }
            }
            // A separator is used only when both sides are non-empty. Example: prefix "log",
            // oldName "run" and newName "Evening run" turn "log_run" into "log_Evening_run"; with
            // an empty prefix, "run" becomes "Evening_run".
            String separator;
            if (!prefix.equals("") && !oldName.equals("")) {
                separator = "_";
            } else {
                separator = "";
            }
            String newSeparator;
            if (!prefix.equals("") && !cleanName.equals("")) {
                newSeparator = "_";
            } else {
                newSeparator = "";
            }
            // Built from the kml path string even when no kml exists. ".bt.kml" is stripped before
            // ".kml", so "/logs/log_run.bt.kml" gives "/logs/log_Evening_run", the same as the
            // first pass.
            result = new LogFile(kml.getPath()
                    .replace(StringConcat.concat(prefix, separator, oldName), prefix + newSeparator + cleanName)
                    .replace(".bt.kml", "").replace(".kml", ""));
            // Each existing file is renamed through LogFile.renameTo with the context, then its
            // saved time is set back; the dates before and after are logged for comparison.
            if (kml.exists()) {
                LogFile target = new LogFile(kml.getPath()
                        .replace(StringConcat.concat(prefix, separator, oldName), prefix + newSeparator + cleanName));
                kml.renameTo(context, target);
                target.setLastModified(kmlModified);
                long lastModified = target.lastModified();
                Date before = new Date(kmlModified);
                Date after = new Date(lastModified);
                AppLog.debug(tag, "" + before + " " + after);
            }
            // nmeaOrTxt was chosen before any rename, so only one of the ".nmea" and ".txt" files
            // moves.
            if (nmeaOrTxt.exists()) {
                LogFile target = new LogFile(nmeaOrTxt.getPath()
                        .replace(StringConcat.concat(prefix, separator, oldName), prefix + newSeparator + cleanName));
                nmeaOrTxt.renameTo(context, target);
                target.setLastModified(nmeaModified);
            }
            if (gpx.exists()) {
                LogFile target = new LogFile(gpx.getPath()
                        .replace(StringConcat.concat(prefix, separator, oldName), prefix + newSeparator + cleanName));
                gpx.renameTo(context, target);
                target.setLastModified(gpxModified);
            }
            if (csv.exists()) {
                LogFile target = new LogFile(csv.getPath()
                        .replace(StringConcat.concat(prefix, separator, oldName), prefix + newSeparator + cleanName));
                csv.renameTo(context, target);
                target.setLastModified(csvModified);
            }
            // Called with both the old and the new base path of this pass.
            AppUtils.scanTrackFiles(service, kml.getPath().replace(".kml", ""));
            AppUtils.scanTrackFiles(service,
                    kml.getPath().replace(StringConcat.concat(prefix, separator, oldName), prefix + newSeparator + cleanName)
                    .replace(".kml", ""));
        }
        // Both passes assign result, so the value returned is the one from the second pass.
        return result;
    }

    /**
     * Overwrites Length, Duration, Speed and MaxSpeed in a parsed summary with freshly computed
     * values, Length being totalDistance formatted by formatTwoDecimals. With null stats the map
     * keeps the values as parsed.
     */
    public static void putTrackStats(RouteSplitter stats, HashMap map) {
        if (stats != null) {
            map.put("Length", AppUtils.formatTwoDecimals(stats.totalDistance));
            map.put("Duration", stats.getElapsedText());
            map.put("Speed", stats.getAverageSpeedText());
            map.put("MaxSpeed", stats.getMaxSpeedText());
        }
    }

    /**
     * Builds one list row, appends it to rows and notifies adapter, so rows must be the list that
     * adapter was built on. The four format labels are fixed, "check2" always starts as "0", and
     * the icon key is set only for a non-empty icon. The map is returned so that callers can mark
     * "check" or "check2" afterwards.
     */
    public static HashMap<String, String> addRow(PoiArrayAdapter adapter, ArrayList<HashMap<String, String>> rows,
            String icon, String name, String path, String size, String size2, String size3, String size4, String start,
            String steps, String duration, String length, String speed, String length2, String speed2, String pois,
            String category, String check, String fromTo) {
        HashMap<String, String> row = new HashMap<>();
        if (!icon.equals("")) {
            row.put("icon", icon);
        }

        row.put("text_name", name);
        row.put("text_path", path);
        row.put("text_size", size);
        row.put("text_size2", size2);
        row.put("text_size3", size3);
        row.put("text_size4", size4);
        row.put("text_start", start);
        row.put("text_steps", steps);
        row.put("text_types", "NMEA");
        row.put("text_types2", "KML");
        row.put("text_types3", "GPX");
        row.put("text_types4", "CSV");
        row.put("text_duration", duration);
        row.put("text_length", length);
        row.put("text_speed", speed);
        row.put("text_length2", length2);
        row.put("text_speed2", speed2);
        row.put("text_pois", pois);
        row.put("text_cat", category);
        row.put("check", check);
        row.put("check2", "0");
        row.put("text_from_to", fromTo);
        rows.add(row);
        // The adapter is notified once per added row, so populateList issues one notification for
        // each folder and track row.
        adapter.notifyDataSetChanged();
        return row;
    }

    /**
     * Shows a finished background task's String result in a toast, prefixed "Cancelled:" or
     * "Completed:". When get() throws, the text shows null; a null task gets its own message.
     */
    @Override
    public final void onTaskDone(BackgroundTask task) {
        String tag = logTag;
        if (task != null) {
            String result;
            try {
                result = (String) task.get();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            if (task.isCancelled()) {
                AppLog.toast(this, tag, "Cancelled: " + result, 3);
            } else {
                AppLog.toast(this, tag, "Completed: " + result, 3);
            }
            return;
        }
        AppLog.toast(this, tag, "Task is null!!!", 3);
    }

    /**
     * Custom menu entries carry their string resource id in savedEnd, so a tap runs the same
     * handleAction branch as the matching action bar item.
     */
    @Override
    public final void onItemAdded(TextBinder item) {
        handleAction(item.savedEnd);
    }

    @Override
    public final void onItemRemoved(TextBinder item) {
    }

    /**
     * Maps a list position to a folder row, the live row or a track. Example with five folder
     * rows: positions 3 to 7 pick folders 0 to 4, position 9 gives selectedIndex 9 - 3 - 5 - 1 =
     * 0, the first track, and position 8 gives -1 and does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        String tag = logTag;
        // the first rows of the list are the live map entry and the directory rows
        int dirIndex = position - 3;
        selectedIndex = dirIndex;
        ArrayList<HashMap<String, String>> dirs = dirRows;
        // The track index counts past dirIndex, past all folder rows, and past one more row.
        selectedIndex = dirIndex - dirs.size() - 1;
        BaseAdapter adapter = this.rowAdapter;
        // A folder row switches selectedDir and rebuilds both lists. populateList clears dirRows,
        // so dirs.get(dirIndex) afterwards is the rebuilt row at the same position.
        if (dirIndex >= 0 && dirIndex < dirs.size()) {
            String path = dirs.get(dirIndex).get("text_path");
            gpsService.showToast(getString(R.string.directory_change_) + path, 1);
            selectedDir = path;
            populateList();
            adapter.notifyDataSetChanged();
            dirs.get(dirIndex).put("check", "1");
            selectedIndex = 0;
            return;
        }
        // In multi-select, a track click flips its "check" between "1" and "0", and a missing flag
        // counts as unchecked. Folder clicks above still change folders in this mode.
        if (multiSelectMode) {
            int index = selectedIndex;
            if (index >= 0) {
                ArrayList<HashMap<String, String>> rows = logRows;
                String state = rows.get(index).get("check");
                String newState = state != null && state.equalsIgnoreCase("1") ? "0" : "1";
                rows.get(selectedIndex).put("check", newState);
                adapter.notifyDataSetChanged();
                return;
            }
        } else {
            // Position 1 is the live row: the activity closes with result code 1 and "KMLPath" set
            // to "live". This is only reachable outside multi-select.
            if (position == 1) {
                Intent intent = new Intent(this, FileSelect.class);
                Bundle bundle = new Bundle();
                bundle.putString("KMLPath", "live");
                intent.putExtras(bundle);
                setResult(position, intent);
                finish();
                return;
            }
            if (selectedIndex >= 0) {
                // Preferences are reloaded so the entries follow current settings. The order in
                // which entries are added here must match the index counting below, because
                // FileSelectDialogListener receives the tapped position, not the label.
                Prefs2.loadPreferences();
                ArrayList<String> actions = new ArrayList<>();
                actions.add(getString(R.string.view));
                // Chart appears from user level 2, or with either of the two GPX preferences.
                if (Prefs2.prefs_user_lvl >= 2 || Prefs2.prefs_gpx_ms || Prefs2.prefs_gpx_speed) {
                    actions.add("Chart");
                }
                if (Prefs2.prefs_segment_summary) {
                    int prefs_existingfile = Prefs2.prefs_existingfile;
                    if (prefs_existingfile == 1 || prefs_existingfile == 2) {
                        actions.add("Segment summary");
                    }
                }
                if (AppUtils.isEarthInstalled(this) && AppLog.isDebug()) {
                    actions.add("Playback");
                }
                if (AppLog.isInstalled(this, "com.torreza.gpstrackviewer")) {
                    actions.add("GPS Track Viewer");
                }
                actions.add(getString(R.string.open_with));
                actions.add(getString(R.string.send_publish));
                if (AppUtils.hasInAppPurchase()) {
                    actions.add(getString(R.string.quick_share));
                }
                actions.add(getString(R.string.edit));
                actions.add(getString(R.string.delete));
                actions.add(getString(R.string.move_to));
                if (Prefs2.prefs_user_lvl >= 2) {
                    actions.add("Import");
                }
                if (Prefs2.prefs_user_lvl >= 2) {
                    actions.add("Export");
                }
                if (Prefs2.prefs_user_lvl >= 2) {
                    actions.add("Convert");
                }
                if (Prefs2.prefs_user_lvl >= 3 && !Prefs2.prefs_use_maps_activtiy && Prefs2.prefs_gen_poi) {
                    actions.add("Generate POI & view");
                }
                // The overlay entry looks in the UserPOIs folder under storage for a file with the
                // track's kml name, or its gpx name. Finding one offers "Remove Overlay", and not
                // finding one offers "As Overlay".
                if (Prefs2.prefs_user_lvl >= 3 && !Prefs2.prefs_use_maps_activtiy && Prefs2.prefs_as_overlay) {
                    try {
                        // The selected file's path has every known extension stripped and is then
                        // re-extended, for example "/logs/run.gpx" gives "/logs/run.kml" and
                        // "/logs/run.gpx". It reads logFiles, so a document-tree listing, where
                        // logFiles is null, lands in the catch.
                        String base = logFiles[selectedIndex].toString().replace(".kml", "").replace(".txt", "")
                                .replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                        String kmlPath = base + ".kml";
                        String gpxPath = base + ".gpx";
                        String csvPath = base + ".csv";
                        File overlay = new File(kmlPath);
                        File gpxFile = new File(gpxPath);
                        new File(csvPath);
                        if (!overlay.exists()) {
                            if (gpxFile.exists()) {
                                overlay = gpxFile;
                            } else {
                                overlay = null;
                            }
                        }
                        // The UserPOIs folder is created on demand.
                        File storageDir = Prefs2.resolveStorageDir(true, false);
                        File userPois = new File(storageDir.getPath(), "UserPOIs");
                        if (!userPois.exists()) {
                            userPois.mkdirs();
                            AppLog.info(tag, "directory_UserPOI created", true);
                        } else {
                            AppLog.info(tag, "directory_UserPOI exists", true);
                        }
                        // With neither kml nor gpx present, overlay is null at this point, the
                        // call throws, and the catch adds "As Overlay [NA]" instead. The list
                        // still gains exactly one entry, so overlayIndex still matches.
                        if (new File(userPois, overlay.getName()).exists()) {
                            actions.add("Remove Overlay");
                        } else {
                            actions.add("As Overlay");
                        }
                    } catch (Exception e) {
                        actions.add("As Overlay [NA]");
                        AppLog.error(tag, "Error prparing overlay", e);
                    }
                }
                if (Prefs2.prefs_user_lvl >= 2) {
                    actions.add("Append");
                }
                CharSequence[] items = actions.toArray(new CharSequence[actions.size()]);
                // positions of the optional entries; 9999 marks an entry that is not shown
                int nextIndex = 1;
                // Worked example: at user level 2 with no segment summary, playback, viewer or
                // purchase, the entries are View 0, Chart 1, Open with 2, Send 3, Edit 4, Delete
                // 5, Move 6, Import 7, Export 8, Convert 9 and Append 10, which matches the order
                // the list was built in.
                int chartIndex;
                if (Prefs2.prefs_user_lvl < 2 && !Prefs2.prefs_gpx_ms && !Prefs2.prefs_gpx_speed) {
                    chartIndex = 9999;
                } else {
                    chartIndex = nextIndex++;
                }
                int segmentIndex = 9999;
                if (Prefs2.prefs_segment_summary) {
                    int prefs_existingfile = Prefs2.prefs_existingfile;
                    if (prefs_existingfile == 1 || prefs_existingfile == 2) {
                        segmentIndex = nextIndex++;
                    }
                }
                int playbackIndex;
                if (AppUtils.isEarthInstalled(this) && AppLog.isDebug()) {
                    playbackIndex = nextIndex++;
                } else {
                    playbackIndex = 9999;
                }
                int viewerIndex;
                if (AppLog.isInstalled(this, "com.torreza.gpstrackviewer")) {
                    viewerIndex = nextIndex++;
                } else {
                    viewerIndex = 9999;
                }
                // Open with, send, edit, delete and move are always in the list, so they always
                // get an index.
                int openWithIndex = nextIndex++;
                int sendIndex = nextIndex++;
                int quickShareIndex;
                if (!AppUtils.hasInAppPurchase()) {
                    quickShareIndex = 9999;
                } else {
                    quickShareIndex = nextIndex++;
                }
                int editIndex = nextIndex++;
                int deleteIndex = nextIndex++;
                int moveIndex = nextIndex++;
                int userLevel = Prefs2.prefs_user_lvl;
                int importIndex = userLevel >= 2 ? nextIndex++ : 9999;
                int exportIndex = userLevel >= 2 ? nextIndex++ : 9999;
                int convertIndex = userLevel >= 2 ? nextIndex++ : 9999;
                int generatePoiIndex;
                if (userLevel >= 3 && !Prefs2.prefs_use_maps_activtiy && Prefs2.prefs_gen_poi) {
                    generatePoiIndex = nextIndex++;
                } else {
                    generatePoiIndex = 9999;
                }
                int overlayIndex;
                if (Prefs2.prefs_user_lvl >= 3 && !Prefs2.prefs_use_maps_activtiy && Prefs2.prefs_as_overlay) {
                    overlayIndex = nextIndex++;
                } else {
                    overlayIndex = 9999;
                }
                // Append is the last entry, so it takes nextIndex without advancing it.
                int appendIndex = Prefs2.prefs_user_lvl < 2 ? 9999 : nextIndex;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.track_action);
                // The listener receives every computed index and compares them with the position
                // the user taps.
                builder.setItems(items,
                        new FileSelectDialogListener(this, importIndex, exportIndex, convertIndex, generatePoiIndex,
                                overlayIndex, playbackIndex, chartIndex, segmentIndex, viewerIndex, openWithIndex,
                                sendIndex, quickShareIndex, moveIndex, editIndex, appendIndex, deleteIndex));
                builder.create().show();
                return;
            }
        }
    }

    /**
     * Resolves name inside dir. It rejects null, empty, ".", ".." and any name containing '/' or
     * the platform separator with an IOException, so the result is always a direct child of dir.
     * For example "../a.gpx" and "a/b.gpx" throw, while "a.gpx" gives dir + "/a.gpx".
     */
    private static File childFile(String dir, String name) throws IOException {
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")
                || name.indexOf('/') >= 0 || name.indexOf(File.separatorChar) >= 0) {
            throw new IOException("Invalid file name: " + name);
        }
        return new File(dir, name);
    }

    /**
     * Moves with File.renameTo when the plain file exists and the target does not. Otherwise it
     * falls back to AppUtils.fileExists and moveDocument under the same condition. Neither branch
     * runs when the target already exists.
     */
    public final void moveFile(File source, File target) {
        if (source.exists() && !target.exists()) {
            source.renameTo(target);
            return;
        }
        if (AppUtils.fileExists(this, source) && !AppUtils.fileExists(this, target)) {
            AppUtils.moveDocument(this, source.getPath(), target.getPath());
        }
    }

    /**
     * Moves every format of one track from basePath into targetDir, keeping the file names. Only
     * one of ".nmea" and ".txt" moves, the ".nmea" file when it exists. Files that fail both
     * checks in moveFile are skipped.
     */
    public final void moveLogs(String basePath, String targetDir) {
        File dpKml = new File(KeyBuilder.withSuffix(basePath, ".dp.kml"));
        File dpKmz = new File(KeyBuilder.withSuffix(basePath, ".dp.kmz"));
        File kml = new File(KeyBuilder.withSuffix(basePath, ".kml"));
        File kmz = new File(KeyBuilder.withSuffix(basePath, ".kmz"));
        File dpGpx = new File(KeyBuilder.withSuffix(basePath, ".dp.gpx"));
        File gpx = new File(KeyBuilder.withSuffix(basePath, ".gpx"));
        File nmeaOrTxt = new File(KeyBuilder.withSuffix(basePath, ".txt"));
        File nmea = new File(KeyBuilder.withSuffix(basePath, ".nmea"));
        if (nmea.exists()) {
            nmeaOrTxt = nmea;
        }
        File zip = new File(KeyBuilder.withSuffix(basePath, ".zip"));
        File csv = new File(KeyBuilder.withSuffix(basePath, ".csv"));
        // Each target is targetDir + "/" + name, for example "/sd/Trips" and "run.gpx" give
        // "/sd/Trips/run.gpx".
        File target = new File(targetDir);
        moveFile(dpKml, new File(target.getPath() + "/" + dpKml.getName()));
        moveFile(dpKmz, new File(target.getPath() + "/" + dpKmz.getName()));
        moveFile(kml, new File(target.getPath() + "/" + kml.getName()));
        moveFile(kmz, new File(target.getPath() + "/" + kmz.getName()));
        moveFile(dpGpx, new File(target.getPath() + "/" + dpGpx.getName()));
        moveFile(gpx, new File(target.getPath() + "/" + gpx.getName()));
        moveFile(nmeaOrTxt, new File(target.getPath() + "/" + nmeaOrTxt.getName()));
        moveFile(zip, new File(target.getPath() + "/" + zip.getName()));
        moveFile(csv, new File(target.getPath() + "/" + csv.getName()));
    }

    /**
     * Dispatches on request code after the helper: 112 imports one document, 113 exports one file,
     * 111 and 114 pick folders, 10003 passes the result through, 115 imports a tree, 116 exports
     * to a tree, and every other code is treated as an upload account step.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the helper consumes the result, nothing below runs.
        if (!this.activityResultHelper.onActivityResult(requestCode, resultCode, data)) {
            BaseAdapter rowAdapter = this.rowAdapter;
            String tag = logTag;
            Uri uri = null;
            // Request 112 copies one picked document into the storage directory under its display
            // name and gives it the document's modification time.
            if (requestCode == 112) {
                if (data != null) {
                    uri = data.getData();
                }
                if (uri != null) {
                    DocumentsContract.isDocumentUri(this, uri);
                    try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                        // childFile rejects display names that contain separators or are "." or
                        // "..", and those end in the catch as an import error.
                        File file = childFile(Prefs2.resolveStorageDir(true, false).getPath(),
                                DocumentFile.fromSingleUri(this, uri).getName());
                        try (OutputStream output = new FileOutputStream(file)) {
                            AppUtils.copyStream(inputStream, output);
                            output.flush();
                            output.close();
                        }
                        inputStream.close();
                        // Set after the copy has been written and closed, so the file carries the
                        // source's time.
                        file.setLastModified(DocumentFile.fromSingleUri(this, uri).lastModified());
                        AppLog.toast(this, tag, "File imported", 1);
                        populateList();
                        rowAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        AppLog.error(tag, "Failed to read " + uri, e);
                        AppLog.toast(this, tag, "Error importing file", 1);
                    }
                }
            } else if (requestCode == 113) {
                // Request 113 writes exportFile to the chosen URI. The list is refreshed only when
                // the export fails.
                if (data != null) {
                    uri = data.getData();
                }
                if (uri != null) {
                    DocumentsContract.isDocumentUri(this, uri);
                    try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
                            InputStream in = new BufferedInputStream(new FileInputStream(this.exportFile))) {
                        AppUtils.copyStream(in, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        in.close();
                        AppLog.toast(this, tag, "File exported", 1);
                    } catch (Exception e) {
                        AppLog.error(tag, "Failed to write " + uri, e);
                        AppLog.toast(this, tag, "Error exporting file", 1);
                        populateList();
                        rowAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Folder picks: 111 clears the main SAF folder preference, while 114 stores the
                // picked tree as the main folder. Both reset selectedDir so the next populateList
                // falls back to the default folder.
                if (requestCode == 111 || requestCode == 114) {
                    if (requestCode == 111) {
                        AppLog.info("SAF", "PICK_FOLDER", true);
                    }
                    if (requestCode == 114) {
                        AppLog.info("SAF", "PICK_MAIN_FOLDER", true);
                    }
                    if (resultCode == RESULT_OK) {
                        try {
                            AppLog.info("SAF", "Success picking folder: RESULT_OK", true);
                            Uri folderUri = data.getData();
                            // Only trees that map to a real path are accepted; otherwise "adding
                            // failed" is logged and no permission is changed.
                            if (Prefs2.getRealPathFromDocumentFile(DocumentFile.fromTreeUri(this, folderUri)) != null) {
                                AppLog.info("SAF", "ResetCachedUris", true);
                                Prefs2.cachedPermittedUri = null;
                                // Every earlier persisted grant is released before the new one is
                                // taken, so at most one tree grant remains afterwards.
                                for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
                                    getContentResolver().releasePersistableUriPermission(permission.getUri(), 3);
                                }
                                getContentResolver().takePersistableUriPermission(folderUri, 3);
                                selectedDir = "";
                                if (requestCode == 111) {
                                    Prefs2.prefs_log_dir_SAF = "";
                                    Prefs2.cached_StorageDir = null;
                                    Prefs2.savePrefsWithOptions(false, false);
                                }
                                if (requestCode == 114) {
                                    Prefs2.prefs_log_dir_SAF = folderUri.toString();
                                    Prefs2.cached_StorageDir = null;
                                    Prefs2.savePrefsWithOptions(false, false);
                                }
                                AppLog.info("SAF", "selected_dir = " + selectedDir, true);
                                AppLog.info("SAF", "selected_saf_main_dir = " + Prefs2.prefs_log_dir_SAF, true);
                                populateList();
                                rowAdapter.notifyDataSetChanged();
                                AppLog.info("SAF", "adding done", true);
                                return;
                            }
                            AppLog.info("SAF", "adding failed, path == null", true);
                            return;
                        } catch (Exception e) {
                            AppLog.error("SAF", "error while adding", e);
                            return;
                        }
                    }
                    AppLog.error("SAF", "Error picking folder: " + resultCode, null);
                    return;
                }
                // Request 10003 forwards the result code and data unchanged to this activity's
                // caller and closes.
                if (requestCode == 10003) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                // Request 115 copies every accepted file of the picked tree into selectedDir,
                // keeping names and modification times. A failure on one file is printed and the
                // loop continues.
                if (requestCode == 115) {
                    if (resultCode == RESULT_OK) {
                        DocumentFile[] children = DocumentFile.fromTreeUri(this, data.getData()).listFiles();
                        for (DocumentFile child : children) {
                            if (child.isFile() && acceptName(child.getName())) {
                                File file;
                                try {
                                    // An invalid name skips that child instead of aborting the
                                    // whole import.
                                    file = childFile(selectedDir, child.getName());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                try (InputStream inputStream = getContentResolver().openInputStream(child.getUri());
                                        OutputStream outputStream = new FileOutputStream(file)) {
                                    AppUtils.copyStream(inputStream, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                    inputStream.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The time is applied even after a failed copy, to whatever was
                                // written.
                                file.setLastModified(child.lastModified());
                            }
                        }
                        populateList();
                    }
                } else if (requestCode == 116) {
                    // Request 116 copies each accepted plain file of selectedDir into the picked
                    // tree as a new octet-stream document. A missing or unreadable selectedDir
                    // lists as null, which becomes an empty loop.
                    if (resultCode == RESULT_OK) {
                        DocumentFile root = DocumentFile.fromTreeUri(this, data.getData());
                        File[] fileList = new File(selectedDir).listFiles();
                        if (fileList == null) {
                            fileList = new File[0];
                        }
                        for (File file : fileList) {
                            if (file.isFile() && acceptName(file.getName())) {
                                // A new document is created in the tree for every accepted file.
                                DocumentFile created = root.createFile("application/octet-stream", file.getName());
                                try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(getContentResolver()
                                            .openOutputStream(created.getUri())));
                                        InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                                    AppUtils.copyStream(in, out);
                                    out.flush();
                                    out.close();
                                    in.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // The remaining codes go to the uploader of the current host, so host must
                    // already be set, which sendFiles and Merge do.
                    AppLog.info(tag, "Unknown resultCode: " + requestCode + " - forwarding to UnivUploaderTask", true);
                    BackupUploader uploader = host.uploader;
                    UploadFinishedCallback callback = uploader.callback;
                    if (requestCode != 1) {
                        // For request 2, an OK result repeats the upload. Any other result marks
                        // the state "bad" and opens the Google account chooser with request code
                        // 1, whose result comes back to the branch below.
                        if (requestCode == 2) {
                            if (resultCode == RESULT_OK) {
                                BackupUploader.backupState = "ok-initial";
                                callback.finish("repeat_after_REQUEST_AUTHORIZATION");
                                return;
                            }
                            BackupUploader.backupState = "bad";
                            // The chooser preselects the uploader's current account, allows only
                            // "com.google" accounts and always prompts.
                            Account selectedAccount = uploader.accountSelector.getSelectedAccount();
                            String[] accountTypes = {"com.google"};
                            Intent chooser = new Intent();
                            chooser.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
                            chooser.setPackage("com.google.android.gms");
                            chooser.putExtra("allowableAccounts", (Serializable) null);
                            chooser.putExtra("allowableAccountTypes", accountTypes);
                            chooser.putExtra("addAccountOptions", (Bundle) null);
                            chooser.putExtra("selectedAccount", selectedAccount);
                            chooser.putExtra("alwaysPromptForAccount", true);
                            chooser.putExtra("descriptionTextOverride", (String) null);
                            chooser.putExtra("authTokenType", (String) null);
                            chooser.putExtra("addAccountRequiredFeatures", (String[]) null);
                            chooser.putExtra("setGmsCoreAccount", false);
                            chooser.putExtra("overrideTheme", 0);
                            chooser.putExtra("overrideCustomTheme", 0);
                            chooser.putExtra("hostedDomainFilter", (String) null);
                            startActivityForResult(chooser, 1);
                            return;
                        }
                    } else {
                        // For request 1, a cancelled pick or missing extras ends the flow with the
                        // abort message.
                        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
                            callback.finish("abort_after_REQUEST_ACCOUNT_PICKER");
                            return;
                        }
                        // The chosen name updates the credential, a new Drive client is built on
                        // it, and the upload is repeated. A result without a name returns without
                        // calling the callback.
                        String accountName = data.getStringExtra("authAccount");
                        if (accountName != null) {
                            uploader.accountSelector.setSelectedAccountName(accountName);
                            GoogleAccountCredential accountSelector = uploader.accountSelector;
                            BackupUploader.service = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                                    accountSelector).build();
                            callback.finish("repeat_after_REQUEST_ACCOUNT_PICKER");
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * When the custom menu is open during a configuration change, it is dismissed and shown again
     * at the icon view; both orientation branches do the same.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == 2) {
            CustomMenu menu = customMenu;
            if (menu != null && menu.shown) {
                menu.dismiss();
                customMenu.show(findViewById(R.id.icon));
                return;
            }
        } else if (orientation == 1) {
            CustomMenu menu = customMenu;
            if (menu != null && menu.shown) {
                menu.dismiss();
                customMenu.show(findViewById(R.id.icon));
            }
        }
    }

    /**
     * Sets up theme and locale, builds the three list adapters and the live row, starts and binds
     * the GPS service, reattaches any retained task and builds the custom menu.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyActivityTheme(this, false);
        // The helper is initialised before anything else, so onActivityResult can pass results to
        // it first.
        this.activityResultHelper.init("FileSelect.java", this, null, null, this, null, null);
        this.activityResultHelper.process(true);
        Prefs2.updateLocale();
        // Keys and view ids are listed in matching order. The live layout has the icon key, track
        // rows add "check" and "text_from_to", and folder rows add "check" and "check2" for their
        // two marker views.
        String[] keys = new String[]{"icon", "text_name", "text_path", "text_size", "text_size2", "text_size3", "text_size4", "text_start", "text_steps", "text_types", "text_types2", "text_types3", "text_types4", "text_duration", "text_length", "text_speed", "text_length2", "text_speed2", "text_pois", "text_cat"};
        int[] ids = new int[]{R.id.icon, R.id.text_name, R.id.text_path, R.id.text_size, R.id.text_size2, R.id.text_size3, R.id.text_size4, R.id.text_start, R.id.text_steps, R.id.text_types, R.id.text_types2, R.id.text_types3, R.id.text_types4, R.id.text_duration, R.id.text_length, R.id.text_speed, R.id.text_length2, R.id.text_speed2, R.id.text_pois, R.id.text_cat};
        this.liveAdapter = new PoiArrayAdapter(this, this.liveList, R.layout.fileselect_itm_live, keys, ids);
        // The live row's check argument is the text "no change" rather than a "0" or "1" flag.
        this.liveRowMap = addRow(this.liveAdapter, this.liveList, String.valueOf(R.drawable.track_dlg), "Live Map", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "no change", "");
        keys = new String[]{"text_name", "text_path", "text_size", "text_size2", "text_size3", "text_size4", "text_start", "text_steps", "text_types", "text_types2", "text_types3", "text_types4", "text_duration", "text_length", "text_speed", "text_length2", "text_speed2", "text_pois", "text_cat", "check", "text_from_to"};
        ids = new int[]{R.id.text_name, R.id.text_path, R.id.text_size, R.id.text_size2, R.id.text_size3, R.id.text_size4, R.id.text_start, R.id.text_steps, R.id.text_types, R.id.text_types2, R.id.text_types3, R.id.text_types4, R.id.text_duration, R.id.text_length, R.id.text_speed, R.id.text_length2, R.id.text_speed2, R.id.text_pois, R.id.text_cat, R.id.text_dummy_checkbox, R.id.text_from_to};
        // The track and folder adapters wrap the static logRows and dirRows, which populateList
        // fills later.
        this.logAdapter = new PoiArrayAdapter(this, logRows, R.layout.fileselect_itm, keys, ids);
        keys = new String[]{"text_name", "text_path", "text_size", "text_size2", "text_size3", "text_start", "text_steps", "text_types", "text_types2", "text_types3", "text_duration", "text_length", "text_speed", "text_length2", "text_speed2", "text_pois", "text_cat", "check", "check2"};
        ids = new int[]{R.id.text_name, R.id.text_path, R.id.text_size, R.id.text_size2, R.id.text_size3, R.id.text_start, R.id.text_steps, R.id.text_types, R.id.text_types2, R.id.text_types3, R.id.text_duration, R.id.text_length, R.id.text_speed, R.id.text_length2, R.id.text_speed2, R.id.text_pois, R.id.text_cat, R.id.text_dummy_checkbox_directory, R.id.text_dummy_checkbox_directory2};
        this.dirAdapter = new PoiArrayAdapter(this, dirRows, R.layout.dirselect_itm, keys, ids);
        this.serviceIntent = new Intent(this, GPSService.class);
        // The service is started before binding, and serviceBound is set so onDestroy releases the
        // binding.
        AppUtils.startLocationService(this, this.serviceIntent);
        this.bindService(this.serviceIntent, this.connection, 1);
        this.serviceBound = true;
        // Recreated for each activity instance; a task retained from the previous instance comes
        // back through getLastCustomNonConfigurationInstance.
        taskRunner = new ProgressTaskRunner(this, this, true);
        taskRunner.attachTask(this.getLastCustomNonConfigurationInstance());
        LayoutInflater inflater = this.getLayoutInflater();
        this.customMenu = new CustomMenu(this, this, inflater);
        this.customMenu.pageCount = 4;
        this.customMenu.columnsPortrait = 5;
        ArrayList portraitItems = new ArrayList();
        ArrayList landscapeItems = new ArrayList();
        this.multiSelectItem = new TextBinder();
        this.multiSelectItem.setText(this.getString(R.string.MultiSelect));
        this.multiSelectItem.savedStart = android.R.drawable.ic_menu_agenda;
        this.multiSelectItem.savedEnd = R.string.MultiSelect;
        TextBinder selectAllItem = new TextBinder();
        selectAllItem.setText(this.getString(R.string.SelectAll));
        selectAllItem.savedStart = android.R.drawable.ic_menu_add;
        selectAllItem.savedEnd = R.string.SelectAll;
        TextBinder mergeItem = new TextBinder();
        mergeItem.setText(this.getString(R.string.Merge));
        mergeItem.savedStart = android.R.drawable.ic_menu_add;
        mergeItem.savedEnd = R.string.Merge;
        TextBinder sendItem = new TextBinder();
        sendItem.setText(this.getString(R.string.SendUniv));
        sendItem.savedStart = android.R.drawable.ic_menu_share;
        sendItem.savedEnd = R.string.SendUniv;
        TextBinder deleteItem = new TextBinder();
        deleteItem.setText(this.getString(R.string.Delete));
        deleteItem.savedStart = android.R.drawable.ic_menu_delete;
        deleteItem.savedEnd = R.string.Delete;
        TextBinder moveItem = new TextBinder();
        moveItem.setText(this.getString(R.string.MoveTo));
        moveItem.savedStart = android.R.drawable.ic_menu_revert;
        moveItem.savedEnd = R.string.MoveTo;
        TextBinder folderItem = new TextBinder();
        folderItem.setText(this.getString(R.string.Folder));
        folderItem.savedStart = android.R.drawable.ic_menu_more;
        folderItem.savedEnd = R.string.Folder;
        // Portrait order is MultiSelect, SelectAll, Merge, Send, Delete, MoveTo, an empty entry
        // and Folder; landscape puts empty entries at other positions. The same TextBinder objects
        // appear in both lists, so setText on multiSelectItem affects either layout.
        portraitItems.add(this.multiSelectItem);
        portraitItems.add(selectAllItem);
        portraitItems.add(mergeItem);
        portraitItems.add(sendItem);
        portraitItems.add(deleteItem);
        portraitItems.add(moveItem);
        portraitItems.add(new TextBinder());
        portraitItems.add(folderItem);
        landscapeItems.add(this.multiSelectItem);
        landscapeItems.add(selectAllItem);
        landscapeItems.add(new TextBinder());
        landscapeItems.add(mergeItem);
        landscapeItems.add(sendItem);
        landscapeItems.add(deleteItem);
        landscapeItems.add(moveItem);
        landscapeItems.add(new TextBinder());
        landscapeItems.add(new TextBinder());
        landscapeItems.add(folderItem);
        // Items are set only while the menu is hidden, and a failure shows its message in a dialog
        // instead of stopping onCreate.
        if (!this.customMenu.shown) {
            try {
                customMenu.setItems(portraitItems, landscapeItems);
            } catch (Exception exception) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Error!");
                builder.setMessage(exception.getMessage());
                builder.show();
            }
        }

    }

    /**
     * Action bar items use string resource ids as item ids, which is what handleAction switches
     * on. Without an action bar no menu is built and multiSelectMenu stays null.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (!AppUtils.isActionBarEnabled()) {
            return false;
        }
        this.multiSelectMenu = menu.add(10, R.string.MultiSelect, 0, R.string.MultiSelect)
                .setIcon(android.R.drawable.ic_menu_agenda);
        this.multiSelectMenu.setShowAsAction(5);
        menu.add(15, R.string.SelectAll, 0, R.string.SelectAll).setIcon(android.R.drawable.ic_menu_add)
                .setShowAsAction(5);
        menu.add(15, R.string.SendUniv, 0, R.string.SendUniv).setIcon(android.R.drawable.ic_menu_share)
                .setShowAsAction(5);
        menu.add(20, R.string.More, 0, R.string.More).setIcon(android.R.drawable.ic_menu_more).setShowAsAction(2);
        menu.add(0, R.string.Delete, 0, R.string.Delete).setIcon(android.R.drawable.ic_menu_delete);
        menu.add(0, R.string.MoveTo, 0, R.string.MoveTo).setIcon(android.R.drawable.ic_menu_revert);
        menu.add(0, R.string.Folder, 0, R.string.Folder).setIcon(android.R.drawable.ic_menu_more);
        return true;
    }

    /**
     * Releases the service client and unbinds only while bound, and clears the flag so a second
     * call does nothing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        String tag = logTag;
        AppLog.info(tag + AppUtils.cycleSuffix, "onDestroy " + System.identityHashCode(this), true);
        this.activityResultHelper.stop();
        this.active = false;
        if (this.serviceBound) {
            GPSService.releaseClient(tag);
            this.unbindService(this.connection);
            this.serviceBound = false;
        }

    }

    /**
     * With keys enabled, the menu key refreshes the multi-select label and toggles the custom
     * menu, and the back key only closes an open menu. Errors are logged and the key falls through
     * to default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.keysEnabled) {
            try {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    if (this.multiSelectMode) {
                        this.multiSelectItem.setText(this.getString(R.string.MultiSelectOn));
                    } else {
                        this.multiSelectItem.setText(this.getString(R.string.MultiSelect));
                    }

                    if (this.customMenu.shown) {
                        this.customMenu.dismiss();
                        return true;
                    }
                    this.customMenu.show(findViewById(R.id.icon));
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK && this.customMenu.shown) {
                    this.customMenu.dismiss();
                    return true;
                }
            } catch (Exception e) {
                String message = "Exception in onKeyDown: " + e.toString();
                AppLog.info(logTag, message, true);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null item runs handleAction(-1), which matches no case but still shows "Nothing selected"
     * when no row is checked.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            this.handleAction(-1);
        } else {
            this.handleAction(menuItem.getItemId());
        }
        return true;
    }

    /**
     * Decrements the foreground counter and notifies the service, when one is bound, that this
     * client paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AppLog.info(logTag, "onPause", true);
        AppUtils.decreaseForegroundCounter();
        GPSService service = this.gpsService;
        if (service != null) {
            service.onClientPause();
        }

    }

    /**
     * On API 24 and up, request code 12347 starts SignInActivity with autoStart set when the new
     * sign-in preference is on.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppUtils.androidApiLevel >= 24 && requestCode == 12347 && Prefs2.prefs_new_signin) {
            SignInActivity.autoStart = true;
            this.startActivity(new Intent(this, SignInActivity.class));
        }

    }

    /**
     * With Dropbox V2 enabled, a missing key is fetched, saved and verified, then the wake lock,
     * the foreground counter and the service resume follow. With V2 disabled, only an error is
     * reported and none of the service calls run.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String tag = logTag;
        AppLog.info(tag, "onResume", true);
        if (AppUtils.dropboxV2Enabled) {
            if (Prefs2.prefs_db_key.equalsIgnoreCase("")) {
                try {
                    // A failed fetch sets the key to null, which the branch below turns back into
                    // "".
                    Prefs2.prefs_db_key = DropboxAuthHelper.fetchToken();
                } catch (Exception e) {
                    Prefs2.prefs_db_key = null;
                }
                // The app key is stored whatever the outcome of the fetch.
                Prefs2.prefs_db_sec = AppUtils.getDropboxAppKey();
                if (Prefs2.prefs_db_key != null) {
                    AppLog.info(tag, "Saving token", true);
                    Prefs2.prefs_db_v2 = true;
                    Prefs2.savePrefsWithOptions(false, false);
                    // A failed verification is logged, and shown as a toast in debug builds; the
                    // saved token stays in place.
                    try {
                        BackupUploader.verifyToken();
                        AppLog.info(tag, "Testing token suceeded...", true);
                    } catch (DbxException e) {
                        AppLog.error(tag, "Testing token failed: " + e.getMessage(), null);
                        if (AppLog.isDebug()) {
                            GPSService service = this.gpsService;
                            if (service != null) {
                                service.showToast("Testing token failed: " + e.getMessage(), 1);
                            }
                        }
                    }
                } else {
                    AppLog.info(tag, "No new token available", true);
                    Prefs2.prefs_db_key = "";
                }
            }
            GPSService service = this.gpsService;
            if (service != null) {
                service.acquireWakeLock();
            }
            AppUtils.increaseForegroundCounter();
            GPSService resumedService = this.gpsService;
            if (resumedService != null) {
                resumedService.onClientResume();
            }
            return;
        }
        ErrorReporter.report("Dropbox V1 support dropped");
    }

    /**
     * Hands the running task to the next instance after clearing its owner, so it no longer refers
     * to this activity; onCreate passes it to attachTask. Returns null when no task is running.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        BackgroundTask task = taskRunner.task;
        if (task != null) {
            task.owner = null;
        }
        return task;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLog.info(logTag, "onStart", true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppLog.info(logTag, "onStop", true);
    }

    /**
     * Opens a file in another app through a chooser. From API 30 the URI comes from the androidx
     * FileProvider with authority appId + ".FileProvider"; below that, debug builds use a separate
     * provider with appId + ".Files", and other builds use a plain file URI. GPX gets the gpx
     * type, KML and KMZ the kml type, and any other file no type.
     */
    public final void openFile(File file) {
        String kmlType = "application/vnd.google-earth.kml+xml";
        String gpxType = "application/gpx+xml";
        if (Build.VERSION.SDK_INT >= 30) {
            // ".kml" and ".kmz" both get the kml MIME type.
            if (file.getName().toLowerCase().endsWith(".gpx")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = FileProvider.getUriForFile(this, AppUtils.appId + ".FileProvider", file);
                intent.setDataAndType(uri, gpxType);
                // The content URI is placed in the clip data as well as in the data field.
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(3);
                this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
            } else if (file.getName().toLowerCase().endsWith(".kml") || file.getName().toLowerCase().endsWith(".kmz")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = FileProvider.getUriForFile(this, AppUtils.appId + ".FileProvider", file);
                intent.setDataAndType(uri, kmlType);
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(3);
                this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = FileProvider.getUriForFile(this, AppUtils.appId + ".FileProvider", file);
                intent.setData(uri);
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(3);
                this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
            }
        } else if (AppUtils.isDebug) {
            if (file.getName().toLowerCase().endsWith(".gpx")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = com.torreza.FileProvider.getUriForFile(file, AppUtils.appId + ".Files");
                intent.setDataAndType(uri, gpxType);
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(3);
                this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
            } else if (file.getName().toLowerCase().endsWith(".kml") || file.getName().toLowerCase().endsWith(".kmz")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = com.torreza.FileProvider.getUriForFile(file, AppUtils.appId + ".Files");
                intent.setDataAndType(uri, kmlType);
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(3);
                this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = com.torreza.FileProvider.getUriForFile(file, AppUtils.appId + ".Files");
                intent.setData(uri);
                intent.setClipData(ClipData.newRawUri("", uri));
                intent.addFlags(3);
                this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
            }
        } else if (file.getName().toLowerCase().endsWith(".gpx")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Plain file URIs carry no clip data and no added flags in this branch.
            intent.setDataAndType(Uri.fromFile(file), gpxType);
            this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
        } else if (file.getName().toLowerCase().endsWith(".kml") || file.getName().toLowerCase().endsWith(".kmz")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), kmlType);
            this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.fromFile(file));
            this.startActivity(Intent.createChooser(intent, this.getString(R.string.choose_an_application_to_open_with_)));
        }
    }

    /**
     * Sends the checked tracks in multi-select mode, otherwise the given path. Options are fixed
     * to publishing on UOS with an e-mail, in GPX or KML as the flags say. Only a "success" status goes on to run the send,
     * in the background when prefs_async_send is set. Any other status is passed to resolvePaths
     * as is.
     */
    public final void sendFiles(boolean gpx, boolean kml, GPSService service, String path) {
        // Resets the shared upload state before a new run.
        BackupUploader.backupState = "unknown";
        Prefs2.loadPreferences();
        ArrayList paths = new ArrayList();
        String result = "";
        if (this.multiSelectMode) {
            // Each checked row adds its base path. Rows come from addRow, so every row has a
            // "check" value to compare.
            for (int i = 0; i < logRows.size(); ++i) {
                if (logRows.get(i).get("check").equalsIgnoreCase("1")) {
                    // Strips every known extension, e.g. "/logs/a.gpx" becomes "/logs/a". The row
                    // index is used directly on logFiles, or on docNodes while a document tree is
                    // listed, which relies on the alignment kept by populateList.
                    paths.add((logFiles != null ? logFiles[i].toString() : docNodes[i].getUri().toString()).replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", ""));
                }
            }
        } else {
            // Outside multi-select, only the given path is sent.
            paths.add(path);
        }

        this.getResources();
        // Stored in host so that onActivityResult can route account results to its uploader.
        FileSelectHost sendHost = new FileSelectHost(this, paths);
        this.host = sendHost;
        service.applyWakeLockAndRotation(null, true);
        ExportOptions options = sendHost.shareOptions;
        options.manual = true;
        options.autoSend = false;
        options.gpx = gpx;
        options.kml = kml;
        options.nmea = false;
        options.csv = false;
        options.simplify = Prefs2.prefs_simplify;
        options.compressKml = Prefs2.prefs_compr_kml;
        options.compressNmea = Prefs2.prefs_compr_nmea;
        options.attach = false;
        options.uos = true;
        options.ftp = false;
        options.dropbox = false;
        options.skyDrive = false;
        options.googleDrive = false;
        options.merge = false;
        // A null status keeps result as "", which goes to resolvePaths("") in the last branch.
        String status = sendHost.upload();
        if (status != null) {
            result = status;
        }

        if (result.equalsIgnoreCase("success")) {
            // All three flags were set false just above, so this check always passes here.
            if (!options.dropbox && !options.skyDrive && !options.googleDrive) {
                if (Prefs2.prefs_async_send) {
                    sendHost.asyncMode = true;
                    taskRunner.execute(sendHost, path);
                    return;
                }
                sendHost.asyncMode = false;
                // The joined string is split on the literal ":+:", so for example "a:+:b" gives
                // two paths.
                sendHost.resolvePaths(sendHost.joinPaths(path).split(":\\+:"));
            }
        } else {
            sendHost.resolvePaths(result);
        }

    }

    /**
     * Opens the send dialog for one path with every checkbox preset from preferences. The start
     * button's listener receives all the boxes plus path, service, dialog and context, and one
     * FormatCheckListener watches every box.
     */
    public final void showSendDialog(final Context context, final GPSService service, final String path) {
        BackupUploader.backupState = "unknown";
        Prefs2.loadPreferences();
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.sendpublish_dlg);
        dialog.setTitle(R.string.send_publish_log_s_);
        dialog.setCancelable(true);
        final CheckBox attachBox = dialog.findViewById(R.id.CheckBox_Attach);
        final CheckBox publishUosBox = dialog.findViewById(R.id.CheckBox_PublishUOS);
        CheckBox publishFtpBox = dialog.findViewById(R.id.CheckBox_PublishFTP);
        final CheckBox dropboxBox = dialog.findViewById(R.id.CheckBox_Dropbox);
        final CheckBox skyDriveBox = dialog.findViewById(R.id.CheckBox_SkyDrive);
        final CheckBox googleDriveBox = dialog.findViewById(R.id.CheckBox_GoogleDrive);
        final CheckBox mergeBox = dialog.findViewById(R.id.CheckBox_Merge);
        final CheckBox autoSendBox = dialog.findViewById(R.id.CheckBox_AutoSend);
        final CheckBox emailBox = dialog.findViewById(R.id.CheckBox_SendEMail);
        final CheckBox nmeaBox = dialog.findViewById(R.id.CheckBox_NMEA);
        final CheckBox gpxBox = dialog.findViewById(R.id.CheckBox_GPX);
        final CheckBox kmlBox = dialog.findViewById(R.id.CheckBox_KML);
        final CheckBox csvBox = dialog.findViewById(R.id.CheckBox_CSV);
        attachBox.setChecked(Prefs2.prefs_op_attach);
        publishUosBox.setChecked(Prefs2.prefs_op_publishUOS);
        publishFtpBox.setChecked(Prefs2.prefs_op_publishFTP);
        dropboxBox.setChecked(Prefs2.prefs_op_dropbox);
        skyDriveBox.setChecked(Prefs2.prefs_op_skydrive);
        googleDriveBox.setChecked(Prefs2.prefs_op_googledrive);
        mergeBox.setChecked(Prefs2.prefs_op_merge);
        autoSendBox.setChecked(Prefs2.prefs_op_auto_send);
        emailBox.setChecked(Prefs2.prefs_autosend_email);
        nmeaBox.setChecked(Prefs2.prefs_snd_nmea);
        kmlBox.setChecked(Prefs2.prefs_snd_kml);
        gpxBox.setChecked(Prefs2.prefs_snd_gpx);
        csvBox.setChecked(Prefs2.prefs_snd_csv);
        // With AppUtils.disabled set, four of the sharing boxes cannot be changed but keep their
        // preset state.
        if (AppUtils.disabled) {
            attachBox.setEnabled(false);
            publishUosBox.setEnabled(false);
            dropboxBox.setEnabled(false);
            skyDriveBox.setEnabled(false);
        }

        this.confirmButton = dialog.findViewById(R.id.ButtonStart);
        this.confirmButton.setOnClickListener(new ExportOptionsClickListener(this, attachBox, publishUosBox, publishFtpBox, dropboxBox, skyDriveBox, googleDriveBox, mergeBox, autoSendBox, emailBox, nmeaBox, gpxBox, kmlBox, csvBox, path, service, dialog, context));
        ((Button) dialog.findViewById(R.id.ButtonCancel)).setOnClickListener(new ClickHandler2(0, dialog));
        FormatCheckListener checkListener = new FormatCheckListener(this, attachBox, publishUosBox, publishFtpBox, dropboxBox, skyDriveBox, googleDriveBox, mergeBox, autoSendBox, emailBox, nmeaBox, gpxBox, kmlBox, csvBox, this.confirmButton, service);
        attachBox.setOnCheckedChangeListener(checkListener);
        publishUosBox.setOnCheckedChangeListener(checkListener);
        publishFtpBox.setOnCheckedChangeListener(checkListener);
        dropboxBox.setOnCheckedChangeListener(checkListener);
        skyDriveBox.setOnCheckedChangeListener(checkListener);
        googleDriveBox.setOnCheckedChangeListener(checkListener);
        mergeBox.setOnCheckedChangeListener(checkListener);
        autoSendBox.setOnCheckedChangeListener(checkListener);
        emailBox.setOnCheckedChangeListener(checkListener);
        nmeaBox.setOnCheckedChangeListener(checkListener);
        kmlBox.setOnCheckedChangeListener(checkListener);
        gpxBox.setOnCheckedChangeListener(checkListener);
        csvBox.setOnCheckedChangeListener(checkListener);
        dialog.show();
        // Invoked once with a null button after show, so the listener's logic runs for the preset
        // values before any box is touched.
        checkListener.onCheckedChanged((CompoundButton)null, false);
    }

    /**
     * Keeps paths up to maxNameLength + 1 characters; longer ones become ".." plus the last
     * maxNameLength + 2 characters. With 46, a 47-character path stays, a 48-character path
     * becomes ".." plus all 48 characters, and a 60-character path becomes ".." plus its last 48.
     */
    public final String shortenPath(String path) {
        AppLog.info(logTag, "Shorten: " + path, true);
        int length = path.length();
        int maxLength = this.maxNameLength;
        if (length - maxLength - 2 < 0) {
            return path;
        }
        return "..".concat(path.substring(path.length() - maxLength - 2));
    }

    /**
     * Decides which document names become track rows. It accepts names ending in ".kml", ".gpx",
     * ".txt", ".nmea" or ".csv", except cats.txt and status.txt in any case, the ".bt." variants,
     * ".dp.kml", ".dp.gpx", ".dp.csv", "poi.kml" and "poi.gpx". While the service is logging, it
     * also rejects any name containing its baseLogName, so with baseLogName "run" both "run.gpx"
     * and "my_run.kml" are rejected.
     */
    public final boolean isVisibleLogFile(String name) {
        if (!name.equalsIgnoreCase("cats.txt") && !name.equalsIgnoreCase("status.txt") && !name.endsWith(".bt.nmea")
                && !name.endsWith(".bt.txt") && !name.endsWith(".bt.kml") && !name.endsWith(".bt.gpx") && !name.endsWith(".bt.csv")) {
            if (name.endsWith(".kml")) {
                if (name.endsWith(".dp.kml")) {
                    return false;
                }
                if (!name.equals("poi.kml")) {
                    GPSService service = this.gpsService;
                    // gpsService must be non-null here and in every branch below.
                    if (!service.logging || !name.contains(service.baseLogName)) {
                        return true;
                    }
                }
            }
            if (name.endsWith(".txt")) {
                GPSService service = this.gpsService;
                if (!service.logging || !name.contains(service.baseLogName)) {
                    return true;
                }
            }
            if (name.endsWith(".nmea")) {
                GPSService service = this.gpsService;
                if (!service.logging || !name.contains(service.baseLogName)) {
                    return true;
                }
            }
            if (name.endsWith(".gpx")) {
                if (name.endsWith(".dp.gpx")) {
                    return false;
                }
                if (!name.equals("poi.gpx")) {
                    GPSService service = this.gpsService;
                    if (!service.logging || !name.contains(service.baseLogName)) {
                        return true;
                    }
                }
            }
            // A ".kml" or ".gpx" name rejected above also ends here, because it does not end in
            // ".csv".
            if (!name.endsWith(".csv") || name.endsWith(".dp.csv")) {
                return false;
            }
            GPSService service = this.gpsService;
            return !service.logging || !name.contains(service.baseLogName);
        }
        return false;
    }

    /**
     * Same rules as isVisibleLogFile, except that "poi.kml" and "poi.gpx" are accepted;
     * onActivityResult uses it to choose files for the tree import and export.
     */
    public final boolean acceptName(String name) {
        if (!name.equalsIgnoreCase("cats.txt") && !name.equalsIgnoreCase("status.txt") && !name.endsWith(".bt.nmea")
                && !name.endsWith(".bt.txt") && !name.endsWith(".bt.kml") && !name.endsWith(".bt.gpx") && !name.endsWith(".bt.csv")) {
            if (name.endsWith(".kml")) {
                if (name.endsWith(".dp.kml")) {
                    return false;
                }
                GPSService service = this.gpsService;
                if (!service.logging || !name.contains(service.baseLogName)) {
                    return true;
                }
            }
            if (name.endsWith(".txt")) {
                GPSService service = this.gpsService;
                if (!service.logging || !name.contains(service.baseLogName)) {
                    return true;
                }
            }
            if (name.endsWith(".nmea")) {
                GPSService service = this.gpsService;
                if (!service.logging || !name.contains(service.baseLogName)) {
                    return true;
                }
            }
            if (name.endsWith(".gpx")) {
                if (name.endsWith(".dp.gpx")) {
                    return false;
                }
                GPSService service = this.gpsService;
                if (!service.logging || !name.contains(service.baseLogName)) {
                    return true;
                }
            }
            if (!name.endsWith(".csv") || name.endsWith(".dp.csv")) {
                return false;
            }
            GPSService service = this.gpsService;
            return !service.logging || !name.contains(service.baseLogName);
        }
        return false;
    }

    /**
     * Runs an action bar or custom menu action by id and always returns true.
     */
    public final boolean handleAction(int item) {
        // The checked count feeds both the guard below and the delete confirmation text.
        int selectedTracks = 0;
        ArrayList<HashMap<String, String>> rows = logRows;
        for (int i = 0; i < rows.size(); ++i) {
            if (rows.get(i).get("check").equalsIgnoreCase("1")) {
                ++selectedTracks;
            }
        }

        if (item == android.R.id.home) {
            Intent intent = new Intent(this, GPS.class);
            intent.addFlags(67108864);
            this.startActivity(intent);
            return true;
        }
        Prefs2.loadPreferences();
        // Every action except MultiSelect, SelectAll, Folder and More needs at least one checked
        // row. The count ignores multiSelectMode, so SendUniv, Merge, Delete and MoveTo are
        // refused while nothing is checked.
        if (item != R.string.MultiSelect && item != R.string.SelectAll && item != R.string.Folder
                && item != R.string.More && selectedTracks == 0) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Nothing selected");
            dialogBuilder.setMessage("You need to select at least 1 track while multi select is active.");
            dialogBuilder.setPositiveButton(R.string.ok, new NoOpDialogClickListener(1));
            dialogBuilder.show();
            return true;
        }

        ArrayList paths = new ArrayList();
        BaseAdapter adapter = this.rowAdapter;
        switch (item) {
            // Delete only asks for confirmation here, with the checked count in the message; the
            // yes button's ClickListener receives this activity.
            case R.string.Delete: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete Tracks?");
                builder.setMessage("Do you really want to delete " + selectedTracks + " tracks?");
                builder.setPositiveButton(R.string.yes, new ClickListener(2, this));
                builder.setNegativeButton(R.string.no, new NoOpDialogClickListener(1));
                builder.show();
                break;
            }
            // The SAF and directory entries appear only from user level 2. FileSelectHolder
            // receives the tapped position, so its mapping depends on this order.
            case R.string.Folder: {
                ArrayList<String> options = new ArrayList<>();
                options.add(this.getString(R.string.set_as_default));
                options.add(this.getString(R.string.new_folder));
                options.add(this.getString(R.string.rename));
                options.add(this.getString(R.string.delete));
                if (Prefs2.prefs_user_lvl >= 2) {
                    KeyBuilder.addAll(options, "Add extSdCard [SAF]", "Pick main folder [SAF]", "Deactivate [SAF]", "Import Dir");
                    options.add("Export Dir");
                }
                CharSequence[] items = options.toArray(new CharSequence[options.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.folder_options);
                builder.setItems(items, new FileSelectHolder(0, this));
                builder.create().show();
                break;
            }
            // Merge paths come from logFiles, or from docNodes URIs while a tree is listed, with
            // every extension stripped. Outside multi-select only the selectedIndex track is used.
            case R.string.Merge: {
                File[] files = logFiles;
                int index = this.selectedIndex;
                String path;
                // path is computed from selectedIndex in both modes and is passed to
                // taskRunner.execute below, so selectedIndex must index an existing row.
                if (files != null) {
                    path = files[index].toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                    if (this.multiSelectMode) {
                        for (int i = 0; i < rows.size(); ++i) {
                            if (rows.get(i).get("check").equalsIgnoreCase("1")) {
                                paths.add(logFiles[i].toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", ""));
                            }
                        }
                    } else {
                        paths.add(path);
                    }
                } else {
                    path = docNodes[index].getUri().toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                    if (this.multiSelectMode) {
                        for (int i = 0; i < rows.size(); ++i) {
                            if (rows.get(i).get("check").equalsIgnoreCase("1")) {
                                paths.add(docNodes[i].getUri().toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", ""));
                            }
                        }
                    } else {
                        paths.add(path);
                    }
                }

                this.getResources();
                // Stored in host, as in sendFiles.
                FileSelectHost mergeHost = new FileSelectHost(this, paths);
                this.host = mergeHost;
                this.gpsService.applyWakeLockAndRotation(null, true);
                ExportOptions options = mergeHost.shareOptions;
                options.manual = true;
                options.autoSend = false;
                // Merges the GPX, KML and NMEA logs into one track without sending an e-mail.
                // The upload is prepared here and then run on taskRunner.
                options.skipEmail = true;
                options.gpx = true;
                options.kml = true;
                options.nmea = true;
                options.simplify = Prefs2.prefs_simplify;
                options.compressKml = Prefs2.prefs_compr_kml;
                options.compressNmea = Prefs2.prefs_compr_nmea;
                options.attach = false;
                options.uos = false;
                options.ftp = false;
                options.dropbox = false;
                options.merge = true;
                mergeHost.asyncMode = true;
                mergeHost.upload();
                taskRunner.execute(mergeHost, path);
                break;
            }
            // More toggles the custom menu.
            case R.string.More: {
                CustomMenu menu = this.customMenu;
                if (menu.shown) {
                    menu.dismiss();
                    break;
                }
                menu.show(findViewById(R.id.icon));
                break;
            }
            // Move targets in order are the storage root, dirFiles, the internal root with "
            // [INT]", and internalDirs with " [INT]". MoveToListener receives the position, so
            // this order must match those arrays, and both arrays must already be filled by
            // populateList.
            case R.string.MoveTo: {
                ArrayList<String> targets = new ArrayList<>();
                targets.add(Prefs2.resolveStorageDir(true, false).getName());
                for (File dir : dirFiles) {
                    targets.add(dir.getName());
                }
                targets.add(Prefs2.resolveStorageDir(true, true).getName() + " [INT]");
                for (File dir : internalDirs) {
                    targets.add(dir.getName() + " [INT]");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.move_to);
                builder.setItems(targets.toArray(new CharSequence[targets.size()]), new MoveToListener(1, this));
                builder.create().show();
                break;
            }
            // Toggling clears every check flag, so switching modes never keeps an old selection.
            case R.string.MultiSelect: {
                this.multiSelectMode ^= true;
                for (int i = 0; i < rows.size(); ++i) {
                    rows.get(i).put("check", "0");
                }
                adapter.notifyDataSetChanged();
                if (this.multiSelectMode) {
                    this.multiSelectItem.setText(this.getString(R.string.MultiSelectOn));
                } else {
                    this.multiSelectItem.setText(this.getString(R.string.MultiSelect));
                }
                break;
            }
            // Forces multi-select on and checks every row, so the label update below always takes
            // its first branch.
            case R.string.SelectAll: {
                this.multiSelectMode = true;
                for (int i = 0; i < rows.size(); ++i) {
                    rows.get(i).put("check", "1");
                }
                adapter.notifyDataSetChanged();
                if (this.multiSelectMode) {
                    this.multiSelectItem.setText(this.getString(R.string.MultiSelectOn));
                } else {
                    this.multiSelectItem.setText(this.getString(R.string.MultiSelect));
                }
                break;
            }
            // Opens the send dialog for the selectedIndex track, given as a plain path or a
            // document URI with extensions stripped.
            case R.string.SendUniv: {
                File[] files = logFiles;
                int index = this.selectedIndex;
                String path = files != null
                        ? files[index].toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "")
                        : docNodes[index].getUri().toString().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "").replace(".csv", "");
                showSendDialog(this, this.gpsService, path);
                break;
            }
            default:
                break;
        }

        // After any action the action bar title follows multiSelectMode, when that item exists.
        MenuItem menuItem = this.multiSelectMenu;
        if (this.multiSelectMode) {
            if (menuItem != null) {
                menuItem.setTitle(R.string.MultiSelectOn);
            }
        } else if (menuItem != null) {
            menuItem.setTitle(R.string.MultiSelect);
        }

        return true;
    }

    /**
     * Rebuilds the folder rows and the track rows for selectedDir. Folder rows come in the order
     * log folder, its subfolders, internal storage, internal subfolders, and SAF folders.
     * onItemClick relies on that order through dirRows indices.
     */
    public final void populateList() {
        // Start time for the duration toast at the end.
        long startTime = System.nanoTime();
        ArrayList<HashMap<String, String>> rows = logRows;
        // Both lists are cleared first, so row positions always restart from 0 and match the
        // arrays filled below.
        rows.clear();
        ArrayList<HashMap<String, String>> dirs = dirRows;
        dirs.clear();
        // The root row comes first and is folder index 0 for onItemClick.
        HashMap<String, String> rootRow = addRow(dirAdapter, dirs, "", Prefs2.getStorageDir().getName(), Prefs2.getStorageDir().getPath(),
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        // An empty selection picks prefs_def_folder: it is used directly when it is a URI,
        // otherwise as a subfolder of the storage dir if that exists, otherwise the storage dir
        // itself is used.
        if (selectedDir.equalsIgnoreCase("")) {
            if (AppUtils.hasColon(Prefs2.prefs_def_folder)) {
                selectedDir = Prefs2.prefs_def_folder;
                AppLog.debug("SAF", "populateList - prefs_def_folder is URI so selected_dir = " + selectedDir);
            } else {
                File defaultFolder = new File(Prefs2.getStorageDir(), Prefs2.prefs_def_folder);
                if (defaultFolder.exists()) {
                    selectedDir = defaultFolder.getPath();
                } else {
                    selectedDir = Prefs2.getStorageDir().getPath();
                }
            }
        }
        // On the root row, "check" marks the listed folder and "check2" the default folder.
        if (selectedDir.equalsIgnoreCase(Prefs2.getStorageDir().getPath())) {
            rootRow.put("check", "1");
        }
        if (Prefs2.getStorageDir().getName().equalsIgnoreCase(Prefs2.prefs_def_folder)) {
            rootRow.put("check2", "1");
        }
        File dir = Prefs2.getStorageDir();
        File[] entries = dir.listFiles();
        ArrayList<File> subDirs = new ArrayList<>();
        String tag = logTag;
        // When the storage dir cannot be listed and logging is on without file access, subfolders
        // come from the SAF main folder instead. They become File objects holding only the child
        // name, so their paths are bare names.
        if (entries == null && AppUtils.loggingEnabled && !AppLog.hasFileAccess()) {
            if (!Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
                AppLog.debug("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - FileSelect");
                try {
                    DocumentFile root = DocumentFile.fromTreeUri(this, Uri.parse(Prefs2.prefs_log_dir_SAF));
                    long listStart = System.nanoTime();
                    DocumentFile[] children = root.listFiles();
                    AppLog.debug("SAF", "elapsed = " + (System.nanoTime() - listStart));
                    for (DocumentFile child : children) {
                        if (child.isDirectory() && (!child.getName().equalsIgnoreCase("cache") && !child.getName().equalsIgnoreCase("userpois")
                                && !child.getName().equalsIgnoreCase("maps") && !child.getName().equalsIgnoreCase("backups"))) {
                            subDirs.add(new File(child.getName()));
                        }
                    }
                } catch (Exception e) {
                    AppLog.error("SAF", "listing failed - DocumentFile", e);
                }
            }
        } else {
            boolean debug = AppLog.isDebug();
            if (entries != null) {
                for (File entry : entries) {
                    // "cache" is listed only in debug builds; userpois, maps and backups are
                    // always hidden, compared without case.
                    if (entry.isDirectory() && ((!entry.getName().equalsIgnoreCase("cache") || debug)
                            && !entry.getName().equalsIgnoreCase("userpois")
                            && !entry.getName().equalsIgnoreCase("maps") && !entry.getName().equalsIgnoreCase("backups"))) {
                        subDirs.add(entry);
                    }
                }
            } else {
                AppLog.debug(tag, "Shound not geht here...");
            }
        }
        dirFiles = subDirs.toArray(new File[subDirs.size()]);
        Arrays.sort(dirFiles, new FileNameComparator(0));
        // Listing switches to selectedDir, falling back to the storage dir when it is a plain path
        // that does not exist.
        if (!selectedDir.equalsIgnoreCase("")) {
            dir = new File(selectedDir);
        }
        boolean selectedIsUri = AppUtils.hasColon(selectedDir);
        if (!dir.exists() && !selectedIsUri) {
            dir = Prefs2.getStorageDir();
            selectedDir = dir.getPath();
            if (selectedDir.equalsIgnoreCase(Prefs2.getStorageDir().getPath())) {
                rootRow.put("check", "1");
            }
        }
        // For a tree URI, dir switches to the real path when one is found; otherwise dir keeps its
        // current value.
        if (AppUtils.hasColon(selectedDir)) {
            AppLog.debug("SAF", "populateList - Support.IsLollipop() && Support.IsURI(selected_dir)");
            try {
                String resolved = Prefs2.getRealPathFromDocumentFile(DocumentFile.fromTreeUri(this, Uri.parse(selectedDir)));
                if (resolved != null) {
                    dir = new File(resolved);
                }
            } catch (Exception e) {
                AppLog.error("SAF", "populateList - DocumentFile", e);
            }
        }
        // check is set on an exact path match ignoring case. check2 is set when the name ends with
        // a non-URI prefs_def_folder, so a default of "Trips" marks both "Trips" and "MyTrips".
        for (File subDir : dirFiles) {
            HashMap<String, String> dirRow = addRow(dirAdapter, dirs, "", subDir.getName(), subDir.getPath(),
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
            if (selectedDir.equalsIgnoreCase(subDir.getPath())) {
                dirRow.put("check", "1");
            }
            if (subDir.getName().endsWith(Prefs2.prefs_def_folder) && !AppUtils.hasColon(Prefs2.prefs_def_folder)) {
                dirRow.put("check2", "1");
            }
        }
        boolean debug = AppLog.isDebug();
        ArrayList<File> internalSubDirs = new ArrayList<>();
        // Internal folders pass through the same name filter as the external ones.
        for (File entry : Prefs2.resolveStorageDir(true, true).listFiles()) {
            if (entry.isDirectory() && (!entry.getName().equalsIgnoreCase("cache") || debug)
                    && !entry.getName().equalsIgnoreCase("userpois") && !entry.getName().equalsIgnoreCase("maps")
                    && !entry.getName().equalsIgnoreCase("backups")) {
                internalSubDirs.add(entry);
            }
        }
        internalDirs = internalSubDirs.toArray(new File[internalSubDirs.size()]);
        Arrays.sort(internalDirs, new FileNameComparator(0));
        // The internal root row comes after all external subfolders.
        addRow(dirAdapter, dirs, "", Prefs2.resolveStorageDir(true, true).getName() + " [INT]", Prefs2.resolveStorageDir(true, true).getPath(),
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        for (File subDir : internalDirs) {
            HashMap<String, String> dirRow = addRow(dirAdapter, dirs, "", subDir.getName() + " [INT]", subDir.getPath(),
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
            if (selectedDir.equalsIgnoreCase(subDir.getPath())) {
                dirRow.put("check", "1");
            }
            if (subDir.getName().endsWith(Prefs2.prefs_def_folder) && !AppUtils.hasColon(Prefs2.prefs_def_folder)) {
                dirRow.put("check2", "1");
            }
        }
        // SAF rows come last. Without a main SAF folder, one row is added for the persisted tree.
        // With one, and with logging on without file access, that row is followed by one row per
        // subfolder of the main folder.
        if (Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
            Uri safUri = Prefs2.getPersistedTreeUri(this);
            if (safUri != null) {
                DocumentFile safRoot = DocumentFile.fromTreeUri(this, safUri);
                String label = safRoot.getName() + " [SAF]";
                HashMap<String, String> safRow = addRow(dirAdapter, dirs, "", label, safRoot.getUri().toString(),
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                if (selectedDir.equalsIgnoreCase(safRoot.getUri().toString())) {
                    safRow.put("check", "1");
                }
                if (safRoot.getUri().toString().endsWith(Prefs2.prefs_def_folder) && AppUtils.hasColon(Prefs2.prefs_def_folder)) {
                    safRow.put("check2", "1");
                }
            }
        } else if (AppUtils.loggingEnabled && !AppLog.hasFileAccess() && !Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
            AppLog.debug("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - Add Main SAF Folder - FileSelect");
            Uri safUri = Prefs2.getPersistedTreeUri(this);
            if (safUri != null) {
                DocumentFile safRoot = DocumentFile.fromTreeUri(this, safUri);
                String label = safRoot.getName() + " [SAF]";
                HashMap<String, String> safRow = addRow(dirAdapter, dirs, "", label, safRoot.getUri().toString(),
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                if (selectedDir.equalsIgnoreCase(safRoot.getUri().toString())) {
                    safRow.put("check", "1");
                }
                if (safRoot.getUri().toString().endsWith(Prefs2.prefs_def_folder) && AppUtils.hasColon(Prefs2.prefs_def_folder)) {
                    safRow.put("check2", "1");
                }
            }
            AppLog.debug("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - Add Sub SAF folder - FileSelect");
            try {
                // Here "cache" is always hidden, unlike the plain-file listing.
                DocumentFile mainFolder = DocumentFile.fromTreeUri(this, Uri.parse(Prefs2.prefs_log_dir_SAF));
                long listStart = System.nanoTime();
                DocumentFile[] children = mainFolder.listFiles();
                AppLog.debug("SAF", "elapsed = " + (System.nanoTime() - listStart));
                for (DocumentFile child : children) {
                    if (child.isDirectory() && (!child.getName().equalsIgnoreCase("cache") && (!child.getName().equalsIgnoreCase("userpois")
                            && (!child.getName().equalsIgnoreCase("maps") && !child.getName().equalsIgnoreCase("backups"))))) {
                        String label = child.getName() + " [SAF]";
                        HashMap<String, String> safRow = addRow(dirAdapter, dirs, "", label, child.getUri().toString(),
                                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                        if (selectedDir.equalsIgnoreCase(child.getUri().toString())) {
                            safRow.put("check", "1");
                        }
                        if (child.getUri().toString().endsWith(Prefs2.prefs_def_folder) && AppUtils.hasColon(Prefs2.prefs_def_folder)) {
                            safRow.put("check2", "1");
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.error("SAF", "listing failed - DocumentFile", e);
            }
        }
        // Track files come from dir through LogFileFilter. If that listing is null and either
        // logging is off or files are accessible, the storage dir is listed instead.
        LogFileFilter filter = new LogFileFilter(this);
        logFiles = dir.listFiles(filter);
        if (logFiles == null && (!AppUtils.loggingEnabled || AppLog.hasFileAccess())) {
            logFiles = Prefs2.getStorageDir().listFiles(filter);
        }
        AppLog.debug("SAF", "P.prefs_log_dir_SAF try to list DocumentFile: " + Prefs2.prefs_log_dir_SAF);
        AppLog.debug("SAF", "selected_dir try to list DocumentFile: " + selectedDir);
        // Tree branch, taken when logging is on, there is no file access and the selection is a
        // URI. Documents replace files and logFiles becomes null, which is what tells the other
        // methods to read docNodes.
        if (AppUtils.loggingEnabled && !AppLog.hasFileAccess() && AppUtils.hasColon(selectedDir)) {
            docNodes = DocumentFile.fromTreeUri(this, Uri.parse(selectedDir)).listFiles();
            logFiles = null;
            this.docMap = new HashMap<>();
            this.docByName = new HashMap<>();
            // keep one entry per track, preferring kml over gpx over nmea/txt over csv
            for (DocumentFile node : docNodes) {
                // Every child goes into docByName before filtering, so siblings of any format can
                // be found later.
                this.docByName.put(node.getName(), node);
                if (!node.isDirectory() && isVisibleLogFile(node.getName())) {
                    // The base name strips each known extension, so "run.gpx" and "run.kml" both
                    // give "run".
                    String base = node.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "")
                            .replace(".csv", "");
                    // Example: "a.csv", "a.gpx" and "a.kml" in that order end with "a.kml",
                    // because the gpx replaces the csv and the kml then replaces the gpx. If the
                    // kml comes first, neither later file replaces it.
                    if (this.docMap.containsKey(base)) {
                        DocumentFile existing = this.docMap.get(base);
                        if (node.getName().endsWith(".kml")) {
                            if (existing.getName().endsWith(".csv")) {
                                this.docMap.put(base, node);
                            }
                            if (existing.getName().endsWith(".txt") || existing.getName().endsWith(".nmea")) {
                                this.docMap.put(base, node);
                            }
                            if (existing.getName().endsWith(".gpx")) {
                                this.docMap.put(base, node);
                            }
                        }
                        if (node.getName().endsWith(".gpx")) {
                            if (existing.getName().endsWith(".csv")) {
                                this.docMap.put(base, node);
                            }
                            if (existing.getName().endsWith(".txt") || existing.getName().endsWith(".nmea")) {
                                this.docMap.put(base, node);
                            }
                        }
                    } else {
                        this.docMap.put(base, node);
                    }
                }
            }
            // HashMap order is lost here; the sort below sets the row order.
            docNodes = this.docMap.values().toArray(new DocumentFile[this.docMap.size()]);
            // The pattern matches four digits, a dash, two digits, a dash, two digits, an
            // underscore and six digits, and it is handed to the comparator.
            Pattern pattern = Pattern.compile("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]");
            Arrays.sort(docNodes, new DocumentDateComparator(pattern));
            for (DocumentFile node : docNodes) {
                node.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "")
                        .replace(".csv", "");
                // Siblings are looked up by exact name in docByName; a sibling missing from the
                // tree gives null and a size of 0.
                String base = node.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "")
                        .replace(".csv", "");
                // nmea is used when it is present and exists, otherwise txt.
                DocumentFile txt = this.docByName.get(base + ".txt");
                DocumentFile nmea = this.docByName.get(base + ".nmea");
                if (nmea == null || !nmea.exists()) {
                    nmea = txt;
                }
                DocumentFile kml = this.docByName.get(base + ".kml");
                DocumentFile gpx = this.docByName.get(base + ".gpx");
                DocumentFile csv = this.docByName.get(base + ".csv");
                long nmeaSize;
                if (nmea != null && nmea.exists()) {
                    nmeaSize = nmea.length();
                } else {
                    nmeaSize = 0L;
                }
                long kmlSize = kml != null && kml.exists() ? kml.length() : 0L;
                long gpxSize = gpx != null && gpx.exists() ? gpx.length() : 0L;
                long csvSize = csv != null && csv.exists() ? csv.length() : 0L;
                if (nmea != null && nmea.exists() && kml != null) {
                    kml.exists();
                }
                if (nmea != null && nmea.exists() && gpx != null) {
                    gpx.exists();
                }
                if (nmea != null && nmea.exists() && csv != null) {
                    csv.exists();
                }
                if (kml != null && kml.exists() && gpx != null) {
                    gpx.exists();
                }
                if (kml != null && kml.exists() && csv != null) {
                    csv.exists();
                }
                if (gpx != null && gpx.exists() && csv != null) {
                    csv.exists();
                }
                if (nmea != null && nmea.exists() && kml != null && kml.exists() && gpx != null) {
                    gpx.exists();
                }
                if (nmea != null && nmea.exists() && kml != null && kml.exists() && csv != null) {
                    csv.exists();
                }
                if (nmea != null && nmea.exists() && gpx != null && gpx.exists() && csv != null) {
                    csv.exists();
                }
                if (kml != null && kml.exists() && gpx != null && gpx.exists() && csv != null) {
                    csv.exists();
                }
                if (nmea != null && nmea.exists() && kml != null && kml.exists() && gpx != null && gpx.exists() && csv != null) {
                    csv.exists();
                }
                HashMap summary;
                String category;
                String fromCity;
                String duration;
                String length;
                String speed;
                String steps;
                String toCity;
                String name;
                String poi;
                // The summary is parsed only for entries that are not txt or nmea, and used only
                // when FoundSummary is "true". Otherwise every field is empty and POI is "0".
                if (!node.getName().endsWith(".txt") && !node.getName().endsWith(".nmea")
                        && Boolean.parseBoolean((String) (summary = AppUtils.parseTrackSummary(node, getApplicationContext())).get("FoundSummary"))) {
                    name = (String) summary.get("Name");
                    duration = (String) summary.get("Duration");
                    length = (String) summary.get("Length");
                    speed = (String) summary.get("Speed");
                    poi = (String) summary.get("POI");
                    category = (String) summary.get("Category");
                    String from = (String) summary.get("From");
                    String to = (String) summary.get("To");
                    fromCity = (String) summary.get("FromCity");
                    toCity = (String) summary.get("ToCity");
                    if (summary.containsKey("Steps") && !((String) summary.get("Steps")).equalsIgnoreCase("")) {
                        steps = StringConcat.append(new StringBuilder(), (String) summary.get("Steps"), " steps");
                    } else {
                        steps = "";
                    }
                } else {
                    category = "";
                    fromCity = "";
                    name = "";
                    toCity = "";
                    steps = "";
                    length = "";
                    poi = "0";
                    speed = "";
                    duration = "";
                }
                // A missing name falls back to the name part that parseFileNameParts extracts from
                // the file name.
                if (name == null || name.equals("")) {
                    name = (String) AppUtils.parseFileNameParts(node.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "")
                            .replace(".gpx", "").replace(".csv", ""), "").name;
                }
                // The start column shows the node's modification time as day.month.year
                // hours:minutes:seconds.
                DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                double lengthValue = 0.0;
                double speedValue;
                // A parse failure sets speed to 0 and keeps any length already parsed: "12.5" with
                // "abc" gives length 12.5 and speed 0. If the length itself fails, both end up 0.
                try {
                    if (!length.equals("")) {
                        lengthValue = Double.parseDouble(length);
                    } else {
                        lengthValue = 0.0;
                    }
                    if (!speed.equals("")) {
                        speedValue = Double.parseDouble(speed);
                    } else {
                        speedValue = 0.0;
                    }
                } catch (Exception e) {
                    speedValue = 0.0;
                }
                // An empty duration shows as "00:00:00".
                if (duration == null || duration.equals("")) {
                    duration = "00:00:00";
                }
                String categoryText = !category.equalsIgnoreCase("")
                        ? getString(R.string.category_, AppUtils.translateKey(category)) : "";
                String fromTo;
                // The from-to text appears only when both cities are set, for example "Home -
                // Work".
                if (!fromCity.equals("") && !toCity.equals("")) {
                    fromTo = StringConcat.concat(fromCity, " - ", toCity);
                } else {
                    fromTo = "";
                }
                // The path column comes from the URI's last path segment passed through
                // shortenPath, and the row's check starts as "0".
                addRow(logAdapter, rows, "", name, shortenPath(node.getUri().getLastPathSegment()), AppUtils.formatBytes("-", nmeaSize),
                        AppUtils.formatBytes("-", kmlSize), AppUtils.formatBytes("-", gpxSize), AppUtils.formatBytes("-", csvSize),
                        format.format(new Date(node.lastModified())), steps, duration, AppUtils.formatDistanceAuto(lengthValue),
                        AppUtils.formatSpeedKmh(speedValue), AppUtils.formatDistanceImperial(lengthValue),
                        AppUtils.formatMph(speedValue), getString(R.string.pois_, poi), categoryText, "0", fromTo);
            }
        } else {
            // Plain-file branch. fileMap is keyed by full path without extension, so tracks with
            // the same name in different folders stay apart.
            this.fileMap = new HashMap<>();
            // A null listing becomes an empty array, so no rows are added and logFiles is non-null
            // for later indexing.
            if (logFiles == null) {
                logFiles = new File[0];
            }
            // keep one entry per track, preferring kml over gpx over nmea/txt over csv
            for (File file : logFiles) {
                if (!file.isDirectory()) {
                    String base = file.getPath().replace(".kml", "").replace(".txt", "").replace(".nmea", "")
                            .replace(".gpx", "").replace(".csv", "");
                    if (this.fileMap.containsKey(base)) {
                        File existing = this.fileMap.get(base);
                        if (file.getName().endsWith(".kml")) {
                            if (existing.getName().endsWith(".csv")) {
                                this.fileMap.put(base, file);
                            }
                            if (existing.getName().endsWith(".txt") || existing.getName().endsWith(".nmea")) {
                                this.fileMap.put(base, file);
                            }
                            if (existing.getName().endsWith(".gpx")) {
                                this.fileMap.put(base, file);
                            }
                        }
                        if (file.getName().endsWith(".gpx")) {
                            if (existing.getName().endsWith(".csv")) {
                                this.fileMap.put(base, file);
                            }
                            if (existing.getName().endsWith(".txt") || existing.getName().endsWith(".nmea")) {
                                this.fileMap.put(base, file);
                            }
                        }
                    } else {
                        this.fileMap.put(base, file);
                    }
                }
            }
            // Same priority rules as the tree branch; this array replaces the raw listing and
            // defines logFiles[i].
            logFiles = this.fileMap.values().toArray(new File[this.fileMap.size()]);
            Pattern pattern = Pattern.compile("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]_[0-9][0-9][0-9][0-9][0-9][0-9]");
            Arrays.sort(logFiles, new FileDateComparator(pattern));
            for (File file : logFiles) {
                file.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "").replace(".gpx", "")
                        .replace(".csv", "");
                String base = file.getPath().replace(".kml", "").replace(".txt", "").replace(".nmea", "")
                        .replace(".gpx", "").replace(".csv", "");
                // Sizes come from sibling files built from the base path, with ".nmea" used over
                // ".txt" when it exists.
                File nmeaFile = new File(KeyBuilder.withSuffix(base, ".txt"));
                File nmea = new File(KeyBuilder.withSuffix(base, ".nmea"));
                if (nmea.exists()) {
                    nmeaFile = nmea;
                }
                File kmlFile = new File(KeyBuilder.withSuffix(base, ".kml"));
                File gpxFile = new File(KeyBuilder.withSuffix(base, ".gpx"));
                File csvFile = new File(KeyBuilder.withSuffix(base, ".csv"));
                long nmeaSize;
                if (nmeaFile.exists()) {
                    nmeaSize = nmeaFile.length();
                } else {
                    nmeaSize = 0L;
                }
                long kmlSize;
                if (kmlFile.exists()) {
                    kmlSize = kmlFile.length();
                } else {
                    kmlSize = 0L;
                }
                long gpxSize;
                if (gpxFile.exists()) {
                    gpxSize = gpxFile.length();
                } else {
                    gpxSize = 0L;
                }
                long csvSize = csvFile.exists() ? csvFile.length() : 0L;
                if (nmeaFile.exists()) {
                    kmlFile.exists();
                }
                if (nmeaFile.exists()) {
                    gpxFile.exists();
                }
                if (nmeaFile.exists()) {
                    csvFile.exists();
                }
                if (kmlFile.exists()) {
                    gpxFile.exists();
                }
                if (kmlFile.exists()) {
                    csvFile.exists();
                }
                if (gpxFile.exists()) {
                    csvFile.exists();
                }
                if (nmeaFile.exists() && kmlFile.exists()) {
                    gpxFile.exists();
                }
                if (nmeaFile.exists() && kmlFile.exists()) {
                    csvFile.exists();
                }
                if (nmeaFile.exists() && gpxFile.exists()) {
                    csvFile.exists();
                }
                if (kmlFile.exists() && gpxFile.exists()) {
                    csvFile.exists();
                }
                if (nmeaFile.exists() && kmlFile.exists() && gpxFile.exists()) {
                    csvFile.exists();
                }
                HashMap summary;
                String length;
                String speed;
                String duration;
                String toCity;
                String steps;
                String name;
                String fromCity;
                String category;
                String poi;
                // The summary is read from the file for kml, gpx and csv entries, under the same
                // rules as the tree branch.
                if (!file.getName().endsWith(".txt") && !file.getName().endsWith(".nmea")
                        && Boolean.parseBoolean((String) (summary = AppUtils.parseTrackSummaryFile(file)).get("FoundSummary"))) {
                    name = (String) summary.get("Name");
                    duration = (String) summary.get("Duration");
                    length = (String) summary.get("Length");
                    speed = (String) summary.get("Speed");
                    poi = (String) summary.get("POI");
                    category = (String) summary.get("Category");
                    String from = (String) summary.get("From");
                    String to = (String) summary.get("To");
                    fromCity = (String) summary.get("FromCity");
                    toCity = (String) summary.get("ToCity");
                    if (summary.containsKey("Steps") && !((String) summary.get("Steps")).equalsIgnoreCase("")) {
                        steps = StringConcat.append(new StringBuilder(), (String) summary.get("Steps"), " steps");
                    } else {
                        steps = "";
                    }
                } else {
                    name = "";
                    length = "";
                    steps = "";
                    poi = "0";
                    toCity = "";
                    duration = "";
                    speed = "";
                    category = "";
                    fromCity = "";
                }
                if (name == null || name.equals("")) {
                    name = (String) AppUtils.parseFileNameParts(file.getName().replace(".kml", "").replace(".txt", "").replace(".nmea", "")
                            .replace(".gpx", "").replace(".csv", ""), "").name;
                }
                DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                double lengthValue = 0.0;
                double speedValue;
                try {
                    if (!length.equals("")) {
                        lengthValue = Double.parseDouble(length);
                    } else {
                        lengthValue = 0.0;
                    }
                    if (!speed.equals("")) {
                        speedValue = Double.parseDouble(speed);
                    } else {
                        speedValue = 0.0;
                    }
                } catch (Exception e) {
                    speedValue = 0.0;
                }
                String durationText = duration != null && !duration.equals("") ? duration : "00:00:00";
                String categoryText;
                if (!category.equalsIgnoreCase("")) {
                    categoryText = getString(R.string.category_, AppUtils.translateKey(category));
                } else {
                    categoryText = "";
                }
                String fromTo = !fromCity.equals("") && !toCity.equals("") ? StringConcat.concat(fromCity, " - ", toCity) : "";
                // The path column is the full file path passed through shortenPath.
                addRow(logAdapter, rows, "", name, shortenPath(file.getPath()), AppUtils.formatBytes("-", nmeaSize),
                        AppUtils.formatBytes("-", kmlSize), AppUtils.formatBytes("-", gpxSize), AppUtils.formatBytes("-", csvSize),
                        format.format(new Date(file.lastModified())), steps, durationText, AppUtils.formatDistanceAuto(lengthValue),
                        AppUtils.formatSpeedKmh(speedValue), AppUtils.formatDistanceImperial(lengthValue),
                        AppUtils.formatMph(speedValue), getString(R.string.pois_, poi), categoryText, "0", fromTo);
            }
        }
        // Elapsed nanoseconds divided by 1E09 gives seconds, so 250,000,000 ns shows as 0.25.
        AppLog.toast(this, tag, "Populatelist took: " + (System.nanoTime() - startTime) / 1E09, 2);
    }
}

package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.position.AdvLocation;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AppUtils {

    public static AdvLocation lastLocation;
    public static CacheStore cacheStore;
    public static boolean logEnabled;
    public static String currentTitle;
    public static boolean loggingEnabled = true;
    public static boolean autoSave = true;
    public static boolean found;
    public static String currentTrackName;
    public static final SatelliteTable appState;
    public static final boolean debugBuild;
    public static AppSettings appSettings;
    public static boolean starting;
    public static boolean verbose;
    public static float lastAccuracy;
    public static double lastLatitude;
    public static double lastLongitude;
    public static File logFile;
    public static int retryCount;
    public static String distanceLabel;
    public static boolean pendingSuffix;
    public static boolean autoStart;
    public static final String altitudeLabel;
    public static boolean dialogShown;
    public static final String logTag;
    public static String appVersion;
    public static int lastErrorLine;
    public static String exportPath;
    public static String importPath;
    public static final String defaultSeparator;
    public static long startTime;
    public static final SimpleDateFormat timeFormat;
    public static int lastIndex;
    public static final HashMap buttonStates;
    public static final HashMap iconCache;
    public static final HashMap colorCache;
    public static final HashMap nameCache;
    public static final HashMap typeCache;
    public static ConcurrentHashMap pendingRequests;

    /**
     * Composes a plain-text share intent for a point. The point's own name wins, and the nearby
     * place's name is used only when the point has none. city.name must be non-null whenever city
     * is non-null.
     */
    public static void sharePlace(final TrackPoint2 point, final Context c,
                                  final String extraText, final GeocodeResult city) {
        // An empty recipient preference still yields one empty address, because "".split(",")
        // returns [""]. A null preference would throw.
        final String recipients = Prefs2.prefs_autosend_to;

        // Subject: point name, else the name of the nearby place
        String subjectName = "";
        if (point.name != null && !point.name.equalsIgnoreCase("")) {
            subjectName = ": " + point.name;
        }
        if (subjectName.equalsIgnoreCase("") && city != null && !city.name.equalsIgnoreCase("")) {
            subjectName = ": " + city.name;
        }
        final String subject = "Ultra GPS Logger: Place/POI".concat(subjectName);

        // The query always ends in "?" or "&" so that "lat=" can follow directly. A named point
        // gives "?name=Old+Mill&lat=…", since URLEncoder turns spaces into "+". Without a name it
        // gives "?lat=…".
        String query = "?";
        if (point.name != null && !point.name.equalsIgnoreCase("")) {
            query = "?name=" + URLEncoder.encode(point.name) + "&";
        }
        if (query.equalsIgnoreCase("?") && city != null && !city.name.equalsIgnoreCase("")) {
            query = "?name=" + URLEncoder.encode(city.name) + "&";
        }

        final String lat = AppUtils.formatCoordinate(point.latitude);
        final String lon = AppUtils.formatCoordinate(point.longitude);
        final String poiUrl = "https://places.example/poi" + query + "lat=" + lat + "&lon=" + lon;
        final String mapUrl = "https://maps.places.example/view" + query + "lat=" + lat + "&lon=" + lon;

        String nameLine = "";
        if (point.name != null && !point.name.equalsIgnoreCase("")) {
            nameLine = "\n\nName: " + point.name;
        }
        if (nameLine.equalsIgnoreCase("") && city != null && !city.name.equalsIgnoreCase("")) {
            nameLine = "\n\nName: " + city.name;
        }

        String body = "A place worth sharing: " + nameLine + "\n\nLocation: " + lat + ", " + lon
                + "\n\n" + poiUrl + "\n\n" + mapUrl;
        // Extra text, such as the dialog's info block, goes after both links and before the
        // closing line.
        if (extraText != null && !extraText.equalsIgnoreCase("")) {
            body = body + "\n\n" + extraText;
        }
        body = body.concat("\n\nShared via Ultra GPS Logger");

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients.split(","));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        c.startActivity(Intent.createChooser(intent, c.getString(R.string.send_share)));
    }

    /**
     * Returns a comma-separated list of account names, or "" when logEnabled is off. In
     * default-account mode every account is listed with its type, without a "@" filter or
     * de-duplication. Otherwise only names containing "@" are kept.
     */
    public static String getAccountNames(final Context c,
                                         final boolean onlyDefaultAccount) {
        if (AppUtils.logEnabled) {
            String accountName = "";
            try {
                final Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
                for (final Account account : accounts) {
                    if (!account.name.contains("@") && !onlyDefaultAccount) {
                        continue;
                    }
                    if (onlyDefaultAccount) {
                        accountName += account.name + "[" + account.type + "], ";
                    } else if (!accountName.contains(account.name)) {
                        accountName += account.name + ", ";
                    }
                }

                // The second query returns all account types, so entries from the first loop may
                // come back here.
                final Account[] accounts2 = AccountManager.get(c).getAccounts();
                for (final Account account : accounts2) {
                    if (!account.name.contains("@") && !onlyDefaultAccount) {
                        continue;
                    }
                    if (onlyDefaultAccount) {
                        accountName += account.name + "[" + account.type + "], ";
                    } else if (!accountName.contains(account.name)) {
                        accountName += account.name + ", ";
                    }
                }
            } catch (final Exception e) {
                AppLog.log(AppUtils.logTag, "Error Account retrieval: " + e.toString(), true);
                AppLog.log(AppUtils.logTag, "Avl: " + AppUtils.getFreeSpaceMb(Prefs2.resolveStorageDir(true, false)), true);

                final CrashReporter handler = new CrashReporter(c);
                handler.mode = "Support.java - Special logging A1";
                handler.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
                handler.email = "error";
                handler.buildReport(Thread.currentThread(), e, true);
            }

            // Each entry was appended with a trailing ", ", and that separator is trimmed here.
            accountName = AppUtils.stripSurrounding(accountName, ", ");
            // The configured user is appended when it is not already in the list. The "[CHOOSEN]"
            // marker is added only in default-account mode.
            if (Prefs2.prefs_user != null && !accountName.contains(Prefs2.prefs_user)) {
                final String addition = onlyDefaultAccount ? "[CHOOSEN]" : "";
                if (accountName.equalsIgnoreCase("")) {
                    accountName = accountName + Prefs2.prefs_user + addition;
                } else {
                    accountName = accountName + ", " + Prefs2.prefs_user + addition;
                }
            }
            return accountName;
        } else {
            return "";
        }
    }

    /**
     * Uses no zone suffix, keeps seconds and passes precision 0. The zone ID goes through
     * TimeZone.getTimeZone, which falls back to GMT for an unknown ID.
     */
    public static String formatTime(final Date date, final String timeZoneStr, final boolean useLocalFormat) {
        return AppUtils.formatTimeInZone(date, timeZoneStr, useLocalFormat, false, false, 0);
    }

    /**
     * Any exception while building or showing the dialog ends in a "no internet connection" toast
     * rather than a crash.
     */
    public static void showNearestPlaceDialog(final Context c, final GPSService gpsservice, final TrackPoint2 point) {
        try {
            GPSService.lastStatusId = Prefs2.prefs_nearest_place_dlg;
            GPSService.lookupVersion++;

            GeocodeResult city = gpsservice.resolveCityLocation(point, 3, true);

            String info = "";

            if (city != null) {
                info = city.infoText != null ? city.infoText : city.title;

                String sunriseString = "";
                String sunsetString = "";

                // If the sun times fail, both strings are blanked and the info shows neither. One
                // time is never shown without the other.
                try {
                    final Date sunrise = ErrorFactory.getSunrise(point.latitude, point.longitude, new Date(),
                            TimeZone.getTimeZone(city.timeZoneId));
                    final Date sunset = ErrorFactory.getSunset(point.latitude, point.longitude, new Date(),
                            TimeZone.getTimeZone(city.timeZoneId));
                    sunriseString = AppUtils.formatTime(sunrise, city.timeZoneId, true);
                    sunsetString = AppUtils.formatTime(sunset, city.timeZoneId, true);
                } catch (final Exception e) {
                    sunriseString = "";
                    sunsetString = "";
                }

                if (!sunriseString.equalsIgnoreCase("") && !sunsetString.equalsIgnoreCase("")) {
                    info +=
                            c.getString(R.string._sunrise_) + " " + sunriseString
                                    + c.getString(R.string._sunset_) + " " + sunsetString;
                    // Moon data is appended only when sun times were available.
                    if (Prefs2.prefs_moon_data) {
                        info += "\n" + GPSService.getMoonInfo(new Date(), point.latitude, point.longitude,
                                point.altitude, TimeZone.getTimeZone(point.nearestCity.timeZoneId));
                    }
                }
                // Address lines are added only for type 3 results, and only when at least one line
                // is non-empty.
                if (city.type == 3) {

                    String addressLine0 = "";
                    String addressLine1 = "";
                    String addressLine2 = "";
                    if (city.address.getAddressLine(0) != null) {
                        addressLine0 = city.address.getAddressLine(0);
                    }
                    if (city.address.getAddressLine(1) != null) {
                        addressLine1 = city.address.getAddressLine(1);
                    }
                    if (city.address.getAddressLine(2) != null) {
                        addressLine2 = city.address.getAddressLine(2);
                    }
                    if (addressLine0 == null) {
                        addressLine0 = "";
                    }
                    if (addressLine1 == null) {
                        addressLine0 = "";
                    }
                    if (addressLine2 == null) {
                        addressLine0 = "";
                    }

                    if (!addressLine0.equalsIgnoreCase("") || !addressLine1
                            .equalsIgnoreCase("") || !addressLine2
                            .equalsIgnoreCase("")) {
                        info += "\n\n";
                        info += addressLine0 + "\n" + addressLine1 + "\n" + addressLine2;
                    }
                }
            } else {
                info += c.getString(R.string.no_city_nearby_);
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setTitle(R.string.address).setMessage(info);

            // The preference value indexes the nearest_place string array, so it must stay within
            // that array's bounds.
            final int value = Prefs2.prefs_nearest_place_dlg;
            final String[] translation = c.getResources().getStringArray(R.array.nearest_place);
            // A one-element array lets the click listener and the dismiss listener share one
            // mutable flag.
            final boolean[] stateStarted = new boolean[1];
            stateStarted[0] = false;
            builder.setNeutralButton(translation[value], new NearestPlaceClickListener(stateStarted, value, translation, c, gpsservice, point));
            builder.setOnDismissListener(new NearestPlaceDismissListener(stateStarted));
            builder.setPositiveButton(R.string.ok, new DialogButtonListener(5));
            builder.setNegativeButton(R.string.send_share, new SharePlaceClickListener(point, c, info, city));

            // Offer the outline only for a place (or its parent) known to the database
            Button showOutline = null;
            // If the place is not in the database, its parent is tried instead. If neither is
            // found, city becomes null and no outline button is offered.
            if (city != null && !gpsservice.existsInDatabase(city)) {
                city = (city.parent != null && gpsservice.existsInDatabase(city.parent))
                        ? city.parent : null;
            }
            if (city != null) {
                showOutline = new Button(c);
                showOutline.setText(R.string.show_park_outline);

                final LinearLayout ll = new LinearLayout(c);
                ll.setOrientation(LinearLayout.VERTICAL);
                // Converts 12 dp to pixels with rounding. At density 2.0 this gives 12 * 2.0 + 0.5
                // = 24.5, which truncates to 24 px.
                final int p = (int) (12 * c.getResources().getDisplayMetrics().density + 0.5);
                ll.setPadding(p, 0, p, 0);
                ll.addView(showOutline);

                builder.setView(ll);
            }

            final AlertDialog alert = builder.create();

            // The outline listener receives the created dialog, so it can only be attached after
            // create().
            if (showOutline != null) {
                showOutline.setOnClickListener(new CityOutlineClickListener(gpsservice, city, alert, c));
            }

            alert.show();
        } catch (Exception e) {
            Toast.makeText(c, R.string.no_internet_connection_, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the distinct account names that contain "@", plus the configured user if absent.
     * Returns an empty list when logEnabled is off. On error the names gathered so far are
     * returned.
     */
    public static ArrayList getAccountList(final Context c) {
        if (AppUtils.logEnabled) {
            final ArrayList accountNames = new ArrayList();
            try {
                final Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
                for (final Account account : accounts) {
                    if (account.name.contains("@")) {
                        if (!accountNames.contains(account.name)) {
                            accountNames.add(account.name);
                        }
                    }
                }

                final Account[] accounts2 = AccountManager.get(c).getAccounts();
                for (final Account account : accounts2) {
                    if (account.name.contains("@")) {
                        if (!accountNames.contains(account.name)) {
                            accountNames.add(account.name);
                        }
                    }
                }
            } catch (final Exception e) {
                AppLog.log(AppUtils.logTag, "Error Account retrieval: " + e.toString(), true);
                AppLog.log(AppUtils.logTag, "Avl: " + AppUtils.getFreeSpaceMb(Prefs2.resolveStorageDir(true, false)), true);

                final CrashReporter handler = new CrashReporter(c);
                handler.mode = "Support.java - Special logging A2";
                handler.version = AppUtils.appVersion + " - " + AppUtils.lastErrorLine;
                handler.email = "error";
                handler.buildReport(Thread.currentThread(), e, true);
            }
            if (Prefs2.prefs_user != null && !accountNames.contains(Prefs2.prefs_user)) {
                accountNames.add(Prefs2.prefs_user);
            }

            return accountNames;
        } else {
            return new ArrayList();
        }
    }

    public static String formatTimeInZone(final Date date,
                                          final String timeZoneStr, final boolean useLocalFormat,
                                          final boolean showTimeZone, final boolean omitSeconds,
                                          final int precision) {
        return AppUtils.formatDate(date,
                TimeZone.getTimeZone(timeZoneStr), useLocalFormat,
                showTimeZone, omitSeconds, precision);
    }

    /**
     * Builds the start/resume track dialog. A null resumeTrackName means a new track. A non-null
     * destinationDir overrides the folder preselection.
     */
    public static void showStartTrackDialog(final Context context,
                                            final GPSService gpsservice, final String resumeTrackName,
                                            final String destinationDir) {
        Prefs2.loadPreferences();

        final Dialog dialog = AppUtils.createDialog(context);

        if (resumeTrackName == null) {
            dialog.setContentView(R.layout.new_dlg);
        } else {
            dialog.setContentView(R.layout.resume_dlg);
        }

        dialog.setTitle(R.string.start_track_log);
        dialog.setCancelable(true);

        final CheckBox checkboxNMEA = (CheckBox) dialog.findViewById(R.id.CheckBox_NMEA);
        final CheckBox checkboxKML = (CheckBox) dialog.findViewById(R.id.CheckBox_KML);
        final CheckBox checkboxGPX = (CheckBox) dialog.findViewById(R.id.CheckBox_GPX);
        final CheckBox checkboxCSV = (CheckBox) dialog.findViewById(R.id.CheckBox_CSV);

        checkboxNMEA.setChecked(Prefs2.prefs_log_nmea);
        checkboxKML.setChecked(Prefs2.prefs_log_kml);
        checkboxGPX.setChecked(Prefs2.prefs_log_gpx);
        checkboxCSV.setChecked(Prefs2.prefs_log_csv);

        final EditText editTextName = (EditText) dialog.findViewById(R.id.EditText_name);
        editTextName.setSingleLine();
        editTextName.setKeyListener(new TrackNameKeyListener());
        editTextName.requestFocus();
        editTextName.setText(Prefs2.prefs_default_name);

        if (resumeTrackName != null) {
            editTextName.setText(resumeTrackName);
        }
        editTextName.setSelection(editTextName.getText().length());

        // The second name field exists only in some layouts, so it may be null.
        final EditText editTextHiddenName = (EditText) dialog.findViewById(R.id.EditText_name2);

        if (editTextHiddenName != null) {
            editTextHiddenName.setSingleLine();
            editTextHiddenName.setKeyListener(new PasswordKeyFilter(1));
            editTextHiddenName.requestFocus();
            editTextHiddenName.setText("#NxtCity#");
            editTextHiddenName.setSelection(editTextHiddenName.getText().length());
        }

        final Button getCityButton = (Button) dialog.findViewById(R.id.getcity);
        getCityButton.setOnClickListener(new NearbyCityClickListener(gpsservice, editTextName, context));

        final ArrayList categories = AppUtils.getTranslatedNames();

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        final String[] catArray;

        // With activity recognition on, the category list becomes the single "[auto define]"
        // entry. The selection at the end then points to index 0.
        if (Prefs2.prefs_activity_recognition > 0) {
            categories.clear();
            categories.add("[auto define]");
        }
        catArray = (String[]) categories
                .toArray(new String[categories.size()]);

        final ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item,
                        android.R.id.text1, catArray);
        if (Prefs2.prefs_theme == 1 || Prefs2.prefs_theme == 2) {
            adapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        } else {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        spinner.setAdapter(adapter);

        // Select default category
        if (Prefs2.prefs_default_cat.equalsIgnoreCase("[Last used]")) {
            if (!Prefs2.prefs_last_cat.equalsIgnoreCase("")) {
                int used_id = 0;
                for (int i = 0; i < catArray.length; i++) {
                    if (Prefs2.prefs_last_cat.equalsIgnoreCase(
                            AppUtils.translateKeySecondary(catArray[i]))) {
                        used_id = i;
                    }
                }
                spinner.setSelection(used_id);
            }
        } else if (!Prefs2.prefs_default_cat.equalsIgnoreCase("")) {
            int default_cat_id = 0;
            for (int i = 0; i < catArray.length; i++) {
                if (Prefs2.prefs_default_cat.equalsIgnoreCase(
                        AppUtils.translateKeySecondary(catArray[i]))) {
                    default_cat_id = i;
                }
            }
            spinner.setSelection(default_cat_id);
        }
        if (Prefs2.prefs_activity_recognition > 0) {
            spinner.setSelection(catArray.length - 1);
        }
        File[] dirs = Prefs2.resolveStorageDir(true, false).listFiles();
        final ArrayList subdirList = new ArrayList();
        // The file system listing is used when it returned entries, when autoSave is off, or on
        // legacy storage. Otherwise subfolders come from the SAF tree.
        if (dirs != null || !AppUtils.autoSave || AppLog.isLegacyStorage()) {
            final boolean isAdvancedUser = AppLog.isAdvancedUser();
            if (dirs == null) {
                AppLog.log(AppUtils.logTag, "Shound not geht here...", true);
            } else {
                for (final File file : dirs) {
                    if (file.isDirectory()) {
                        // "cache" is listed only for advanced users. "userpois", "maps" and
                        // "backups" are always excluded.
                        if (!file.getName().equalsIgnoreCase("cache") || isAdvancedUser) {
                            if (!file.getName().equalsIgnoreCase("userpois") && !file.getName().equalsIgnoreCase("maps") && !file.getName().equalsIgnoreCase("backups")) {
                                subdirList.add(file);
                            }
                        }
                    }
                }
            }
        } else if (!Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
            AppLog.log("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - FileSelect", true);
            try {
                final DocumentNode rootFolder = DocumentNode.fromTreeUri(context, Uri.parse(Prefs2.prefs_log_dir_SAF));

                final long start = System.nanoTime();

                final DocumentNode[] dirsSAF = rootFolder.listFiles();

                final long elapsed = System.nanoTime() - start;
                AppLog.log("SAF", "elapsed = " + elapsed, true);

                for (final DocumentNode file : dirsSAF) {
                    if (file.isDirectory()) {
                        if (!file.getName().equalsIgnoreCase("cache") && !file.getName().equalsIgnoreCase("userpois") && !file.getName().equalsIgnoreCase("maps") && !file.getName().equalsIgnoreCase("backups")) {
                            // SAF subfolders are wrapped as File objects only to carry their name
                            // for sorting and display.
                            subdirList.add(new File(file.getName()));
                        }
                    }
                }
            } catch (final Exception e) {
                AppLog.logError("SAF", "listing failed - DocumentFile", e);
            }
        }

        String defaultFolder = Prefs2.prefs_def_folder;

        final File[] centralArray2 = (File[]) subdirList
                .toArray(new File[subdirList.size()]);
        // The storage root always comes first, then the sorted subfolders. SAF names added below
        // follow after these.
        Arrays.sort(centralArray2, new FileComparator(2));
        final ArrayList folders = new ArrayList();
        folders.add(Prefs2.resolveStorageDir(true, false).getName());
        for (final File file : centralArray2) {
            folders.add(file.getName());
        }


        final Spinner folderSpinner = (Spinner) dialog.findViewById(R.id.spinner2);

        // Folder to preselect; SAF folders may replace the configured default
        String selectedFolder;
        // A default folder containing a colon is replaced by the display name of the persisted SAF
        // tree.
        if (Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
            final Uri reqdTreeUri = Prefs2.getPersistedTreeUri(context);
            if (reqdTreeUri != null) {
                final SafTreeFolder docFile = DocumentFileUtils.fromTreeUri(context, reqdTreeUri);
                final String name = docFile.getName() + " [SAF]";
                if (AppUtils.hasColon(defaultFolder)) {
                    defaultFolder = name;
                }
                folders.add(name);
            }
            selectedFolder = defaultFolder;
        } else {
            if (AppUtils.autoSave && !AppLog.isLegacyStorage() && !Prefs2.prefs_log_dir_SAF.equalsIgnoreCase("")) {
                AppLog.log("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - Add Main SAF Folder - Support", true);
                final Uri reqdTreeUri = Prefs2.getPersistedTreeUri(context);
                if (reqdTreeUri != null) {
                    final SafTreeFolder docFile = DocumentFileUtils.fromTreeUri(context, reqdTreeUri);
                    final String name = docFile.getName() + " [SAF]";
                    if (AppUtils.hasColon(defaultFolder)) {
                        selectedFolder = name;
                    } else {
                        selectedFolder = defaultFolder;
                    }
                    folders.add(name);
                } else {
                    selectedFolder = defaultFolder;
                }

                AppLog.log("SAF", "P.prefs_log_dir_SAF try to list DocumentFile - Add Sub SAF folder - Support", true);
                try {
                    final SafTreeFolder rootFolder = DocumentFileUtils.fromTreeUri(context, Uri.parse(Prefs2.prefs_log_dir_SAF));
                    final long start = System.nanoTime();
                    final DocumentFileUtils[] dirsSAF = rootFolder.listFiles();
                    final long elapsed = System.nanoTime() - start;
                    AppLog.log("SAF", "elapsed = " + elapsed, true);

                    for (final DocumentFileUtils file : dirsSAF) {
                        if (file.isDirectory()) {
                            if (!file.getName().equalsIgnoreCase("cache") && !file.getName().equalsIgnoreCase("userpois") && !file.getName().equalsIgnoreCase("maps") && !file.getName().equalsIgnoreCase("backups")) {
                                final String name = file.getName() + " [SAF]";
                                // A colon default selects the SAF subfolder whose name ends the
                                // default path, compared case-insensitively.
                                if (hasColon(defaultFolder)) {
                                    if (defaultFolder.toLowerCase().endsWith(file.getName().toLowerCase())) {
                                        selectedFolder = name;
                                    }
                                }
                                folders.add(name);
                            }
                        }
                    }
                } catch (final Exception e) {
                    AppLog.logError("SAF", "listing failed - DocumentFile", e);
                }


            } else {
                selectedFolder = defaultFolder;
            }
        }

        final ArrayAdapter<String> folderAdapter =
                new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item,
                        (String[]) folders.toArray(new String[folders.size()]));
        if (Prefs2.prefs_theme == 1 || Prefs2.prefs_theme == 2) {
            folderAdapter.setDropDownViewResource(R.layout.spinner_holo_dark_dropdown_item);
        } else {
            folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        folderSpinner.setAdapter(folderAdapter);


        // A resumed track keeps its name and folder, so folder choice and city lookup are hidden
        // and the name is locked.
        if (resumeTrackName != null) {
            dialog.findViewById(R.id.TextView_spinner2).setVisibility(View.GONE);
            folderSpinner.setVisibility(View.GONE);

            editTextName.setEnabled(false);
            editTextName.setTextSize(14);

            getCityButton.setVisibility(View.GONE);
        }

        // Find default folder to show as preselection
        int position_list_default_folder = -1;
        // Matching ignores case and the last match wins. With no match, the spinner keeps its own
        // initial selection.
        int position_pos = 0;
        for (final Object folder : folders) {
            if (((String) folder).equalsIgnoreCase(selectedFolder)) {
                position_list_default_folder = position_pos;
            }
            position_pos++;
        }

        // An explicit destination overrides the default, but only when it matches a listed folder.
        if (destinationDir != null) {
            position_pos = 0;
            for (final Object folder : folders) {
                if (((String) folder).equalsIgnoreCase(destinationDir)) {
                    position_list_default_folder = position_pos;
                }
                position_pos++;
            }
        }

        if (position_list_default_folder != -1) {
            folderSpinner.setSelection(position_list_default_folder);
        }

        final Button buttonStart = (Button) dialog.findViewById(R.id.ButtonStart);
        buttonStart.setOnClickListener(new ExportClickListener(context, dialog, checkboxNMEA, checkboxKML, checkboxGPX, checkboxCSV, spinner, folderSpinner, editTextName, editTextHiddenName, gpsservice));

        final Button buttonCancel = (Button) dialog.findViewById(R.id.ButtonCancel);
        buttonCancel.setOnClickListener(new CancelStartClickListener(dialog, gpsservice));
        spinner.setOnItemSelectedListener(new CategorySelectedListener(buttonStart, buttonCancel));
        folderSpinner.setOnItemSelectedListener(new FolderSelectedListener(buttonStart, buttonCancel));
        dialog.setOnCancelListener(new StartCancelListener(gpsservice));
        dialog.setOnDismissListener(new StartDismissListener(gpsservice));

        // A system alert window type lets the dialog appear over other apps when that option is
        // on.
        if (AppUtils.useSystemAlertWindow()) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        editTextName.setSelection(editTextName.getText().length());

        // Ask for a fresh fix when the last known location is older than 25 seconds
        final Location loc = AppUtils.resolveLastLocation(null, false);
        // The location's age is measured against the last fix time, not against now. With the last
        // fix at 100000 ms, a location stamped 75000 ms or earlier triggers a rate adjustment.
        if (loc == null || loc.getTime() <= gpsservice.getLastFixDate().getTime() - 25000L) {
            gpsservice.adjustUpdateRate(null, true);
        }
        dialog.show();

        // The updater is created after show() and is kept in a static field so that it can be
        // reached after this method returns.
        AppUtils.cacheStore = new StartDialogUpdater(gpsservice, context, dialog, editTextName, editTextHiddenName);
        dialog.setOnDismissListener(new UpdaterDismissListener());
        AppUtils.cacheStore.start();
    }

}

/*
 * Every logging entry, under its many alias names, ends in the synchronized write. It prints to
 * logcat and, while debugWriter is open, appends a timestamped line with any stack trace to the
 * debug file and flushes it. Methods that take a level go through atLevel, which picks the
 * priority and whether a toast is shown on the main thread. Debug mode is read from the marker
 * file on each call, and setDebugEnabled keeps the marker and the writer in step. The first
 * context seen is remembered as appContext for the storage and permission checks, which also
 * report the platform version's storage rules.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logging helper: messages go to logcat and, while debug mode is on, to the debug log
 * file. Debug mode is on while the marker file "<logPrefix>_debug.txt" lies in the log folder.
 * Level arguments: 1 shows a toast to the user, 2 is a debug line, 3 is a verbose line.
 */
public final class AppLog {
    /**
     * Fallback tag for calls passing a null tag, and the tag of this helper's own warnings.
     */
    public static String tag = "UGL";
    public static String prefix = "UGL";
    public static String suffix = "";
    public static String logPrefix = "UGL";
    /**
     * Either flag enables VERBOSE lines through isVerbose; isEnabled reports only verboseMessages.
     */
    public static boolean verbose;
    public static boolean verboseMessages;
    /**
     * Set by initLogFile on a successful open and cleared by closeLogFile.
     */
    public static boolean fileLogging;
    public static boolean nmeaDisabled;
    /** The open debug log, null while file logging is off. */
    public static BufferedWriter debugWriter;
    /** The file debugWriter writes to. */
    public static File debugLog;

    /**
     * Application context taken from the first non-null context passed to remember. Until then
     * getStorageRoot gives null and hasStoragePermission may give false.
     */
    private static Context appContext;
    /**
     * SimpleDateFormat keeps state; it is used only inside the synchronized write, so two formats
     * never run at once.
     */
    private static final SimpleDateFormat lineFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private AppLog() {
    }

    // ---- writing

    private static String fullTag(String t) {
        return t == null ? tag : t;
    }

    /**
     * Synchronized on the class, like initLogFile, flushDebug and closeLogFile. Lines from several
     * threads therefore do not interleave in the file, and the writer cannot be closed halfway
     * through a line.
     */
    private static synchronized void write(int priority, String t, String msg, Throwable e) {
        // A null message is written as the text "null".
        String text = msg == null ? "null" : msg;
        if (e != null) {
            Log.println(priority, fullTag(t), text + '\n' + Log.getStackTraceString(e));
        } else {
            Log.println(priority, fullTag(t), text);
        }
        if (debugWriter != null) {
            try {
                // File lines read as the time to the millisecond, the tag, a colon and the
                // message.
                debugWriter.write(lineFormat.format(new Date()) + " " + fullTag(t) + ": " + text);
                debugWriter.newLine();
                if (e != null) {
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    debugWriter.write(sw.toString());
                }
                // Flushed after each line, so the file holds everything logged even if the process
                // ends abruptly.
                debugWriter.flush();
            } catch (IOException ex) {
                // A failed write is reported to logcat only; the writer stays open for the next
                // line.
                Log.w(tag, "debug log write failed", ex);
            }
        }
    }

    private static void remember(Context context) {
        // Only the first context is kept, and its application context is preferred so a screen is
        // not held; if that is null, the given context is kept.
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    private static void toastOnMain(final Context context, final String msg, final int duration) {
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Level 1 shows a toast and logs, 2 logs a debug line, 3 logs only in verbose mode. */
    private static void atLevel(Context context, String t, String msg, int level, int duration, boolean showToast) {
        // The context is remembered even when no toast follows.
        remember(context);
        // Levels of 0 or below act as 1 and any value above 3 acts as 3. With both verbose flags
        // off, level 3 writes nothing, while level 2 is written even with the marker absent.
        if (level <= 1) {
            write(Log.INFO, t, msg, null);
            if (showToast) {
                toastOnMain(context, msg, duration);
            }
        } else if (level == 2) {
            write(Log.DEBUG, t, msg, null);
        } else if (isVerbose()) {
            write(Log.VERBOSE, t, msg, null);
        }
    }

    // ---- plain log lines

    public static void log(String t, String msg) {
        // Most methods from here on are aliases that forward to write or atLevel, differing only
        // in priority, level, toast duration and whether a toast may show.
        write(Log.INFO, t, msg, null);
    }

    /** The boolean asks for the line only in debug mode when false. */
    public static void log(String t, String msg, boolean always) {
        if (always || isDebugMode()) {
            write(Log.INFO, t, msg, null);
        }
    }

    public static void log(String t, String msg, Throwable e) {
        // The priority follows the throwable: ERROR with a stack trace, INFO when it is null.
        write(e == null ? Log.INFO : Log.ERROR, t, msg, e);
    }

    public static void log(Context context, String t, String msg) {
        remember(context);
        write(Log.INFO, t, msg, null);
    }

    public static void log(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void log(Context context, String t, String msg, int duration, boolean showToast, int level) {
        atLevel(context, t, msg, level, duration, showToast);
    }

    public static void info(String t, String msg) {
        write(Log.INFO, t, msg, null);
    }

    public static void info(String t, String msg, boolean always) {
        log(t, msg, always);
    }

    public static void info(Context context, String t, String msg) {
        log(context, t, msg);
    }

    public static void info(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void debug(String t, String msg) {
        write(Log.DEBUG, t, msg, null);
    }

    public static void debug(String t, String msg, boolean always) {
        if (always || isDebugMode()) {
            write(Log.DEBUG, t, msg, null);
        }
    }

    public static void warn(String t, String msg) {
        write(Log.WARN, t, msg, null);
    }

    public static void warn(String t, String msg, Throwable e) {
        write(Log.WARN, t, msg, e);
    }

    public static void error(String t, String msg, Throwable e) {
        write(Log.ERROR, t, msg, e);
    }

    public static void error(String t, String msg, boolean always) {
        write(Log.ERROR, t, msg, null);
    }

    public static void verbose(String t, String msg) {
        if (isVerbose()) {
            write(Log.VERBOSE, t, msg, null);
        }
    }

    public static void logError(String t, String msg, Throwable e) {
        error(t, msg, e);
    }

    public static void logException(String t, String msg, Throwable e) {
        error(t, msg, e);
    }

    public static void logMessage(String t, String msg, boolean always) {
        log(t, msg, always);
    }

    public static void logMessage(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void logInfo(String t, String msg) {
        info(t, msg);
    }

    public static void logInfo(Context context, String t, String msg) {
        log(context, t, msg);
    }

    public static void logInfo(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void logDebug(String t, String msg) {
        debug(t, msg);
    }

    public static void logDebug(String t, String msg, boolean always) {
        debug(t, msg, always);
    }

    public static void logWarning(String t, String msg) {
        warn(t, msg);
    }

    public static void logTrace(String t, String msg) {
        verbose(t, msg);
    }

    public static void logRaw(String t, String msg) {
        write(Log.INFO, t, msg, null);
    }

    /** Written whatever the debug state. */
    public static void logForced(String t, String msg, boolean unused) {
        write(Log.INFO, t, msg, null);
    }

    public static void trace(String t, String msg, boolean always) {
        // With always true, the line is VERBOSE in verbose or debug mode and DEBUG otherwise, so
        // it is always written. With always false, it is VERBOSE in verbose mode, DEBUG in debug
        // mode only, and dropped when both are off.
        if (always ? isVerbose() || isDebugMode() : isVerbose()) {
            write(Log.VERBOSE, t, msg, null);
        } else if (always || isDebugMode()) {
            write(Log.DEBUG, t, msg, null);
        }
    }

    public static void writeLog(String t, String msg, boolean always) {
        log(t, msg, always);
    }

    public static void writeLogMessage(Context context, String t, String msg) {
        log(context, t, msg);
    }

    public static void logToFile(Context context, String t, String msg) {
        log(context, t, msg);
    }

    public static void logWithContext(Context context, String t, String msg) {
        log(context, t, msg);
    }

    public static void logWithContext(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void logWithLevel(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void logWithService(Context service, String t, String msg, int level) {
        atLevel(service, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void debugLog(Context service, String t, String msg, int level) {
        atLevel(service, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void logActivity(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void logEntry(Context context, String t, String msg, int level) {
        // Unlike its sibling aliases, it shows a long toast.
        atLevel(context, t, msg, level, Toast.LENGTH_LONG, true);
    }

    public static void logDetailed(Context context, String t, String msg, int duration, boolean showToast, int level) {
        atLevel(context, t, msg, level, duration, showToast);
    }

    // ---- messages to the user

    public static void i(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void notifyUser(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void toast(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void show(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void showMessage(Context context, String t, String msg) {
        atLevel(context, t, msg, 1, Toast.LENGTH_SHORT, true);
    }

    public static void showMessage(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void showMessage(Context context, String t, String msg, int duration, boolean showToast, int level) {
        atLevel(context, t, msg, level, duration, showToast);
    }

    public static void showInfo(Context context, String t, String msg) {
        atLevel(context, t, msg, 1, Toast.LENGTH_SHORT, true);
    }

    public static void showToast(Context context, String t, String msg) {
        atLevel(context, t, msg, 1, Toast.LENGTH_SHORT, true);
    }

    public static void showToast(Context context, String t, String msg, int level) {
        atLevel(context, t, msg, level, Toast.LENGTH_SHORT, true);
    }

    public static void showToast(Context context, String t, String msg, int duration, boolean showToast, int level) {
        atLevel(context, t, msg, level, duration, showToast);
    }

    public static void showError(Context context, String t, String msg, int level) {
        // The line is logged at ERROR whatever the level; only levels of 1 or less add a long
        // toast.
        write(Log.ERROR, t, msg, null);
        remember(context);
        if (level <= 1) {
            toastOnMain(context, msg, Toast.LENGTH_LONG);
        }
    }

    public static void showAlert(Context context, String t, String msg, int duration, boolean showToast, int level) {
        // A duration of 1 selects a long toast; other values pass to Toast unchanged.
        atLevel(context, t, msg, level, duration == 1 ? Toast.LENGTH_LONG : duration, showToast);
    }

    public static void alert(Context context, String t, String msg) {
        atLevel(context, t, msg, 1, Toast.LENGTH_LONG, true);
    }

    // ---- folders and the debug log

    public static File getExternalStorageDirectory() {
        // The shared external storage root; getLogDir returns it, so the marker and the UGL_debug
        // folder sit at its top level.
        return Environment.getExternalStorageDirectory();
    }

    /** The folder of the debug-mode marker file and of the UGL_debug folder. */
    public static File getLogDir() {
        return getExternalStorageDirectory();
    }

    public static File logDir() {
        return getLogDir();
    }

    public static File getDebugDirectory() {
        return new File(getLogDir(), "UGL_debug");
    }

    public static String getDebugFilePath() {
        // For example, prefix UGL and suffix "" give <root>/UGL_debug/UGL_debug_log.txt.
        return new File(getDebugDirectory(), prefix + suffix + "_debug_log.txt").getPath();
    }

    /** The app's own external files folder, which needs no storage permission. */
    public static File getStorageRoot() {
        // Null until a context has been remembered, and also when the platform reports external
        // storage unavailable.
        return appContext == null ? null : appContext.getExternalFilesDir(null);
    }

    private static File debugMarker() {
        // Built anew on each call, so a changed logPrefix moves the marker; with the default it is
        // <root>/UGL_debug.txt.
        return new File(getLogDir(), logPrefix + "_debug.txt");
    }

    /** Opens the debug log for appending; lines written while it is open also go to the file. */
    public static synchronized void initLogFile() {
        // An open writer is kept, so repeated calls neither reopen nor truncate the file.
        if (debugWriter != null) {
            return;
        }
        try {
            File dir = getDebugDirectory();
            if (!dir.exists()) {
                // If the folder cannot be made, the FileWriter below fails and the catch resets
                // the writer fields.
                dir.mkdirs();
            }
            File file = new File(getDebugFilePath());
            // Opened in append mode, so lines of earlier sessions stay in the file.
            debugWriter = new BufferedWriter(new FileWriter(file, true));
            debugLog = file;
            fileLogging = true;
        } catch (IOException e) {
            // Writer and file are reset, so isActive is false and lines go to logcat only.
            debugWriter = null;
            debugLog = null;
            Log.w(tag, "Cannot open debug log", e);
        }
    }

    public static synchronized void flushDebug() {
        if (debugWriter != null) {
            try {
                debugWriter.flush();
            } catch (IOException e) {
                Log.w(tag, "debug log flush failed", e);
            }
        }
    }

    private static synchronized void closeLogFile() {
        if (debugWriter != null) {
            try {
                debugWriter.close();
            } catch (IOException e) {
                Log.w(tag, "debug log close failed", e);
            }
        }
        // The fields are cleared even when close throws, so a broken writer is not used again.
        debugWriter = null;
        debugLog = null;
        fileLogging = false;
    }

    /** Switches debug mode: the marker file is created or removed and the debug log opened or closed. */
    public static void setDebugEnabled(boolean enabled) {
        File marker = debugMarker();
        if (enabled) {
            try {
                File dir = marker.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // createNewFile leaves an existing marker in place. If the marker cannot be made
                // the log file is still opened, so isActive can be true while isDebugMode is
                // false.
                marker.createNewFile();
            } catch (IOException e) {
                Log.w(tag, "Cannot create debug marker", e);
            }
            initLogFile();
        } else {
            // The delete result is ignored, and the writer is closed regardless.
            marker.delete();
            closeLogFile();
        }
    }

    // ---- flags

    public static boolean isDebugMode() {
        // The file system is checked on every call, so a marker added or removed outside the app
        // switches the debug-gated lines at once. The log file itself is opened by initLogFile,
        // not by this check.
        return debugMarker().exists();
    }

    public static boolean isDebugEnabled() {
        return isDebugMode();
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    /** Logging to logcat is always on; the file log follows debug mode. */
    public static boolean isLoggingEnabled() {
        return tag != null;
    }

    public static boolean isReady() {
        return tag != null && prefix != null;
    }

    /** True while the debug log file is open. */
    public static boolean isActive() {
        return debugWriter != null;
    }

    public static boolean isLoggable() {
        // Also true while the debug log is open, even with both verbose flags off.
        return verbose || verboseMessages || debugWriter != null;
    }

    public static boolean isVerbose() {
        return verbose || verboseMessages;
    }

    /** The debug-message setting (prefs_debug_msg). */
    public static boolean isEnabled() {
        return verboseMessages;
    }

    public static boolean isUtmEnabled() {
        return isDebugMode();
    }

    public static boolean useLineChart() {
        // HONEYCOMB is API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isAdvancedUser() {
        return isDebugMode() || verboseMessages;
    }

    /** Storage is the legacy, path-based kind (no scoped storage). */
    public static boolean isLegacyStorage() {
        // Below API 29 storage is always path-based; from there the platform's legacy flag
        // decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return Environment.isExternalStorageLegacy();
    }

    /** Paths of shared storage can be read and written directly. */
    public static boolean hasFileAccess() {
        // From API 30, direct access needs all-files access; earlier versions return true and
        // leave the permission check to hasStoragePermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    public static boolean hasStoragePermission() {
        // All-files access on API 30 or later counts as granted without looking at the manifest
        // permission.
        if (hasFileAccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        // Without a remembered context the permission cannot be checked and is reported missing.
        if (appContext == null) {
            return false;
        }
        return appContext.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Before API 19 even the app's own external folder needs the storage permission. */
    public static boolean needsStorage() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMiui() {
        // Lowercased with Locale.ROOT, so the substring test does not depend on the user's locale;
        // any of the three listed manufacturer names matches.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return maker.contains("xiaomi") || maker.contains("redmi") || maker.contains("poco");
    }

    /** The user restricted the app's background work. */
    public static boolean isRestricted(Context context) {
        remember(context);
        // Below API 28 there is no background restriction to query, so the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not restricted.
        return am != null && am.isBackgroundRestricted();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        remember(context);
        // A null or empty name returns false without asking the package manager.
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Flags 0 fetch only the basic record; NameNotFoundException means the package is
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * isInstalled, isAppInstalled and hasSmartManager all answer exactly as isPackageInstalled
     * does.
     */
    public static boolean isInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean hasSmartManager(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }
}

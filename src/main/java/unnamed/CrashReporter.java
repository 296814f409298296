/*
 * Collects a throwable into a text report with device and app details, saves it as a
 * "stack-<millis>.trace" file, and opens ErrorActivity with the report so it can be sent. For
 * crashes, uncaughtException writes the report, starts the activity in a new task, then passes the
 * exception on to defaultHandler. sendReports uses the same intent builder to offer each stored
 * trace file again later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torreza.lite.gps.errhandler.ErrorActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Writes error reports ("*.trace" files in the files folder) and, for uncaught exceptions,
 * opens ErrorActivity so the user can send the report; the previous handler then runs.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * The handler to chain to after reporting. It is skipped when it is null or is this reporter
     * itself, since calling itself would loop.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;

    public final Context context;
    public String tag = "";
    /**
     * When set, title replaces tag in the report and the intent, and directory replaces filesDir
     * as the folder the file is written to.
     */
    public String title;
    public String version = "";
    public String filesDir;
    public String directory;
    /** Where the report is to be sent (the "emails" extra of ErrorActivity). */
    public String emails = AppUtils.supportAddress;

    public CrashReporter(Context context) {
        this.context = context;
        this.filesDir = context.getFilesDir().getPath();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            File file = buildReport(thread, e, false);
            Intent intent = errorIntent(context, file);
            // This flag tells ErrorActivity whether the message mentions storage. String.valueOf
            // turns a null message into "null", so contains is always safe to call.
            intent.putExtra("ExtStorageException", e != null && String.valueOf(e.getMessage()).contains("storage"));
            // NEW_TASK is required because the context may not be an activity, and starting an
            // activity from a non-activity context needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            AppLog.error(tag, "Error while reporting an exception", ex);
        }
        // Any failure while reporting is caught above, so the previous handler still runs
        // afterwards.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, e);
        }
    }

    /** Writes the report file; with quiet false the caller goes on to show it. */
    public File buildReport(Thread thread, Throwable e, boolean quiet) {
        String name = title != null ? title : tag;
        String dir = directory != null ? directory : filesDir;
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("Tag: " + name);
        out.println("Version: " + version);
        out.println("Date: " + new Date());
        out.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.BRAND + ")");
        out.println("Android: " + Build.VERSION.RELEASE + " / API " + Build.VERSION.SDK_INT);
        out.println("Thread: " + (thread == null ? "-" : thread.getName()));
        out.println();
        // A call without a throwable still records a stack trace, taken at this point.
        if (e != null) {
            e.printStackTrace(out);
        } else {
            new Throwable("report without exception").printStackTrace(out);
        }
        out.flush();
        // The millisecond time in the name keeps reports apart, for example stack-12345.trace.
        // sendReports finds reports by their .trace ending.
        File file = new File(dir, "stack-" + System.currentTimeMillis() + ".trace");
        try {
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(text.toString());
            } finally {
                writer.close();
            }
        } catch (IOException ex) {
            AppLog.error(name, "Cannot write the report", ex);
        }
        // With quiet true, only the report text goes to the log, without the throwable.
        AppLog.log(name, text.toString(), quiet ? null : e);
        return file;
    }

    public File report(Thread thread, Throwable e, boolean quiet) {
        return buildReport(thread, e, quiet);
    }

    private Intent errorIntent(Context c, File file) {
        Intent intent = new Intent(c, ErrorActivity.class);
        intent.putExtra("ERROR", read(file));
        intent.putExtra("FILENAME", file.getPath());
        intent.putExtra("tag", title != null ? title : tag);
        intent.putExtra("version", version);
        intent.putExtra("getFilesDir", filesDir);
        intent.putExtra("emails", emails);
        return intent;
    }

    private static String read(File file) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            AppLog.error("CrashReporter", "Cannot read " + file, e);
        }
        return sb.toString();
    }

    /** Offers every stored report (ErrorActivity, one report each). */
    public static void sendReports(Activity activity) {
        // listFiles returns null when the folder cannot be listed.
        File[] files = activity.getFilesDir().listFiles();
        if (files == null) {
            return;
        }
        CrashReporter reporter = new CrashReporter(activity);
        reporter.tag = "Reports";
        reporter.version = AppUtils.appVersion;
        // Each .trace file starts its own ErrorActivity. Nothing here removes the files.
        for (File f : files) {
            if (f.getName().endsWith(".trace")) {
                activity.startActivity(reporter.errorIntent(activity, f));
            }
        }
    }
}

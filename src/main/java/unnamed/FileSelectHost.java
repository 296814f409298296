/*
 * A new instance is made for each run, holding the selected track base paths. The caller fills
 * shareOptions and the remote names, calls upload() to check the targets, and then either calls
 * joinPaths() and resolvePaths() in turn or hands the instance to FileSelect.taskRunner.
 * joinPaths() collects attachments, links and authorization, and resolvePaths() later reads them,
 * so the two must run on the same instance in that order. finish() starts a repeat on a fresh
 * instance with copied options and makes it FileSelect's current host.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Sends or uploads tracks ("UnivUploaderTask"): upload() checks that the chosen targets can be
 * reached, joinPaths() prepares each track's files (merge, simplified ".dp" variants, KMZ and
 * zip) and hands them to the targets, and resolvePaths() reports the outcome on the screen and
 * writes the e-mail. Run in the background, the first two run in doInBackground and the last in
 * onPostExecute. Results are joined with ":+:".
 */
public final class FileSelectHost extends BackgroundTask implements UploadFinishedCallback {
    /**
     * Splitting uses the regex ":\\+:" because a bare "+" is a regex quantifier.
     */
    public static final String SEPARATOR = ":+:";
    public final FileSelect fileSelect;
    /** Tracks by base path, without extension. */
    public final ArrayList<String> paths;
    /**
     * Final and filled by the caller before a run; finish() copies it field by field.
     */
    public final ExportOptions shareOptions = new ExportOptions();
    public final BackupUploader uploader;
    /**
     * Set by the dialog that starts the run, and read by finish() so a repeat runs the same way.
     */
    public boolean asyncMode;
    /** Cloud folder and file name from the cloud dialog; without a file name each file keeps its own. */
    public String remoteFolder = "";
    public String remoteFile;
    /** The path of the last run, repeated after an account prompt. */
    public String lastPath;
    /**
     * Filled by send() during joinPaths() and read by sendEmail(); both lists are cleared at the
     * start of each joinPaths().
     */
    public final ArrayList<File> attachments = new ArrayList<>();
    public final ArrayList<String> links = new ArrayList<>();
    /** The Google prompt that must be answered before Drive accepts an upload. */
    public Intent authorization;

    public FileSelectHost(FileSelect fileSelect, ArrayList paths) {
        this.fileSelect = fileSelect;
        this.paths = paths;
        this.owner = fileSelect;
        this.message = fileSelect.getString(R.string.send_publish_log_s_);
        // Passes itself to the uploader as the UploadFinishedCallback, which is how finish() gets
        // called.
        this.uploader = new BackupUploader(fileSelect, null, null, this);
    }

    /** "success" when every chosen target can be reached, else why not ("pending" while asking). */
    public final String upload() {
        // The checks run in a fixed order, and the first failing one decides the result. For
        // example, Dropbox chosen with an empty prefs_db_key returns "abort_dropbox" even when
        // later targets are fine.
        ExportOptions options = shareOptions;
        if (options.uos && !uploader.isSignedIn()) {
            new AlertDialog.Builder(fileSelect).setTitle("UOS").setMessage("You need to be logged on to UOS")
                    .setPositiveButton(R.string.LogOn, new MultiClickListener(0, this))
                    .setNegativeButton(R.string.cancel, new NoOpDialogClickListener(0)).show();
            return "abort_uos";
        }
        if (options.dropbox && (Prefs2.prefs_db_key == null || Prefs2.prefs_db_key.equals(""))) {
            return "abort_dropbox";
        }
        if (options.skyDrive && BackupUploader.oneDriveToken.equals("")) {
            return "abort_skydrive";
        }
        // Only when there is no Drive service and no chosen account does it start the account
        // chooser (request 1) and return "pending".
        if (options.googleDrive && BackupUploader.service == null && uploader.accountSelector.getSelectedAccountName() == null) {
            fileSelect.startActivityForResult(uploader.accountSelector.newChooseAccountIntent(), 1);
            return "pending";
        }
        return "success";
    }

    @Override
    public final Object doInBackground(Object... params) {
        // params[0] is the path handed to taskRunner.execute.
        return joinPaths((String) params[0]);
    }

    @Override
    public final void onPostExecute(Object result) {
        // The split result reaches resolvePaths before the base class's onPostExecute runs.
        resolvePaths(((String) result).split(":\\+:"));
        super.onPostExecute(result);
    }

    /** Prepares and sends every track; returns one result per file sent, or the error. */
    public final String joinPaths(String path) {
        // Kept so finish() can repeat this exact run.
        lastPath = path;
        attachments.clear();
        links.clear();
        authorization = null;
        ArrayList<String> results = new ArrayList<>();
        GPSService service = fileSelect.gpsService;
        try {
            // Defaults to the selected tracks; a merge replaces them with the one merged base.
            List<String> bases = paths;
            if (shareOptions.merge) {
                String merged = merge(service);
                results.add("merged " + merged);
                bases = Collections.singletonList(merged);
            }
            for (String base : bases) {
                // Each file goes to every chosen target before its path is recorded. If send
                // throws partway, the paths recorded so far stay and an abort entry is appended.
                // For example, two tracks with KML and GPX give four paths.
                for (File file : prepare(service, base)) {
                    send(file);
                    results.add(file.getPath());
                }
            }
        } catch (UserRecoverableAuthIOException e) {
            authorization = e.getIntent();
            results.add("pending_authorization");
        } catch (Exception e) {
            AppLog.error(FileSelect.logTag, "Send failed", e);
            results.add("abort_error " + e.getMessage());
        }
        // For example "/l/t.kml:+:/l/t.gpx"; an empty list joins to "".
        return String.join(SEPARATOR, results);
    }

    /** Shows what a run or a status means, and writes the e-mail when one is to go out. */
    public final void resolvePaths(String... results) {
        ArrayList<String> errors = new ArrayList<>();
        int sent = 0;
        // Entries starting with "abort" or "pending" are errors. Non-empty entries other than
        // "success" and "merged ..." count as sent. For example, ["merged /l/m", "/l/m.gpx",
        // "abort_error x"] gives one sent and one error.
        for (String result : results) {
            if (result.startsWith("abort") || result.startsWith("pending")) {
                errors.add(result);
            } else if (!result.equals("") && !result.equals("success") && !result.startsWith("merged ")) {
                sent++;
            }
        }
        // Launched with request 2 whenever joinPaths saw Drive's prompt, regardless of the other
        // results.
        if (authorization != null) {
            fileSelect.startActivityForResult(authorization, 2);
        }
        // Only UOS and FTP add links, so with attach off an e-mail goes out only when one of them
        // was used.
        if (errors.isEmpty() && sent > 0 && !shareOptions.skipEmail && (shareOptions.attach || !links.isEmpty())) {
            sendEmail();
        }
        AppLog.toast(fileSelect, FileSelect.logTag, errors.isEmpty() ? "Sent: " + sent : String.join("\n", errors), 1);
        // Merging, simplifying and zipping can create files, so the list is reloaded.
        fileSelect.populateList();
        fileSelect.rowAdapter.notifyDataSetChanged();
    }

    /** After an account prompt: "repeat..." runs the send again, anything else ends it. */
    @Override
    public final void finish(String status) {
        AppLog.info(FileSelect.logTag, "UnivUploaderTask: " + status, true);
        // Returns on any status not starting with "repeat", or before any run has set lastPath.
        if (!status.startsWith("repeat") || lastPath == null) {
            return;
        }
        // The new host shares the same paths list. Every ExportOptions field is copied by hand, so
        // a field added there must be added below too, or a repeat loses it.
        FileSelectHost again = new FileSelectHost(fileSelect, paths);
        again.remoteFolder = remoteFolder;
        again.remoteFile = remoteFile;
        ExportOptions from = shareOptions, to = again.shareOptions;
        to.manual = from.manual; to.autoSend = from.autoSend; to.skipEmail = from.skipEmail;
        to.gpx = from.gpx; to.kml = from.kml; to.nmea = from.nmea; to.csv = from.csv;
        to.simplify = from.simplify; to.compressKml = from.compressKml; to.compressNmea = from.compressNmea;
        to.attach = from.attach; to.uos = from.uos; to.ftp = from.ftp; to.dropbox = from.dropbox;
        to.skyDrive = from.skyDrive; to.googleDrive = from.googleDrive; to.merge = from.merge;
        // The screen now refers to the repeat, not to this run.
        fileSelect.host = again;
        if (asyncMode) {
            again.asyncMode = true;
            FileSelect.taskRunner.execute(again, lastPath);
        } else {
            again.resolvePaths(again.joinPaths(lastPath).split(":\\+:"));
        }
    }

    /** The files of one track in the chosen formats, prepared as the options say. */
    public final ArrayList<File> prepare(GPSService service, String base) throws Exception {
        // Files are added in KML, GPX, NMEA, CSV order, and a format whose file is missing is
        // skipped without error. For NMEA, base.nmea is preferred over base.txt. For example, only
        // "/l/t.txt" with compressNmea gives "/l/t.zip".
        ArrayList<File> files = new ArrayList<>();
        ExportOptions options = shareOptions;
        if (options.kml) {
            addFormat(files, service, base, ".kml");
        }
        if (options.gpx) {
            addFormat(files, service, base, ".gpx");
        }
        if (options.nmea) {
            File nmea = new File(base + ".nmea");
            if (!nmea.exists()) {
                nmea = new File(base + ".txt");
            }
            if (nmea.exists()) {
                files.add(options.compressNmea ? zip(nmea, base + ".zip") : nmea);
            }
        }
        if (options.csv) {
            addFormat(files, service, base, ".csv");
        }
        return files;
    }

    private void addFormat(ArrayList<File> files, GPSService service, String base, String extension) throws Exception {
        File file = new File(base + extension);
        if (!file.exists()) {
            return;
        }
        // Importing loads the file into the service, replacing its track, points and summary. The
        // thinned copy is then written as base.dp plus the extension with tolerance 3.0E-6.
        if (shareOptions.simplify) {
            service.importTrack(file.getPath());
            base = base + ".dp";
            file = new File(base + extension);
            writeTrack(service, AppUtils.simplifyTrack(service.trackPoints2, 3.0E-6d), service.waypoints, file.getPath());
        }
        // base was reassigned above, so with both options "/l/t.kml" becomes "/l/t.dp.kml" and
        // then "/l/t.dp.kmz".
        if (extension.equals(".kml") && shareOptions.compressKml) {
            file = zip(file, base + ".kmz");
        }
        files.add(file);
    }

    /**
     * Zips the single file into target and returns the archive; the source file stays.
     */
    private static File zip(File file, String target) throws Exception {
        File zip = new File(target);
        ArrayList<File> content = new ArrayList<>();
        content.add(file);
        AppUtils.zipFiles(content, zip);
        return zip;
    }

    /** Writes points and waypoints as a track in the format of the path, with the loaded track's summary. */
    public static void writeTrack(GPSService service, List points, List waypoints, String path) throws Exception {
        // The extension picks the writer, and any path not ending in .kml or .gpx is written as
        // CSV. The summary comes from the service's fields, so an import or merge must have set
        // them first.
        if (path.endsWith(".kml")) {
            service.startKmlLog(points, waypoints, path, service.trackName, service.duration + "", service.lastTrackLength + "", service.lastTrackSpeed + "", service.maxSpeed + "", service.stoppedTime + "", service.avgMovingSpeed + "", service.category, service.fromPlace, service.toPlace, service.fromCity, service.toCity, service.fromUtc, service.toUtc, false, service.steps, service.batteryStart, service.batteryStop);
        } else if (path.endsWith(".gpx")) {
            service.startGpxLog(points, waypoints, path, service.trackName, service.duration + "", service.lastTrackLength + "", service.lastTrackSpeed + "", service.maxSpeed + "", service.stoppedTime + "", service.avgMovingSpeed + "", service.category, service.fromPlace, service.toPlace, service.fromCity, service.toCity, service.fromUtc, service.toUtc, service.steps, service.batteryStart, service.batteryStop);
        } else {
            service.startCsvLog(path, points, waypoints);
        }
    }

    /**
     * Joins the tracks into one new track beside the first, its points in time order; returns its
     * base path. Its summary is computed from the joined points.
     */
    public final String merge(GPSService service) throws Exception {
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date());
        // The new track's base path is "<stamp>_Merged" in the first track's folder; paths must
        // not be empty.
        String base = new File(new File(paths.get(0)).getParentFile(), stamp + "_Merged").getPath();
        ArrayList<BasicTrackPoint> points = new ArrayList<>();
        ArrayList<BasicTrackPoint> waypoints = new ArrayList<>();
        OutputStream nmeaOut = shareOptions.nmea ? new FileOutputStream(base + ".nmea") : null;
        try {
            for (String path : paths) {
                // Only the first existing format per track, in GPX, KML, CSV order, is imported,
                // so no track's points are added twice.
                for (String extension : new String[]{".gpx", ".kml", ".csv"}) {
                    if (new File(path + extension).exists()) {
                        service.importTrack(path + extension);
                        points.addAll(service.trackPoints2);
                        waypoints.addAll(service.waypoints);
                        break;
                    }
                }
                // NMEA logs are appended byte for byte in the order of paths.
                File nmea = new File(path + ".nmea").exists() ? new File(path + ".nmea") : new File(path + ".txt");
                if (nmeaOut != null && nmea.exists()) {
                    try (InputStream in = new FileInputStream(nmea)) {
                        AppUtils.copyStream(in, nmeaOut);
                    }
                }
            }
        } finally {
            if (nmeaOut != null) {
                nmeaOut.close();
            }
        }
        // The list shows the newest track first: the joined points go in time order.
        points.sort(Comparator.comparing(point -> point.time, Comparator.nullsFirst(Comparator.naturalOrder())));
        RouteSplitter stats = new RouteSplitter();
        stats.locations = points;
        stats.computeSplits();
        // These service fields feed writeTrack's summary below and stay changed after the merge.
        service.trackName = stamp + " Merged";
        service.duration = stats.getElapsedText();
        service.lastTrackLength = stats.totalDistance;
        service.lastTrackSpeed = stats.averageSpeed * 3.6;
        service.maxSpeed = stats.getMaxSpeedText();
        for (String extension : new String[]{".gpx", ".kml", ".csv"}) {
            // Only the chosen formats are written; the NMEA file was already written in the loop
            // above.
            if ((extension.equals(".gpx") && shareOptions.gpx) || (extension.equals(".kml") && shareOptions.kml) || (extension.equals(".csv") && shareOptions.csv)) {
                writeTrack(service, points, waypoints, base + extension);
            }
        }
        return base;
    }

    private void send(File file) throws Exception {
        ExportOptions options = shareOptions;
        String name = file.getName();
        if (remoteFile != null && !remoteFile.equals("")) {
            // The remote name replaces the part before the first dot, so remoteFile "trip" and
            // file "t.dp.kml" give "trip.dp.kml".
            name = remoteFile + name.substring(name.indexOf('.'));
        }
        if (options.attach) {
            attachments.add(file);
        }
        if (options.uos) {
            // UOS returns a link. FTP's link is built from prefs_ftp_url plus the sent name, and
            // the other clouds add none.
            links.add(uploader.upload(file, true));
        }
        if (options.ftp) {
            uploader.uploadFtp(file, name);
            links.add(Prefs2.prefs_ftp_url + name);
        }
        if (options.dropbox) {
            uploader.uploadDropbox(file, remoteFolder, name);
        }
        if (options.skyDrive) {
            uploader.uploadOneDrive(file, remoteFolder, name);
        }
        if (options.googleDrive) {
            uploader.uploadDrive(file, remoteFolder, name);
        }
    }

    /** The e-mail with the attached files and the links of the published ones. */
    private void sendEmail() {
        ArrayList<Uri> streams = new ArrayList<>();
        for (File file : attachments) {
            // Files are shared as FileProvider URIs, and the read-grant flag added below lets the
            // receiving app open them.
            streams.add(FileProvider.getUriForFile(fileSelect, AppUtils.appId + ".FileProvider", file));
        }
        StringBuilder text = new StringBuilder();
        for (String link : links) {
            text.append(link).append('\n');
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        // The subject names only the first track, even when several are sent.
        intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.appName + ": " + new File(paths.get(0)).getName());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fileSelect.startActivity(Intent.createChooser(intent, fileSelect.getString(R.string.send_mail)));
    }
}

package com.torreza.lite.gps.logger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The program's start (README): runs an activity of the manifest under Robolectric, feeds the GPS device
 * stand-in (Robolectric's location provider) the fixes of a track file with the satellites it gives, keeps the main looper running,
 * prints the texts the screen shows and saves a PNG of the window.
 * System properties: start.track (GPX or NMEA file), start.activity (class name, default the launcher GPS),
 * start.extras (key=value;key=value), start.seconds (default 10), start.png (default target/start.png), start.pick (a link to tap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = device(app, Manifest.permission.POST_NOTIFICATIONS);
        // the servers these machines lack run on this machine's loopback; the settings point the clients at them
        File servers = new File("target/standin");
        standin.CloudServer cloud = new standin.CloudServer(new File(servers, "cloud"));
        unnamed.BackupUploader.uosUrl = cloud.url();
        unnamed.BackupUploader.dropboxHost = cloud.url().replaceAll("/$", "");
        unnamed.BackupUploader.oneDriveUrl = cloud.url();
        standin.FtpServer ftp = new standin.FtpServer(new File(servers, "ftp"), "user", "user");
        unnamed.ProfilePreferences.getPreferences(app).edit().putString(app.getString(R.string.prefs_ftp_server), "127.0.0.1")
                .putString(app.getString(R.string.prefs_ftp_port), String.valueOf(ftp.port()))
                .putString(app.getString(R.string.prefs_ftp_user), "user").putString(app.getString(R.string.prefs_ftp_pw), "user").commit();
        GPSService.remoteSettingsUrl = new standin.SettingsServer().url();
        System.out.println("stand-in servers: " + cloud.url() + " (UOS, Dropbox, OneDrive, Drive), ftp://127.0.0.1:" + ftp.port()
                + " (user/user), " + GPSService.remoteSettingsUrl + " (remote settings)");
        // the weather service and GeoNames answer from the data files in their folders
        unnamed.WeatherPageBuilder.apiUrl = new standin.WeatherServer(new File("stubs/standin/weather")).url();
        unnamed.AppUtils.geoNamesUrl = new standin.GeoNamesServer(new File("stubs/standin/geonames")).url();
        System.out.println("stand-in servers: " + unnamed.WeatherPageBuilder.apiUrl + " (weather), " + unnamed.AppUtils.geoNamesUrl + " (GeoNames)");
        // the closest city: the service loads GeoNames' cities file from the data folder (README), here the stand-in's places
        File cities = new File(unnamed.Prefs2.resolveStorageDir(true, false), "cities15000.txt");
        java.nio.file.Files.copy(new File("stubs/standin/geonames/cities15000.txt").toPath(), cities.toPath());
        System.out.println("cities file: " + cities);
        standin.MapServer maps = new standin.MapServer(new File(servers, "maps"));
        MapDownload.pageUrl = maps.url();
        System.out.println("stand-in servers: " + MapDownload.pageUrl + " (map download page, the .map files of " + maps.root.getPath()
                + "), " + cloud.url() + "broadcast (UOS position broadcast, kept in " + new File(cloud.root, "broadcast").getPath() + ")");

        String track = System.getProperty("start.track", "");
        List<GnssStatus> satellites = new ArrayList<>();
        List<Location> fixes = track.isEmpty() ? new ArrayList<>() : readTrack(new File(track), satellites);
        System.out.println("fixes read: " + fixes.size());
        if (maps.maps().length == 0 && !fixes.isEmpty()) writeMap(maps.root, new File(track), fixes);

        ServiceController<? extends Service> service = hostService(app);
        String name = System.getProperty("start.activity", "");
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                name.isEmpty() ? "com.torreza.lite.gps.logger.GPS" : name.startsWith(".") ? "com.torreza.lite.gps.logger" + name : name);
        Intent intent = new Intent(app, cls);
        for (String kv : System.getProperty("start.extras", "").split(";")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        browse(activity.getWindow().getDecorView());
        completeDownloads(app);

        long seconds = Long.parseLong(System.getProperty("start.seconds", "10"));
        long stepMs = fixes.isEmpty() ? seconds * 1000 : Math.max(1, seconds * 1000 / fixes.size());
        for (int i = 0; i < fixes.size(); i++) {
            Location fix = fixes.get(i);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            runStartedServices(app, service);
            if (satellites.get(i) != null) shadowOf(lm).simulateGnssStatus(satellites.get(i));
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fixes.isEmpty() ? stepMs : 1000));

        runStartedServices(app, service);
        String[] mapsDir = unnamed.Prefs2.getMapsDir().list(new unnamed.MapFileFilter());
        System.out.println("maps in " + unnamed.Prefs2.getMapsDir() + " (the map pickers' list): " + String.join(", ", mapsDir == null ? new String[0] : mapsDir));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("screen of " + cls.getName() + ":");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The device as the start and the tests set it up: location (and the given permissions) granted, the GPS device on. */
    public static LocationManager device(Application app, String... permissions) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).grantPermissions(permissions);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the device's shared storage, where the app keeps its logs
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        return lm;
    }

    /** The device, and the app's settings loaded as the tests of logged fixes start them. */
    public static LocationManager deviceWithoutFilter(Application app) {
        LocationManager lm = device(app);
        // Fixes are shown and logged as they come, without the position filter.
        unnamed.ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_use_kalman), false).commit();
        unnamed.Prefs2.appContext = app;
        unnamed.Prefs2.loadPreferences();
        return lm;
    }

    /** Creates the logging service in this process and answers the screens' bindService with it, as a device does. */
    static ServiceController<? extends Service> hostService(Application app) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName("com.torreza.lite.gps.logger.GPSService");
            ServiceController<? extends Service> controller = Robolectric.buildService(cls).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
                    controller.get().onBind(new Intent(app, cls)));
            return controller;
        } catch (ClassNotFoundException e) {
            System.out.println("GPSService is not in the build");
            return null;
        }
    }

    /** Delivers the start intents that the app sent to the service since the last call. */
    static void runStartedServices(Application app, ServiceController<? extends Service> service) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (service != null && i.getComponent() != null && i.getComponent().getClassName().equals(service.get().getClass().getName())) {
                service.withIntent(i).startCommand(0, 1);
            } else if (i.getComponent() != null) {
                // the app's intent services (push registration…) run their work as a device runs it
                try {
                    Class<?> cls = Class.forName(i.getComponent().getClassName());
                    if (android.app.IntentService.class.isAssignableFrom(cls)) {
                        Robolectric.buildIntentService((Class<? extends android.app.IntentService>) cls, i).create().handleIntent();
                        System.out.println("ran " + cls.getSimpleName());
                    }
                } catch (ClassNotFoundException e) {
                    System.out.println("no service " + i.getComponent().getClassName());
                }
            }
        }
    }

    private static final Pattern HREF = Pattern.compile("<a\\s[^>]*href=\"([^\"]+)\"");

    /**
     * Does a WebView's part for the page it was told to load (Robolectric's WebView loads nothing): fetches the page,
     * prints its links and taps the one whose address ends in start.pick (the page's client sees it first).
     */
    private static void browse(View v) throws Exception {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) browse(((ViewGroup) v).getChildAt(i));
        }
        String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
        if (url == null || !url.startsWith("http://127.0.0.1")) return;
        WebView web = (WebView) v;
        String pick = System.getProperty("start.pick", "");
        System.out.println("page " + url + " links:");
        Matcher m = HREF.matcher(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) {
            String link = new URL(new URL(url), m.group(1)).toString();
            System.out.println("  " + link);
            if (!pick.isEmpty() && link.endsWith(pick)) {
                System.out.println("tapped " + link);
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link)) web.loadUrl(link);
            }
        }
    }

    /** Does the device's download service's part: fetches each queued request to its destination, then announces it. */
    static void completeDownloads(Application app) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id <= downloads.getRequestCount(); id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            if (request == null || shadowOf(request).getStatus() == DownloadManager.STATUS_SUCCESSFUL
                    || shadowOf(request).getStatus() == DownloadManager.STATUS_FAILED) continue;
            File target = new File(shadowOf(request).getDestination().getPath());
            target.getParentFile().mkdirs();
            try (java.io.InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                System.out.println("downloaded " + shadowOf(request).getUri() + " to " + target);
            } catch (java.io.IOException e) {
                shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
                System.out.println("download failed: " + e);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Puts a map of the track's area (empty tiles) in the map page's folder. */
    private static void writeMap(File folder, File track, List<Location> fixes) throws Exception {
        double minLat = 90, minLon = 180, maxLat = -90, maxLon = -180;
        for (Location l : fixes) {
            minLat = Math.min(minLat, l.getLatitude());
            maxLat = Math.max(maxLat, l.getLatitude());
            minLon = Math.min(minLon, l.getLongitude());
            maxLon = Math.max(maxLon, l.getLongitude());
        }
        folder.mkdirs();
        MapFiles.write(new File(folder, track.getName().replaceAll("\\.[^.]*$", "") + ".map"), minLat, minLon, maxLat, maxLon);
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("  " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }

    private static final Pattern TRKPT = Pattern.compile("<(?:trkpt|rtept|wpt)\\s[^>]*>(.*?)</(?:trkpt|rtept|wpt)>", Pattern.DOTALL);
    private static final Pattern LAT = Pattern.compile("lat=\"([-0-9.eE]+)\"");
    private static final Pattern LON = Pattern.compile("lon=\"([-0-9.eE]+)\"");
    private static final Pattern ELE = Pattern.compile("<ele>([-0-9.eE]+)</ele>");
    private static final Pattern TIME = Pattern.compile("<time>([^<]+)</time>");
    private static final Pattern SAT = Pattern.compile("<sat>([0-9]+)</sat>");

    static List<Location> readTrack(File file) throws Exception {
        return readTrack(file, new ArrayList<>());
    }

    /**
     * Reads the fixes of a GPX file (track, route or way points) or of an NMEA file (RMC with GGA altitude), and
     * into satellites the satellites of each fix (null where the file gives none): the GSV and GSA sentences before
     * an RMC, or a GPX point's number of satellites used (its &lt;sat&gt;, with nothing known of them but that).
     */
    static List<Location> readTrack(File file, List<GnssStatus> satellites) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            for (String line; (line = r.readLine()) != null; ) sb.append(line).append('\n');
        }
        String text = sb.toString();
        List<Location> fixes = new ArrayList<>();
        if (text.contains("<gpx")) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            Matcher m = TRKPT.matcher(text);
            while (m.find()) {
                String pt = m.group(0);
                Matcher lat = LAT.matcher(pt), lon = LON.matcher(pt), ele = ELE.matcher(pt), time = TIME.matcher(pt);
                if (!lat.find() || !lon.find()) continue;
                Location l = fix(Double.parseDouble(lat.group(1)), Double.parseDouble(lon.group(1)));
                if (ele.find()) l.setAltitude(Double.parseDouble(ele.group(1)));
                if (time.find()) l.setTime(iso.parse(time.group(1)).getTime());
                fixes.add(l);
                Matcher sat = SAT.matcher(pt);
                GnssStatus.Builder used = sat.find() ? new GnssStatus.Builder() : null;
                for (int i = 1; used != null && i <= Integer.parseInt(sat.group(1)); i++) {
                    used.addSatellite(GnssStatus.CONSTELLATION_UNKNOWN, i, 0f, 0f, 0f, false, false, true, false, 0f, false, 0f);
                }
                satellites.add(used == null ? null : used.build());
            }
        } else {
            SimpleDateFormat nmea = new SimpleDateFormat("ddMMyyHHmmss", Locale.US);
            nmea.setTimeZone(TimeZone.getTimeZone("UTC"));
            double altitude = Double.NaN;
            unnamed.SatelliteTable table = new unnamed.SatelliteTable();
            for (String line : text.split("\n")) {
                String[] f = line.trim().replaceAll("\\*..$", "").split(",", -1);
                if (f[0].endsWith("GGA") && f.length > 9 && !f[9].isEmpty()) altitude = Double.parseDouble(f[9]);
                if (f[0].endsWith("GSV") && f[0].length() == 6) table.addGsv(f);
                if (f[0].endsWith("GSA") && f[0].length() == 6) table.addGsa(f);
                if (!f[0].endsWith("RMC") || f.length < 10 || !"A".equals(f[2])) continue;
                Location l = fix(nmeaDegrees(f[3], f[4]), nmeaDegrees(f[5], f[6]));
                if (!f[7].isEmpty()) l.setSpeed((float) (Double.parseDouble(f[7]) * 0.514444));
                if (!f[8].isEmpty()) l.setBearing(Float.parseFloat(f[8]));
                if (!Double.isNaN(altitude)) l.setAltitude(altitude);
                l.setTime(nmea.parse(f[9] + f[1].substring(0, 6)).getTime());
                fixes.add(l);
                // the satellites in view (PRN, elevation, azimuth, SNR) and those used, of the talker's constellation
                GnssStatus.Builder inView = new GnssStatus.Builder();
                for (unnamed.ViewState s : table.satellites) {
                    int talker = TALKERS.indexOf(s.talkerId.substring(1));
                    int type = talker < 0 ? GnssStatus.CONSTELLATION_UNKNOWN : CONSTELLATIONS[talker / 3];
                    // GLONASS PRNs 65..96 are its slots 1..32
                    int svid = type == GnssStatus.CONSTELLATION_GLONASS && s.minX > 64 ? s.minX - 64 : s.minX;
                    inView.addSatellite(type, svid, s.minY, s.maxX, Math.max(0, s.maxY), false, false, s.visible, false, 0f, false, 0f);
                }
                satellites.add(table.satellites.isEmpty() ? null : inView.build());
            }
        }
        for (int i = 0; i < fixes.size(); i++) {
            // as a device does, a fix tells the number of satellites used in it (its "satellites" extra)
            GnssStatus s = satellites.get(i);
            if (s == null) continue;
            int used = 0;
            for (int j = 0; j < s.getSatelliteCount(); j++) if (s.usedInFix(j)) used++;
            Bundle extras = new Bundle();
            extras.putInt("satellites", used);
            fixes.get(i).setExtras(extras);
        }
        for (int i = 1; i < fixes.size(); i++) {
            Location a = fixes.get(i - 1), b = fixes.get(i);
            long dt = b.getTime() - a.getTime();
            if (!b.hasSpeed() && dt > 0) b.setSpeed(a.distanceTo(b) * 1000f / dt);
            if (!b.hasBearing()) b.setBearing(a.bearingTo(b));
        }
        return fixes;
    }

    /** NMEA talkers (GPS, GLONASS, Galileo, BeiDou, QZSS) and their constellations. */
    private static final String TALKERS = "GP GL GA GB QZ";
    private static final int[] CONSTELLATIONS = {GnssStatus.CONSTELLATION_GPS, GnssStatus.CONSTELLATION_GLONASS,
            GnssStatus.CONSTELLATION_GALILEO, GnssStatus.CONSTELLATION_BEIDOU, GnssStatus.CONSTELLATION_QZSS};

    private static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    private static double nmeaDegrees(String value, String hemisphere) {
        double v = Double.parseDouble(value);
        double deg = Math.floor(v / 100) + (v % 100) / 60;
        return "S".equals(hemisphere) || "W".equals(hemisphere) ? -deg : deg;
    }
}

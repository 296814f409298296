/*
 * Runs the Send/Publish path of FileSelect end to end against a local CloudServer and FtpServer.
 * setUp copies a GPX resource into the storage folder and binds a GPSService. It points
 * BackupUploader's static endpoints at the CloudServer and sets the purchase bit. send() opens the
 * track's dialog, ticks exactly the requested boxes, presses Start and waits on
 * FileSelect.taskRunner. cloudFolder() answers the folder prompt that the cloud targets show.
 * Tests then check the bytes on the server, the server's request count or the mail intent. Static
 * state shared across classes is reset in setUp, and tearDown stops the server and clears the
 * purchase bit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.torreza.lite.gps.logger.BackgroundWork;
import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import standin.CloudServer;
import standin.FtpServer;

/** Send/Publish of the per-track dialog, through the send dialog, to stand-in servers on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectHostTest {
    /**
     * A new folder per test, deleted afterwards; both servers keep their files under it.
     */
    @Rule
    public TemporaryFolder serverRoot = new TemporaryFolder();
    private Application app;
    private File gpx;
    /**
     * Created in setUp and stopped in tearDown, so each test sees an empty server and a request
     * count of zero.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Prefs2.appContext = app;
        AppUtils.appId = app.getPackageName();
        // FileProvider keeps the folders of the first test that used it; each test has its own
        ((java.util.Map) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The external storage dir is placed under the app's files dir, so the storage folder lies
        // inside the test sandbox.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(new File(app.getFilesDir(), "sdcard").getPath());
        // Clearing the cache makes getStorageDir work the folder out again for this test's
        // external dir.
        Prefs2.cached_StorageDir = null;
        // Resets FileSelect's static folder selection, which would otherwise carry over between
        // tests.
        FileSelect.selectedDir = "";
        GPSService service = Robolectric.buildService(GPSService.class).create().get();
        // bindService for GPSService returns a binder wrapping this instance, so FileSelect gets a
        // service without starting one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GPSService.class), new ServiceBinder(service));
        // The .nmea and .zip siblings used later are derived from this name by replacing ".gpx".
        gpx = new File(Prefs2.getStorageDir(), "2024-05-01_100000_Walk.gpx");
        try (InputStream in = getClass().getResourceAsStream("/tracks/walk.gpx")) {
            // REPLACE_EXISTING lets the copy succeed if the file is already there.
            Files.copy(in, gpx.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        cloud = new CloudServer(serverRoot.newFolder("cloud"));
        BackupUploader.uosUrl = cloud.url();
        BackupUploader.dropboxHost = cloud.url().replaceAll("/$", "");
        BackupUploader.oneDriveUrl = cloud.url();
        // No Drive client unless a test sets one; only the Google Drive test does.
        BackupUploader.service = null;
        // the in-app purchase, which lifts the one-format limit (the billing stand-in answers unpaid)
        AppUtils.featureFlags |= 0x8000L;
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Clears the purchase bit so that no later test inherits it.
        AppUtils.featureFlags &= ~0x8000L;
    }

    /**
     * Stores a string under the key named by a string resource; commit() writes synchronously, so
     * the dialog reads the new value.
     */
    private void pref(int key, String value) {
        ProfilePreferences.getPreferences(app).edit().putString(app.getString(key), value).commit();
    }

    /** Opens the send dialog of the track from the per-track dialog, ticks the boxes and starts. */
    private FileSelect send(int... boxes) throws Exception {
        // The activity's list is loaded on the main looper, so it is idled before the list is
        // used.
        FileSelect activity = Robolectric.buildActivity(FileSelect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.listView;
        // Clicks the last entry of the list, where the track is expected.
        int position = list.getAdapter().getCount() - 1;
        list.performItemClick(null, position, position);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(menu).getItems());
        // The Send/Publish item is found by its label, so the order of the menu items does not
        // matter.
        shadowOf(menu).clickOnItem(items.indexOf(activity.getString(R.string.send_publish)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every box is cleared before the requested ones are ticked, so saved or default ticks add
        // no targets.
        int[] all = {R.id.CheckBox_Attach, R.id.CheckBox_PublishUOS, R.id.CheckBox_PublishFTP, R.id.CheckBox_Dropbox, R.id.CheckBox_SkyDrive,
                R.id.CheckBox_GoogleDrive, R.id.CheckBox_Merge, R.id.CheckBox_AutoSend, R.id.CheckBox_SendEMail, R.id.CheckBox_NMEA,
                R.id.CheckBox_GPX, R.id.CheckBox_KML, R.id.CheckBox_CSV};
        for (int box : all) {
            ((CheckBox) dialog.findViewById(box)).setChecked(false);
        }
        for (int box : boxes) {
            ((CheckBox) dialog.findViewById(box)).setChecked(true);
        }
        dialog.findViewById(R.id.ButtonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload runs on FileSelect.taskRunner; it is handed to BackgroundWork.finish so the
        // asserts run after the work.
        BackgroundWork.finish(FileSelect.taskRunner);
        return activity;
    }

    /** Answers the cloud dialog with a folder name. */
    private static void cloudFolder(String folder) throws Exception {
        // The folder prompt is the latest AlertDialog; its EditText is the second child of its
        // layout.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) layout.getChildAt(1)).setText(folder);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload starts only after the folder is confirmed, so the task runner is waited on
        // again.
        BackgroundWork.finish(FileSelect.taskRunner);
    }

    private Intent mailOf(FileSelect activity) {
        // The started activity is a chooser; the mail intent itself is carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void uosPublishesTheTrackAndMailsItsLink() throws Exception {
        // The user name becomes a path segment: the file lands in uos/alice/ and the link contains
        // files/alice/.
        pref(R.string.prefs_user, "alice");
        FileSelect activity = send(R.id.CheckBox_PublishUOS, R.id.CheckBox_SendEMail, R.id.CheckBox_GPX);

        File published = new File(cloud.root, "uos/alice/" + gpx.getName());
        assertTrue(Arrays.equals(Files.readAllBytes(gpx.toPath()), Files.readAllBytes(published.toPath())));
        Intent mail = mailOf(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The mail text contains the public link to the file on the server.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(cloud.url() + "files/alice/" + gpx.getName()));
    }

    @Test
    public void uosWithoutSignInAsksToLogOnAndSendsNothing() throws Exception {
        // With no user the upload is refused; zero server requests shows that nothing was sent.
        pref(R.string.prefs_user, "");
        send(R.id.CheckBox_PublishUOS, R.id.CheckBox_SendEMail, R.id.CheckBox_GPX);

        assertEquals("You need to be logged on to UOS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, cloud.requests);
    }

    @Test
    public void ftpStoresTheTrackOnTheServer() throws Exception {
        // The FTP server listens on a port of its own choosing and takes only this user and
        // password.
        FtpServer ftp = new FtpServer(serverRoot.newFolder("ftp"), "bob", "secret");
        pref(R.string.prefs_ftp_server, "127.0.0.1");
        pref(R.string.prefs_ftp_port, String.valueOf(ftp.port()));
        pref(R.string.prefs_ftp_user, "bob");
        pref(R.string.prefs_ftp_pw, "secret");
        pref(R.string.prefs_ftp_dir, "tracks");
        // finally stops the server even if send throws, before the file is checked.
        try {
            send(R.id.CheckBox_PublishFTP, R.id.CheckBox_GPX);
        } finally {
            ftp.stop();
        }

        // The "tracks" folder from the settings is made under the server root.
        File stored = new File(ftp.root, "tracks/" + gpx.getName());
        assertTrue(Arrays.equals(Files.readAllBytes(gpx.toPath()), Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void dropboxUploadsIntoTheChosenFolder() throws Exception {
        pref(R.string.prefs_db_key, "dropbox-token");
        send(R.id.CheckBox_Dropbox, R.id.CheckBox_GPX);
        // The folder name given at the prompt becomes the folder of the upload: dropbox/Trips/.
        cloudFolder("Trips");

        File stored = new File(cloud.root, "dropbox/Trips/" + gpx.getName());
        assertTrue(Arrays.equals(Files.readAllBytes(gpx.toPath()), Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void dropboxWithoutTokenUploadsNothing() throws Exception {
        // With an empty token no request reaches the server, and no folder prompt is answered.
        pref(R.string.prefs_db_key, "");
        send(R.id.CheckBox_Dropbox, R.id.CheckBox_GPX);

        assertEquals(0, cloud.requests);
    }

    @Test
    public void oneDriveUploadsIntoTheChosenFolder() throws Exception {
        // A static token; the finally block clears it again so that later tests do not inherit it.
        BackupUploader.oneDriveToken = "graph-token";
        try {
            send(R.id.CheckBox_SkyDrive, R.id.CheckBox_GPX);
            cloudFolder("Trips");
        } finally {
            BackupUploader.oneDriveToken = "";
        }

        File stored = new File(cloud.root, "onedrive/Trips/" + gpx.getName());
        assertTrue(Arrays.equals(Files.readAllBytes(gpx.toPath()), Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void googleDriveUploadsIntoTheChosenFolder() throws Exception {
        // the account's Drive client, here without a Google sign-in, on the stand-in's address
        BackupUploader.service = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(cloud.url()).setApplicationName("test").build();
        // Uses the Drive client built above, whose root URL points at the local server, with no
        // credentials.
        send(R.id.CheckBox_GoogleDrive, R.id.CheckBox_GPX);
        cloudFolder("Trips");

        File stored = new File(cloud.root, "gdrive/Trips/" + gpx.getName());
        assertTrue(Arrays.equals(Files.readAllBytes(gpx.toPath()), Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void attachMailsTheNmeaLogZipped() throws Exception {
        // The NMEA log beside the track, sharing its base name.
        File nmea = new File(gpx.getPath().replace(".gpx", ".nmea"));
        // One RMC sentence in ASCII, ended with CRLF.
        Files.write(nmea.toPath(), "$GPRMC,100000,A,4808.232,N,01134.536,E,0.0,0.0,010524,,*00\r\n".getBytes("US-ASCII"));
        // With NMEA compression on, the log is attached as a .zip with the track's base name.
        ProfilePreferences.getPreferences(app).edit().putBoolean(app.getString(R.string.prefs_compr_nmea), true).commit();
        FileSelect activity = send(R.id.CheckBox_Attach, R.id.CheckBox_SendEMail, R.id.CheckBox_NMEA);

        File zip = new File(gpx.getPath().replace(".gpx", ".zip"));
        try (ZipFile content = new ZipFile(zip)) {
            // The entry's uncompressed size equals the log's length, so the whole log is in the
            // zip.
            assertEquals(nmea.length(), content.getEntry(nmea.getName()).getSize());
        }
        ArrayList<Uri> attached = mailOf(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment: the zip, not the raw log.
        assertEquals(1, attached.size());
        assertTrue(attached.get(0).getPath().endsWith(zip.getName()));
    }

    @Test
    public void withoutThePurchaseTheSendDialogKeepsAttachAndOneFormat() throws Exception {
        // Clears the purchase bit for this test only; tearDown clears it again anyway.
        AppUtils.featureFlags &= ~0x8000L;
        // showSendDialog is called directly rather than through send(), with AppHandler.handler
        // set to a handler on the main looper.
        AppHandler.handler = new Handler(Looper.getMainLooper());
        FileSelect activity = Robolectric.buildActivity(FileSelect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The track is passed as its path without the ".gpx" extension.
        activity.showSendDialog(activity, activity.gpsService, gpx.getPath().replace(".gpx", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();

        ((CheckBox) dialog.findViewById(R.id.CheckBox_PublishFTP)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.CheckBox_GPX)).setChecked(true);

        // After FTP and GPX are ticked, Attach and KML are still checked and the two new ticks
        // read as unchecked: without the purchase the dialog keeps its own choice.
        assertTrue(((CheckBox) dialog.findViewById(R.id.CheckBox_Attach)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.CheckBox_KML)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.CheckBox_PublishFTP)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.CheckBox_GPX)).isChecked());
    }
}

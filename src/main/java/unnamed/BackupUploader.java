/*
 * Sends finished files to remote targets and fetches UOS files back, with one blocking method per
 * target that throws an IOException or DbxException when the target refuses. Server, login and
 * account values come from the static Prefs2 fields and service addresses from this class's static
 * fields, so every instance shares them, and shares the cached Drive client too. Callers set
 * pendingFile before calling upload(), which reports through the callback instead of throwing.
 * HTTP targets pass their answers through readResponse, which turns any status outside the 2xx
 * range into an IOException.
 */
package unnamed;

import android.content.Context;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.WriteMode;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * The clients of the upload targets: the vendor's UOS server (also the settings backup), FTP,
 * Dropbox, OneDrive and Google Drive. Each upload throws when the target refuses the file.
 */
public final class BackupUploader {
    /** "unknown" before a send, "ok-initial" once Drive access was granted, "bad" when refused. */
    public static String backupState = "unknown";
    /** The Drive client of the chosen Google account; built when first needed. */
    public static Drive service;
    // Settings: where each service is reached. A run or test points them at stand-in servers on
    // this machine; an empty Dropbox address ("http://host:port") or Drive root means the
    // service's own.
    public static String uosUrl = "https://uos.vendor.example/";
    public static String dropboxHost = "";
    public static String driveRootUrl = "";
    public static String oneDriveUrl = "https://graph.microsoft.com/v1.0/";
    /** Access token of the Microsoft account, set by its sign-in; empty while signed out. */
    public static String oneDriveToken = "";

    public final Context context;
    /**
     * Authorizes Drive requests; when none is passed in, the constructor builds one for the
     * DRIVE_FILE scope.
     */
    public final GoogleAccountCredential accountSelector;
    public final UploadFinishedCallback callback;
    /** The file upload() sends. */
    public File pendingFile;

    public BackupUploader(Context context, GoogleAccountCredential accountSelector, Drive drive, UploadFinishedCallback callback) {
        this.context = context;
        this.callback = callback;
        // The client is static, so a client passed in here replaces the one that every other
        // instance uses.
        if (drive != null) {
            service = drive;
        }
        if (accountSelector == null) {
            accountSelector = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_FILE));
            // The stored account name is applied only when it is non-empty.
            if (Prefs2.prefs_google_name != null && !Prefs2.prefs_google_name.equals("")) {
                accountSelector.setSelectedAccountName(Prefs2.prefs_google_name);
            }
        }
        this.accountSelector = accountSelector;
    }

    /** Signed in to UOS: the app knows its user. */
    public final boolean isSignedIn() {
        return Prefs2.prefs_user != null && !Prefs2.prefs_user.equals("");
    }

    /** Sends pendingFile to UOS and tells the callback "" or the error. */
    public final void upload() {
        try {
            upload(pendingFile, true);
            callback.finish("");
        } catch (IOException e) {
            // String.valueOf turns a missing message into "null", so a failure is never reported
            // as the empty success string; only IOException is caught here.
            callback.finish(String.valueOf(e.getMessage()));
        }
    }

    /** Publishes the file on UOS under the user's name and returns the link to it. */
    public final String upload(File file, boolean replace) throws IOException {
        // uosUrl must end with "/", because paths are appended to it directly.
        HttpURLConnection connection = (HttpURLConnection) new URL(uosUrl + "upload").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-UOS-User", Prefs2.prefs_user);
        connection.setRequestProperty("X-UOS-Name", file.getName());
        connection.setRequestProperty("X-UOS-Replace", String.valueOf(replace));
        // The length is declared up front from file.length(), so the file is streamed without
        // being buffered in memory.
        connection.setFixedLengthStreamingMode(file.length());
        try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
            AppUtils.copyStream(in, out);
        }
        // Any status outside 200–299 throws in readResponse; otherwise the trimmed body is the
        // link.
        return readResponse(connection).trim();
    }

    /** Fetches a file published on UOS by the user, such as a settings backup. */
    public final void download(String name, File target) throws IOException {
        // The path is files/<user>/<name> with each part form-encoded, so a name "a b.gpx" becomes
        // "a+b.gpx".
        HttpURLConnection connection = (HttpURLConnection) new URL(uosUrl + "files/" + URLEncoder.encode(Prefs2.prefs_user, "UTF-8")
                + "/" + URLEncoder.encode(name, "UTF-8")).openConnection();
        // Only status 200 is accepted here, not the whole 2xx range that readResponse allows.
        if (connection.getResponseCode() != 200) {
            throw new IOException("UOS: " + connection.getResponseCode() + " " + connection.getResponseMessage());
        }
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            AppUtils.copyStream(in, out);
        }
    }

    public final void uploadFtp(File file, String name) throws IOException {
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(Prefs2.prefs_ftp_server, Prefs2.prefs_ftp_port);
            // The greeting reply is checked before logging in; either failure throws with the
            // server's last reply text.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(Prefs2.prefs_ftp_user, Prefs2.prefs_ftp_pw)) {
                throw new IOException("FTP: " + ftp.getReplyString());
            }
            // Mode 1 selects passive mode; any other value keeps the library's default active
            // mode.
            if (Prefs2.prefs_ftp_mode == 1) {
                ftp.enterLocalPassiveMode();
            }
            // Binary type sends the bytes unchanged, where ASCII type could rewrite line endings.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // The directory is made only when changing into it fails, and because the result of
            // makeDirectory is not checked, the second change decides success.
            if (Prefs2.prefs_ftp_dir != null && !Prefs2.prefs_ftp_dir.equals("") && !ftp.changeWorkingDirectory(Prefs2.prefs_ftp_dir)) {
                ftp.makeDirectory(Prefs2.prefs_ftp_dir);
                if (!ftp.changeWorkingDirectory(Prefs2.prefs_ftp_dir)) {
                    throw new IOException("FTP: " + ftp.getReplyString());
                }
            }
            try (InputStream in = new FileInputStream(file)) {
                // storeFile returns false when the server refuses the transfer, and that becomes
                // an IOException.
                if (!ftp.storeFile(name, in)) {
                    throw new IOException("FTP: " + ftp.getReplyString());
                }
            }
            ftp.logout();
        } finally {
            // The socket is released both after success and after a thrown exception.
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        }
    }

    /**
     * Builds a new client on every call, using the stored Dropbox token and a user agent that
     * carries the app version.
     */
    public static DbxClientV2 dropboxClient() {
        DbxRequestConfig.Builder config = DbxRequestConfig.newBuilder("UGL/" + AppUtils.appVersion);
        if (dropboxHost.equals("")) {
            return new DbxClientV2(config.build(), Prefs2.prefs_db_key);
        }
        // The client names hosts without a port and always by https, so its requests are
        // directed to the configured address here.
        final String endpoint = dropboxHost;
        final String host = dropboxHost.replaceFirst("^https?://", "").replaceFirst(":\\d+$", "");
        config.withHttpRequestor(new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
            @Override
            protected HttpURLConnection prepRequest(String url, Iterable<Header> headers, boolean streaming) throws IOException {
                return super.prepRequest(endpoint + url.substring(("https://" + host).length()), headers, streaming);
            }
        });
        // The same host is given for every kind of Dropbox endpoint, so all requests pass through
        // the rewrite above.
        return new DbxClientV2(config.build(), Prefs2.prefs_db_key, new DbxHost(host, host, host, host));
    }

    /** Tests the stored Dropbox token; throws when Dropbox refuses it. */
    public static void verifyToken() throws DbxException {
        // The user check echoes its argument back and fails with a DbxException when the token is
        // refused.
        dropboxClient().check().user("UGL");
    }

    public final void uploadDropbox(File file, String folder, String name) throws IOException, DbxException {
        try (InputStream in = new FileInputStream(file)) {
            // Folder "Logs" and name "a.gpx" give "/Logs/a.gpx"; OVERWRITE replaces any file
            // already at that path.
            dropboxClient().files().uploadBuilder("/" + folder + "/" + name).withMode(WriteMode.OVERWRITE).uploadAndFinish(in);
        }
    }

    public final void uploadOneDrive(File file, String folder, String name) throws IOException {
        // A missing token fails before any network use.
        if (oneDriveToken.equals("")) {
            throw new IOException("OneDrive: not signed in");
        }
        // URLEncoder writes spaces as "+", which a URL path reads literally, so they become "%20":
        // "My Logs" gives "My%20Logs".
        String path = URLEncoder.encode(folder, "UTF-8").replace("+", "%20") + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        // Addresses the file by its path under the drive root; the PUT creates the file or
        // replaces its content.
        HttpURLConnection connection = (HttpURLConnection) new URL(oneDriveUrl + "me/drive/root:/" + path + ":/content").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + oneDriveToken);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(file.length());
        try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
            AppUtils.copyStream(in, out);
        }
        // Only the status check matters here; the returned body is ignored.
        readResponse(connection);
    }

    /** Uploads into the named Drive folder, which is created when missing. */
    public final void uploadDrive(File file, String folder, String name) throws IOException {
        // The client is built once and kept in the static field, so later instances reuse it with
        // the account it was built with.
        if (service == null) {
            Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), accountSelector);
            if (!driveRootUrl.equals("")) {
                builder.setRootUrl(driveRootUrl);
            }
            service = builder.setApplicationName("UGL").build();
        }
        String folderType = "application/vnd.google-apps.folder";
        // Looks for a non-trashed folder of that name anywhere in the drive, escaping single
        // quotes in the name for the query.
        FileList found = service.files().list()
                .setQ("mimeType='" + folderType + "' and name='" + folder.replace("'", "\\'") + "' and trashed=false")
                .setFields("files(id)").execute();
        String folderId;
        if (found.getFiles() != null && !found.getFiles().isEmpty()) {
            // When several folders share the name, the first one returned is used.
            folderId = found.getFiles().get(0).getId();
        } else {
            // A missing folder is created without a parent, which places it in the drive root.
            folderId = service.files().create(new com.google.api.services.drive.model.File().setName(folder).setMimeType(folderType))
                    .setFields("id").execute().getId();
        }
        // Drive allows several files of one name in a folder, so each call adds a new file instead
        // of replacing an older one.
        Drive.Files.Create create = service.files().create(
                new com.google.api.services.drive.model.File().setName(name).setParents(Collections.singletonList(folderId)),
                new FileContent("application/octet-stream", file));
        // Sends the file in one request instead of a resumable chunked upload.
        create.getMediaHttpUploader().setDirectUploadEnabled(true);
        create.setFields("id").execute();
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // A 404 from host "h" becomes "h: 404 Not Found".
        if (code < 200 || code > 299) {
            throw new IOException(connection.getURL().getHost() + ": " + code + " " + connection.getResponseMessage());
        }
        try (InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            AppUtils.copyStream(in, body);
            return body.toString("UTF-8");
        }
    }
}

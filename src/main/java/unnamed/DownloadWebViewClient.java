package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torreza.lite.gps.logger.AutoStart;

/**
 * Navigation of the map download page: a link to a .map file is handed to the DownloadManager,
 * which saves it in the app's MapDownload folder; AutoStart moves it into the maps folder once the
 * download completes. Other links open in the page.
 */
public final class DownloadWebViewClient extends WebViewClient {
    public final Activity activity;

    public DownloadWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        if (fileName == null || !fileName.toLowerCase().endsWith(".map")) {
            return false;
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setDestinationInExternalFilesDir(activity, AutoStart.mapDirName, fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        AutoStart.pendingDownloads.put(id, fileName);
        Toast.makeText(activity, "Downloading " + fileName, Toast.LENGTH_LONG).show();
        return true;
    }
}

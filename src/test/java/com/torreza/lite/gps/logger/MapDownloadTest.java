/*
 * Drives the map download screen's WebViewClient with a folder link and a .map link. It then
 * checks two places: the shadow DownloadManager must hold exactly one request, and the static
 * AutoStart.pendingDownloads map must hold exactly one entry for that file, with the expected
 * source URL and destination.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Prefs2;

/** The map download page: a .map link goes to the DownloadManager and is remembered for AutoStart. */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadTest {

    /**
     * Registers an external storage dir and points Prefs2 at the test application before
     * preferences load. pendingDownloads is static, so it is emptied here; otherwise entries left
     * by another test would break the size check.
     */
    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("storage");
        Prefs2.appContext = RuntimeEnvironment.getApplication();
        Prefs2.loadPreferences();
        AutoStart.pendingDownloads.clear();
    }

    @Test
    public void aMapLinkIsDownloadedIntoTheMapDownloadFolder() {
        // setup() runs create, start and resume, so the page URL is already loaded when the
        // WebView is read.
        MapDownload page = Robolectric.buildActivity(MapDownload.class).setup().get();
        WebView web = findWebView(page);
        assertEquals(MapDownload.pageUrl, shadowOf(web).getLastLoadedUrl());

        // An ordinary link stays in the page; a .map link is downloaded.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mapdata.example/data/europe/"));
        // True means the client took the URL over instead of letting the WebView navigate; this
        // call is what queues the download.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mapdata.example/data/europe/Bavaria.map"));

        DownloadManager manager = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        assertEquals(1, AutoStart.pendingDownloads.size());
        assertEquals("Bavaria.map", AutoStart.pendingDownloads.values().iterator().next());
        // The key of the single pendingDownloads entry is the download id, which finds the exact
        // request in the shadow manager; its value is the file name from the URL.
        DownloadManager.Request request = shadow.getRequest(AutoStart.pendingDownloads.keySet().iterator().next());
        assertEquals("https://mapdata.example/data/europe/Bavaria.map", shadowOf(request).getUri().toString());
        // Only the ending of the destination is matched, mapDirName then the file name, so the
        // check does not depend on the storage root.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith(AutoStart.mapDirName + "/Bavaria.map"));
    }

    private static WebView findWebView(MapDownload page) {
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}

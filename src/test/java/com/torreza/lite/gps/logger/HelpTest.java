/*
 * Opens the Help screen with a settings key that has no page of its own and checks the HTML it
 * renders, which the class comment says should fall back to the main key's page.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help screen shows the page of a settings key, else its parent's, else the main key's. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Runs only create() on Help, takes the WebView that is the first child of the content view,
     * and returns the HTML last passed to its loadData.
     */
    private String open(Intent intent) {
        Help help = Robolectric.buildActivity(Help.class, intent).create().get();
        WebView view = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(view).getLastLoadData().data;
    }

    @Test
    public void unknownKeyFallsBackToTheMainPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Help.class)
                .putExtra("main_title", "Overview").putExtra("main_key", "prefs_overview")
                .putExtra("title", "Units").putExtra("key", "prefs_no_such_page");
        String page = open(intent);
        assertTrue(page.contains("<h3>Settings</h3>"));
        assertTrue(page.contains("open://userguide"));
        // The raw UGL_INFO marker must not reach the WebView.
        assertFalse(page.contains("<!--UGL_INFO-->"));
    }
}

/*
 * Pins the numeric string id that command handling switches on. The constant in StringResources
 * must equal the literal value, match the id compiled for DebugMenu, and resolve to this package's
 * DebugMenu resource, and a second constant must load the string prefs_autostart.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.StringResources;

@RunWith(RobolectricTestRunner.class)
public class StringIdsTest {
    @Test
    public void commandIdsThatTheCodeSwitchesOnAreTheAppsOwnStrings() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // GPS switches on 2131820583 for the debug menu command
        assertEquals(2131820583, StringResources.DebugMenu);
        assertEquals(StringResources.DebugMenu, R.string.DebugMenu);
        // Resolving the name through Resources shows that the id belongs to this package and not
        // to a library or the platform.
        assertEquals("com.torreza.lite.gps.logger:string/DebugMenu", res.getResourceName(StringResources.DebugMenu));
        // The text of prefs_autostart is its own key, so a constant pointing at another string
        // fails here.
        assertEquals("prefs_autostart", res.getString(StringResources.prefs_autostart));
    }
}

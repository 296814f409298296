/*
 * Checks that MyCustomViewPager.canScroll leaves a drag to a 1000×500 mapsforge MapView at x 400,
 * but not at x 900 near its right edge, where the pager may take it.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCustomViewPagerTest {

    @Test
    public void aMapKeepsTheDragExceptInItsRightEdge() {
        // mapsforge needs its graphic factory created before a MapView can be built.
        AndroidGraphicFactory.createInstance(RuntimeEnvironment.getApplication());
        MyCustomViewPager pager = new MyCustomViewPager(RuntimeEnvironment.getApplication());
        View map = new MapView(RuntimeEnvironment.getApplication());
        map.layout(0, 0, 1000, 500);

        // Arguments are the view, true, dx 10, then x and y. Only x differs between the two calls.
        assertTrue(pager.canScroll(map, true, 10, 400, 100));
        assertFalse(pager.canScroll(map, true, 10, 900, 100));
    }
}

package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;

/** The weather screen shows the page built from the weather templates, with their style. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void showsThePageWithItsStyle() {
        Application app = RuntimeEnvironment.getApplication();
        Weather.htmlTemplate = Weather.readRawResource(app, AppUtils.getIntFieldByName("weather_main")).replace("<!-- city -->", "Munich");
        Weather weather = Robolectric.buildActivity(Weather.class).create().get();
        WebView view = (WebView) ((ViewGroup) weather.findViewById(android.R.id.content)).getChildAt(0);
        String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Weather: Munich"));
        assertTrue(page.contains("<style"));
        assertFalse(page.contains("<!-- style -->"));
    }
}

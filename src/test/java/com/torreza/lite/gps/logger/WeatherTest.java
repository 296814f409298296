/*
 * Runs both weather commands against a local WeatherServer that serves canned answers from
 * stubs/standin/weather, reached through WeatherPageBuilder.apiUrl. The main screen's GetWeather
 * uses the current fix, taken from the first point of a GPX walk, and the test reads the HTML that
 * the Weather activity loads into its WebView. The pointer menu's weather uses the pushed pointer
 * point, and the test reads Weather.htmlTemplate. Each server is stopped right after its command,
 * so the answers must be fetched before the command returns.
 */
package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.WeatherServer;
import unnamed.AppUtils;
import unnamed.MapManager;
import unnamed.PointerMenuListener;
import unnamed.BasicTrackPoint;
import unnamed.WeatherPageBuilder;

/** The weather commands: the page built from the weather service's answers for the position opens in the weather screen, with its style. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void getWeatherShowsTheForecastOfTheNearestStandInStation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.addExternalDir("storage");
        ServiceController<? extends Service> service = Start.hostService(app);
        // The GPS activity is set up between hostService and runStartedServices, so the service
        // work it triggers runs before the fix arrives.
        GPS gps = Robolectric.buildActivity(GPS.class).setup().get();
        Start.runStartedServices(app, service);
        Location fix = Start.readTrack(new File(getClass().getResource("/tracks/walk.gpx").toURI())).get(0);
        // The track point gets the current elapsed realtime, as a fresh fix would have.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        WeatherServer server = new WeatherServer(new File("stubs/standin/weather"));
        WeatherPageBuilder.apiUrl = server.url();

        shadowOf(gps).clickMenuItem(R.string.GetWeather);
        server.stop();

        Weather weather = Robolectric.buildActivity(Weather.class, shadowOf(gps).getNextStartedActivity()).create().get();
        // The WebView is the first child of the Weather screen's content view, and its last
        // loadDataWithBaseURL call carries the built page.
        WebView view = (WebView) ((ViewGroup) weather.findViewById(android.R.id.content)).getChildAt(0);
        String shown = shadowOf(view).getLastLoadDataWithBaseURL().data;
        // Munich's data, the station nearest the walk: tomorrow's summary of its slots (day at 12:00, mean
        // pressure) and its rainiest 3-hour slot
        assertTrue(shown, shown.contains("Day 13.5 &#176;C"));
        assertTrue(shown, shown.contains("Pressure 1011.5 hPa"));
        assertTrue(shown, shown.contains("moderate rain"));
        // The page must hold a style element and no leftover style or rows placeholder comments,
        // which shows that both were replaced.
        assertTrue(shown.contains("<style"));
        assertFalse(shown.contains("<!-- style -->"));
        assertFalse(shown.contains("<!-- rows -->"));
    }

    @Test
    public void thePointerMenusWeatherOpensThePageOfThePointersPlace() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        // A bare MapManager with only an activity and a service is enough for the pointer menu.
        MapManager map = new MapManager();
        map.activity = Robolectric.buildActivity(Activity.class).setup().get();
        map.gpsService = Robolectric.buildService(GPSService.class).create().get();
        // The pointer sits at 48.5, 11.25, away from any fix, so the expected answer can only come
        // from the pointer's place.
        AppUtils.pushPoint(new BasicTrackPoint(48.5, 11.25, 0.0));

        WeatherServer server = new WeatherServer(new File("stubs/standin/weather"));
        WeatherPageBuilder.apiUrl = server.url();

        // The listener is built with 2 and clicked on entry 2, which is the weather command this
        // test expects.
        new PointerMenuListener(2, map).onClick(null, 2);
        server.stop();

        // Only the class of the started activity is checked. The page is read from the static
        // Weather.htmlTemplate instead of from a created screen.
        assertEquals(Weather.class.getName(), shadowOf(map.activity).getNextStartedActivity().getComponent().getClassName());
        // Augsburg's data, the station nearest the pointer (not the fix): tomorrow's day temperature
        assertTrue(Weather.htmlTemplate, Weather.htmlTemplate.contains("Day 19.4 &#176;C"));
    }
}

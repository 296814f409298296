package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.GeocodeResult;
import unnamed.MapManager;
import unnamed.PointerMenuListener;
import unnamed.ResultPair;
import unnamed.TrackPoint2;
import unnamed.WeatherPageBuilder;

/** The weather commands: the page built from the weather service's answers opens in the weather screen, with its style. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private HttpServer server;
    private final String url = WeatherPageBuilder.apiUrl;
    /** The queries the weather service was asked. */
    private final List<String> asked = new ArrayList<>();

    private void serve(String path, String json) {
        server.createContext(path, exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static String template(Application app, String name) {
        return Weather.readRawResource(app, AppUtils.getIntFieldByName(AppUtils.getTemplateName(name)));
    }

    @Before
    public void startWeatherService() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        serve("/find", "{\"list\":[{\"id\":2867714,\"name\":\"Munich\",\"main\":{\"temp\":293.15,\"humidity\":40,\"pressure\":1015},"
                + "\"weather\":[{\"icon\":\"01d\",\"main\":\"Clear\"}],\"clouds\":{\"all\":0},\"wind\":{\"speed\":3.5}}]}");
        serve("/forecast/daily", "{\"list\":[{\"dt\":1718445600,\"temp\":{\"day\":298.15,\"night\":285.15},\"pressure\":1014,"
                + "\"humidity\":50,\"clouds\":10,\"weather\":[{\"icon\":\"02d\",\"main\":\"Clouds\",\"description\":\"few clouds\"}]}]}");
        serve("/forecast", "{\"list\":[{\"dt\":1718452800,\"main\":{\"temp\":296.15,\"temp_min\":295.15,\"temp_max\":297.15},"
                + "\"weather\":[{\"icon\":\"03d\",\"main\":\"Clouds\",\"description\":\"scattered clouds\"}],\"clouds\":{\"all\":40},\"wind\":{\"speed\":4.1}}]}");
        server.start();
        WeatherPageBuilder.apiUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopWeatherService() {
        WeatherPageBuilder.apiUrl = url;
        server.stop(0);
    }

    @Test
    public void forecastPageOpensWithItsStyle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GeocodeResult city = new GeocodeResult(0, "Munich", 48.137, 11.575, "Europe/Berlin");
        ResultPair page = WeatherPageBuilder.buildWeatherPage(48137000, 11575000, city,
                template(app, "weather_main"), template(app, "weather_head"), template(app, "weather_row"));
        Weather.htmlTemplate = (String) page.first;

        Weather weather = Robolectric.buildActivity(Weather.class).create().get();
        WebView view = (WebView) ((ViewGroup) weather.findViewById(android.R.id.content)).getChildAt(0);
        String shown = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("Weather: Munich"));
        assertTrue(shown.contains("3.5 m/s"));
        assertTrue(shown.contains("few clouds"));
        assertTrue(shown.contains("<td>14:00:00</td>"));
        assertTrue(shown.contains("scattered clouds"));
        assertTrue(shown.contains("<style"));
        assertFalse(shown.contains("<!-- style -->"));
        assertFalse(shown.contains("<!-- rows -->"));
    }

    @Test
    public void thePointerMenusWeatherOpensThePageOfThePointersPlace() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        MapManager map = new MapManager();
        map.activity = Robolectric.buildActivity(Activity.class).setup().get();
        map.gpsService = Robolectric.buildService(GPSService.class).create().get();
        AppUtils.pushPoint(new TrackPoint2(48.5, 11.25, 0.0));

        new PointerMenuListener(2, map).onClick(null, 2);

        assertTrue(asked.get(0), asked.get(0).startsWith("lat=48.5&lon=11.25&"));
        assertEquals(Weather.class.getName(), shadowOf(map.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Weather.htmlTemplate.contains("3.5 m/s"));
    }
}

package com.torreza.lite.gps.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.GeocodeResult;
import unnamed.ResultPair;
import unnamed.WeatherPageBuilder;

/** The weather command: the page built from the weather service's answers opens in the weather screen, with its style. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private static void serve(HttpServer server, String path, String json) {
        server.createContext(path, exchange -> {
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

    @Test
    public void forecastPageOpensWithItsStyle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        serve(server, "/find", "{\"list\":[{\"id\":2867714,\"name\":\"Munich\",\"main\":{\"temp\":293.15,\"humidity\":40,\"pressure\":1015},"
                + "\"weather\":[{\"icon\":\"01d\",\"main\":\"Clear\"}],\"clouds\":{\"all\":0},\"wind\":{\"speed\":3.5}}]}");
        serve(server, "/forecast/daily", "{\"list\":[{\"dt\":1718445600,\"temp\":{\"day\":298.15,\"night\":285.15},\"pressure\":1014,"
                + "\"humidity\":50,\"clouds\":10,\"weather\":[{\"icon\":\"02d\",\"main\":\"Clouds\",\"description\":\"few clouds\"}]}]}");
        serve(server, "/forecast", "{\"list\":[{\"dt\":1718452800,\"main\":{\"temp\":296.15,\"temp_min\":295.15,\"temp_max\":297.15},"
                + "\"weather\":[{\"icon\":\"03d\",\"main\":\"Clouds\",\"description\":\"scattered clouds\"}],\"clouds\":{\"all\":40},\"wind\":{\"speed\":4.1}}]}");
        server.start();
        ResultPair page;
        String url = WeatherPageBuilder.apiUrl;
        try {
            WeatherPageBuilder.apiUrl = "http://localhost:" + server.getAddress().getPort() + "/";
            GeocodeResult city = new GeocodeResult(0, "Munich", 48.137, 11.575, "Europe/Berlin");
            page = WeatherPageBuilder.buildWeatherPage(48137000, 11575000, city,
                    template(app, "weather_main"), template(app, "weather_head"), template(app, "weather_row"));
        } finally {
            WeatherPageBuilder.apiUrl = url;
            server.stop(0);
        }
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
}

package com.torreza.lite.gps.logger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.AppUtils;
import unnamed.WeatherWebViewClient;

/**
 * Weather svc
 */
public
class Weather extends Activity {
    /**
     * HTML template which will be used for displaying the weather
     */
    public static String htmlTemplate = "";

    /**
     * Reads the raw HTML resource
     * @param context Context of the activity
     * @param resource Res number
     * @return Raw output
     */
    public static String readRawResource(Context context, int resource) {
        // -1 yields null. A null passed to String.replace in onCreate would throw.
        if (resource == -1) {
            return null;
        }
        java.io.InputStream inputStream = context.getResources().openRawResource(resource);

        java.io.InputStreamReader in = new java.io.InputStreamReader(inputStream);
        java.io.BufferedReader buf = new java.io.BufferedReader(in);
        String line;
        StringBuilder text = new StringBuilder();
        try {
            // readLine strips line endings, and each line is then given '\n', so any non-empty
            // result ends with a newline.
            while ((line = buf.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (java.io.IOException exp) {

            // On a read error any partial text is discarded.
            return null;
        } finally {
            try {
                buf.close();
            } catch (java.io.IOException ignored) {
            }
        }
        return text.toString();
    }

    /** Called when the activity is first created. */
    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // insert the style resource into the template
        htmlTemplate = htmlTemplate.replace("<!-- style -->", readRawResource(this, AppUtils.getIntFieldByName("weather_style")));

        WebView webview = new WebView(this);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WeatherWebViewClient(this));
        setContentView(webview);
        // With a null base URL, WebView treats the page as about:blank.
        webview.loadDataWithBaseURL(null, htmlTemplate, "text/html", null, null);
    }
}

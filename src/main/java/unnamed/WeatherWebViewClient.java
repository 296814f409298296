/*
 * A WebView client for the Weather activity that routes link taps and reports TLS errors. Every
 * URL load is intercepted. A contact link opens a mail chooser with a preset recipient, subject
 * and body. Links containing "openweathermap" open in an external viewer, and any other link is
 * loaded again in the same WebView. On an SSL error it shows a dialog whose Continue and Cancel
 * buttons hand the SslErrorHandler to listeners built with different kinds.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torreza.lite.gps.logger.Weather;

public final class WeatherWebViewClient extends WebViewClient {
    public final Weather owner;

    public WeatherWebViewClient(Weather owner) {
        this.owner = owner;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
    }

    /**
     * The dialog is built on the owning activity, so it needs that activity to be alive. The
     * handler is left for the button listeners to settle.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        final Weather weather = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(weather);
        builder.setMessage("SSL error encountered");
        ClickListener listener = new ClickListener(6, sslErrorHandler);
        builder.setPositiveButton("Continue", listener);
        HandlerClickListener listener2 = new HandlerClickListener(2, sslErrorHandler);
        builder.setNegativeButton("Cancel", listener2);

        builder.create().show();
    }

    /**
     * Returns true on every branch, so the WebView never loads a URL by itself. The last branch
     * calls loadUrl explicitly to keep ordinary links in place.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Matches the whole URL, ignoring case.
        if (str.equalsIgnoreCase("open://contact")) {
            final Intent emailIntent = new Intent("android.intent.action.SEND");
            emailIntent.setType("plain/text");
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mail.example"});
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Ultra GPS Logger - Remote Cfg");
            emailIntent.putExtra("android.intent.extra.TEXT", "Hi, I would like to get more information about Remote Cfg.\n\nI am interested because: ");
            final Context weather = this.owner;
            weather.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            return true;
        } else if (str.contains("openweathermap")) {
            final Uri uri = Uri.parse(str);
            final Intent externalLauncherIntent = new Intent("android.intent.action.VIEW", uri);
            final Context weather2 = this.owner;
            weather2.startActivity(externalLauncherIntent);
            return true;
        } else {
            webView.loadUrl(str);
            return true;
        }
    }
}

package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torreza.lite.gps.logger.Help;

/**
 * Links of the help pages: "open://userguide" shows the quick start and user guide (raw
 * hlp_userguide) in the same view; any other link opens in the browser. Help sets the keys of
 * the shown page before it loads.
 */
public final class HelpWebViewClient extends WebViewClient {
    public final Help owner;
    public String parentKey;
    public String key;

    public HelpWebViewClient(Help owner) {
        this.owner = owner;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.equalsIgnoreCase("open://userguide")) {
            webView.loadDataWithBaseURL(null, owner.readRawResource(AppUtils.getIntFieldByName("hlp_userguide")), "text/html", "utf-8", null);
        } else {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }
}

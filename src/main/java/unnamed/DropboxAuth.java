package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dropbox.core.DbxAppInfo;
import com.dropbox.core.DbxPKCEWebAuth;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.DbxWebAuth;
import com.dropbox.core.TokenAccessType;

/**
 * Dropbox sign-in of the DBAuth command: an authorization request with PKCE (dropbox-core-sdk) is
 * opened in the browser; pending keeps it for the code that Dropbox then shows.
 */
public final class DropboxAuth {
    public static DbxPKCEWebAuth pending;

    private DropboxAuth() {
    }

    public static void start(Activity activity, String appKey) {
        DbxRequestConfig config = DbxRequestConfig.newBuilder("UGL/" + AppUtils.appVersion).build();
        pending = new DbxPKCEWebAuth(config, new DbxAppInfo(appKey));
        String url = pending.authorize(DbxWebAuth.newRequestBuilder()
                .withNoRedirect()
                .withTokenAccessType(TokenAccessType.OFFLINE)
                .build());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

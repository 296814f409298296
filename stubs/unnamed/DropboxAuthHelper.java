// Stand-in for the Dropbox OAuth sign-in of dropbox-android-sdk (its Auth activity and token
// hand-over), a sign-in service that is not rebuilt here. startAuthentication opens Dropbox's
// authorization page in the browser; fetchToken returns the token the sign-in delivered to this
// app, which nothing delivers in this build, so it returns null.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DropboxAuthHelper {
    /** The token handed over by a finished sign-in; taken by fetchToken. */
    public static String deliveredToken;

    private DropboxAuthHelper() {
    }

    public static void startAuthentication(Context context, String appKey) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.dropbox.com/oauth2/authorize?response_type=token&client_id=" + appKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String fetchToken() {
        String token = deliveredToken;
        deliveredToken = null;
        return token;
    }
}

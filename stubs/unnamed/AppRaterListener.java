// Part of the AppRater stand-in: "Rate" opens the app's store page, "No, thanks" stops the prompt.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class AppRaterListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Context context;
    public final SharedPreferences.Editor editor;

    public AppRaterListener(int kind, Context context, SharedPreferences.Editor editor) {
        this.kind = kind;
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        }
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
    }
}

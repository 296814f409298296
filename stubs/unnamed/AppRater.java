// Stand-in for the app-rating prompt library: a dialog that offers to rate the app in the store,
// to be reminded later, or never to be asked again (stored through the given editor).
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public final class AppRater {
    public static String appTitle = "GPS Logger";

    private AppRater() {
    }

    public static void show(Context context, SharedPreferences.Editor editor) {
        showRateDialog(context, editor);
    }

    public static void showRateDialog(Context context, SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate " + appTitle);
        builder.setMessage("If you enjoy using " + appTitle + ", please take a moment to rate it.");
        builder.setPositiveButton("Rate", new AppRaterListener(0, context, editor));
        builder.setNeutralButton("Remind me later", null);
        builder.setNegativeButton("No, thanks", new AppRaterListener(1, context, editor));
        builder.show();
    }
}

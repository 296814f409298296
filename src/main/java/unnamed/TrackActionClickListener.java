package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.torreza.lite.gps.logger.CatStats_obsolete;

import java.util.HashMap;

/**
 * CatStats_obsolete's row actions. Only View (item 0) has a target on this screen: it returns the
 * chosen row's name to the caller as "KMLPath", with the row index as the result code.
 */
public final class TrackActionClickListener implements DialogInterface.OnClickListener {
    public final CatStats_obsolete activity;

    public TrackActionClickListener(CatStats_obsolete activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != 0 || activity.selectedIndex >= CatStats_obsolete.trackItems.size()) {
            return;
        }
        HashMap<String, String> row = CatStats_obsolete.trackItems.get(activity.selectedIndex);
        Intent intent = new Intent(activity, CatStats_obsolete.class);
        intent.putExtra("KMLPath", row.get("text_name"));
        activity.setResult(activity.selectedIndex, intent);
        activity.finish();
    }
}

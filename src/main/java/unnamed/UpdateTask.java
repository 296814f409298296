/*
 * Each run casts target to the CatStats_obsolete activity, rewrites the shared static row list
 * from AppUtils.loadCategories and Prefs2.getCategoryStat, and calls notifyDataSetChanged on its
 * adapter. It then posts itself on the activity's handler again, so the loop goes on until
 * updateScheduled is cleared. Rows are matched to categories by position: an existing row is
 * overwritten in place and only missing rows are appended.
 */
package unnamed;

import com.torreza.lite.gps.logger.CatStats_obsolete;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Refreshes CatStats_obsolete's rows, trip and total statistics per category, every second while
 * its updates are scheduled. A row keeps its check state.
 */
public final class UpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public UpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The cast has no check, so a target that is not a CatStats_obsolete throws
        // ClassCastException on the first run.
        CatStats_obsolete activity = (CatStats_obsolete) target;
        ArrayList<HashMap<String, String>> rows = CatStats_obsolete.trackItems;
        ArrayList categories = AppUtils.loadCategories();
        // index counts only the categories shown, so row i matches the i-th category not ending in
        // "_BT"; for categories A, B_BT, C, rows 0 and 1 are filled.
        int index = 0;
        // The list is locked while it is walked, so code that synchronizes on the same list cannot
        // change it in the middle of the loop.
        synchronized (categories) {
            for (Object item : categories) {
                String category = (String) item;
                if (category.endsWith("_BT")) {
                    continue;
                }
                // A row already at this position is reused, which leaves its "check" value as it
                // was; past the end a fresh map is filled.
                HashMap<String, String> row = index < rows.size() ? rows.get(index) : new HashMap<String, String>();
                row.put("icon", String.valueOf(R.drawable.track_dlg));
                row.put("text_name", AppUtils.translateKey(category));
                row.put("text_type_h", "");
                row.put("text_odo_h", activity.getString(R.string.length));
                row.put("text_dur_h", activity.getString(R.string.duration));
                row.put("text_speed_h", activity.getString(R.string.speed));
                row.put("text_type_tr", activity.getString(R.string.trip));
                // Stat indexes 0 to 2 fill the trip columns (length, duration, speed) and 3 to 5
                // the total columns in the same order.
                row.put("text_odo_tr", Prefs2.getCategoryStat(activity, category, 0));
                row.put("text_dur_tr", Prefs2.getCategoryStat(activity, category, 1));
                row.put("text_speed_tr", Prefs2.getCategoryStat(activity, category, 2));
                row.put("text_type_to", activity.getString(R.string.total));
                row.put("text_odo_to", Prefs2.getCategoryStat(activity, category, 3));
                row.put("text_dur_to", Prefs2.getCategoryStat(activity, category, 4));
                row.put("text_speed_to", Prefs2.getCategoryStat(activity, category, 5));
                // index equals rows.size() only when the map above was newly made, so only a new
                // row is appended, and it starts unchecked with "0".
                if (index == rows.size()) {
                    row.put("check", "0");
                    rows.add(row);
                }
                index++;
            }
        }
        // The rows were changed in place, so the adapter has to be told before the list redraws
        // them.
        activity.adapter.notifyDataSetChanged();
        if (activity.updateScheduled) {
            activity.handler.postDelayed(this, 1000L);
        }
    }
}

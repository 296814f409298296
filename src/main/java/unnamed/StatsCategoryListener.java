/*
 * Fills a shared static row list with trip and total statistics for each category. On a row click,
 * it opens a dialog offering to reset that category's trip or total. loadRows clears rows, walks
 * the category list under its lock, skips categories ending in _BT, builds one row per category
 * through addRow, then refreshes listAdapter. onItemClick repeats the same filtering so that a
 * click position maps back to a category name. The activity and both adapters must be set before
 * either method runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class StatsCategoryListener implements AdapterView.OnItemClickListener {
    /**
     * Static, so all instances share and overwrite the same rows; loadRows guards the list with
     * its own lock.
     */
    public static final ArrayList rows = new ArrayList();
    public GPS activity;
    public CategoryListAdapter listAdapter;
    public PoiArrayAdapter statsAdapter;

    /**
     * Each call adds one map of display strings and notifies the given adapter, so loading N
     * categories triggers N notifications.
     */
    public static void addRow(PoiArrayAdapter arrayAdapter, ArrayList arrayList, String icon, String name, String odoHeader,
                              String durHeader, String speedHeader, String tripType, String tripOdo, String tripDur,
                              String tripSpeed, String totalType, String totalOdo, String totalDur, String totalSpeed) {
        HashMap hashMap = new HashMap();
        // An empty icon string leaves the icon key out, while the type header is always stored as
        // an empty string.
        if (!icon.equals("")) {
            hashMap.put("icon", icon);
        }
        hashMap.put("text_name", name);
        hashMap.put("text_type_h", "");
        hashMap.put("text_odo_h", odoHeader);
        hashMap.put("text_dur_h", durHeader);
        hashMap.put("text_speed_h", speedHeader);
        hashMap.put("text_type_tr", tripType);
        hashMap.put("text_odo_tr", tripOdo);
        hashMap.put("text_dur_tr", tripDur);
        hashMap.put("text_speed_tr", tripSpeed);
        hashMap.put("text_type_to", totalType);
        hashMap.put("text_odo_to", totalOdo);
        hashMap.put("text_dur_to", totalDur);
        hashMap.put("text_speed_to", totalSpeed);
        arrayList.add(hashMap);
        arrayAdapter.notifyDataSetChanged();
    }

    public final void loadRows() {
        {
            ArrayList arrayList = rows;
            // If categories is null, the list is left empty and listAdapter is notified before
            // the method returns.
            synchronized (arrayList) {
                arrayList.clear();
                ArrayList categories = AppUtils.getCategories();
                if (categories == null) {
                    this.listAdapter.notifyDataSetChanged();
                    return;
                }
                // Locks are taken in the order rows first, then categories; onItemClick locks only
                // categories.
                synchronized (categories) {
                    Iterator iterator = categories.iterator();
                    while (iterator.hasNext()) {
                        String str = (String) iterator.next();
                        // Categories ending in "_BT" are not listed.
                        if (str.endsWith("_BT")) continue;
                        // Stat indices 0 to 2 fill the trip odometer, duration and speed, and
                        // indices 3 to 5 fill the same three totals.
                        addRow(this.statsAdapter, rows, String.valueOf(R.drawable.track_dlg),
                                AppUtils.translateKey(str), this.activity.getString(R.string.length),
                                this.activity.getString(R.string.duration), this.activity.getString(R.string.speed),
                                this.activity.getString(R.string.trip), Prefs2.getCategoryStat(this.activity, str, 0),
                                Prefs2.getCategoryStat(this.activity, str, 1), Prefs2.getCategoryStat(this.activity, str, 2),
                                this.activity.getString(R.string.total), Prefs2.getCategoryStat(this.activity, str, 3),
                                Prefs2.getCategoryStat(this.activity, str, 4), Prefs2.getCategoryStat(this.activity, str, 5));
                    }
                }
            }
            this.listAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayList categories = AppUtils.getCategories();
        ArrayList arrayList = new ArrayList();
        if (categories == null) {
            return;
        }
        synchronized (categories) {
            Iterator iterator = categories.iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                if (str.endsWith("_BT")) continue;
                arrayList.add(str);
            }
        }
        // The position lines up with a row only while the category list has not changed since
        // loadRows built rows from it.
        String str = (String) arrayList.get(position);
        AppLog.log(this.activity, "UGL_CatStats", String.valueOf(position) + " - " + str, 2);
        // Item 0 is the reset-trip label and item 1 the reset-total label. ResetDialogListener
        // receives the click along with this listener and the category name.
        CharSequence[] charSequenceArr = {this.activity.getString(R.string.reset_trip), this.activity.getString(R.string.reset_total)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.statistics_, AppUtils.translateKey(str)));
        builder.setItems(charSequenceArr, new ResetDialogListener(this, str, 0));
        builder.create().show();
    }
}

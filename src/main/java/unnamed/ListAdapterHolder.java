/*
 * Keeps the live log page current. Each log message only triggers a redraw, because the page reads
 * its lines through listAdapter. A tapped row opens a dialog showing its "loglines" value as HTML.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.torreza.lite.gps.logger.GPS;

import java.util.HashMap;

/**
 * The live log page: the service's log entries (StatusNotifier.lines, newest first), refreshed as
 * they come; a click shows the whole entry.
 */
public final class ListAdapterHolder extends StatusNotifier implements AdapterView.OnItemClickListener {
    public GPS activity;
    public SimpleAdapter adapter;
    public LiveLogListAdapter listAdapter;

    @Override
    protected final void onMessage(int level, String text) {
        GPS gps = activity;
        if (gps != null && listAdapter != null) {
            // notifyDataSetChanged must run on the main thread, so the redraw is posted there, and
            // only while a page is attached.
            gps.runOnUiThread(new LiveLogRefresh(listAdapter));
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns null once the position lies past the current count, as happens when the
        // rows changed since the tap.
        Object row = listAdapter.getItem(position);
        if (row == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(Html.fromHtml(String.valueOf(((HashMap) row).get("loglines"))))
                .setPositiveButton("OK", null)
                .show();
    }
}

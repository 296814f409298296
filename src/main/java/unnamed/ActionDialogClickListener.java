package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.torreza.lite.gps.charts.LineChartActivity;
import com.torreza.lite.gps.charts.XYChartBuilder;
import com.torreza.lite.gps.logger.SegmentSummary;

import java.util.HashMap;

/**
 * SegmentSummary's action dialog: View (item 0) returns the track, and the tapped segment, to the
 * screen that opened the file list, with index as the result code; Chart (item offset) charts it.
 */
public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public final SegmentSummary activity;
    public final int offset;
    public final int index;

    public ActionDialogClickListener(SegmentSummary activity, int offset, int index) {
        this.activity = activity;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SegmentSummary activity = this.activity;
        Intent intent;
        if (which == 0) {
            intent = new Intent(activity, SegmentSummary.class);
        } else if (which == offset) {
            intent = new Intent(activity, AppLog.useLineChart() ? LineChartActivity.class : XYChartBuilder.class);
        } else {
            return;
        }
        intent.putExtra("KMLPath", activity.filterText);
        // Rows of the Segments tab start at index 0; the Track row gives a negative index.
        int selected = activity.selectedIndex;
        if (selected >= 0 && selected < SegmentSummary.segmentRowsAlt.size()) {
            intent.putExtra("Segment", (String) ((HashMap) SegmentSummary.segmentRowsAlt.get(selected)).get("text_name"));
        }
        if (which == 0) {
            activity.setResult(index, intent);
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }
}

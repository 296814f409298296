/*
 * Handles clicks for three screens through one listener: the action code fixed at construction
 * chooses the behaviour, and the activity is cast to match it. Code 0 toggles a custom grid view.
 * Code 1 moves every present map view to a location. Any other code shows a toast describing the
 * chart's current selection.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.torreza.lite.gps.charts.XYChartBuilder;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.MyTouchableWrapper;

import org.achartengine.model.SeriesSelection;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Must be a GPS for actions 0 and 1 and an XYChartBuilder otherwise, or the cast in onClick
     * throws ClassCastException.
     */
    public final Activity activity;

    public MultiActionClickListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                // Toggles the custom grid overlay unless it is locked in the settings.
                boolean locked = Prefs2.prefs_lock_custom_grid;
                GPS gps = (GPS) activity;
                com.torreza.customgrid.GridManager grid = gps.customGridPrimary;
                if (locked) {
                    GPS gpsActivity = gps;
                    AppLog.log(gpsActivity, gpsActivity.logTag, "Custom grid is locked in settings.", 1);
                    return;
                } else if (grid != null && (view = grid.gridView) != null) {
                    // Zero is View.VISIBLE, so both INVISIBLE and GONE turn into VISIBLE, and
                    // VISIBLE turns into GONE.
                    if (view.getVisibility() != 0) {
                        grid.gridView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        grid.gridView.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // Centers all map views on the current or last known location.
                GPS gps2 = (GPS) activity;
                Location location = gps2.baseMapLayer.getMyLocation();
                // Falls back to the resolved last location only when the base layer has no current
                // location.
                if (location == null) {
                    location = AppUtils.resolveLastLocation(null, false);
                }
                MyTouchableWrapper.activateBlock();
                MapManager mapManager = gps2.primaryMapLayer;
                // Each of the three map targets is checked separately, so all present ones are
                // moved, not just the first.
                if (mapManager != null) {
                    mapManager.goToLocation(location, true);
                }
                MapManager mapManager2 = gps2.secondaryMapLayer;
                if (mapManager2 != null) {
                    mapManager2.goToLocation(location, true);
                }
                MapsforgeFragment mapsforgeFragment = gps2.mapFragment;
                if (mapsforgeFragment != null) {
                    mapsforgeFragment.moveMapTo(location, true, 1, 0.0f);
                    return;
                }
                return;
            default:
                XYChartBuilder xYChartBuilder = (XYChartBuilder) activity;
                SeriesSelection measurement = xYChartBuilder.chartView.getCurrentSelection();
                // Nothing is shown when the chart has no current selection.
                if (measurement != null) {
                    Toast.makeText(xYChartBuilder, "Chart element in series index " + measurement.sampleIndex + " data point index " + measurement.sampleCount + " was clicked closest point value X=" + measurement.minValue + ", Y=" + measurement.maxValue, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}

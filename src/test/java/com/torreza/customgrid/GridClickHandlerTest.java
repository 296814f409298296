/*
 * Robolectric tests of the custom grid's cell clicks. A helper builds a GridManager on a GPS
 * activity, with default items, a grid view, an adapter and a label map. The tests then fire the
 * adapter listener's click and long click directly. A click must start the activity a cell's
 * action names; a long click must offer the labels in a dialog and save the chosen one, so that a
 * fresh manager reading the same file sees it.
 */
package com.torreza.customgrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CustomMenu;

@RunWith(RobolectricTestRunner.class)
public class GridClickHandlerTest {

    /**
     * restoreDefaults fills items before the adapter is built over that list, and buildLabelMap
     * runs last, once items and adapter exist.
     */
    private static GridManager grid(GPS gps) {
        GridManager grid = new GridManager();
        grid.gps = gps;
        grid.fileName = "grid.dat";
        grid.restoreDefaults("test");
        grid.gridView = new MyGridView(gps);
        grid.adapter = new CustomGridViewAdapter(gps, R.layout.cg_row_grid, grid.items);
        grid.buildLabelMap();
        return grid;
    }

    @Test
    public void aClickRunsTheCommandTheCellActionNames() {
        GPS gps = Robolectric.buildActivity(GPS.class).get();
        GridManager grid = grid(gps);
        // Only cell 2's action3 is changed, so a Prefs intent can only come from that cell.
        grid.items.get(2).action3 = "Prefs";

        grid.adapter.listener.onClick(grid.items.get(2), 2, 3);

        Intent started = shadowOf(gps).getNextStartedActivityForResult().intent;
        assertEquals(Prefs.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aLongClickOffersTheLabelsAndTheChoiceIsSaved() {
        GPS gps = Robolectric.buildActivity(GPS.class).get();
        GridManager grid = grid(gps);
        gps.backPressHandler = new CustomMenu(gps, gps, gps.getLayoutInflater());

        grid.adapter.listener.onLongClick(grid.items.get(1), 1, 2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The Speed label's row is found by its text instead of a fixed index; if the text is
        // missing, position stays -1 and the save checks below fail.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(gps.getString(R.string.Speed))) {
                position = i;
            }
        }
        shadowOf(list).performItemClick(position);

        // A second manager loads the same file, which shows the choice was written out and not
        // only kept in memory: action2 becomes lbl_Speed while action keeps lbl_Lat.
        GridManager loaded = new GridManager();
        loaded.gps = gps;
        loaded.fileName = "grid.dat";
        loaded.loadGrid();
        assertEquals("lbl_Speed", loaded.items.get(1).getAction2());
        assertEquals("lbl_Lat", loaded.items.get(1).getAction());
    }
}

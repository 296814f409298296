/*
 * Checks that loadGrid falls back to its grid's defaults both when the file is missing and when it
 * holds an empty list, and that the defaults depend on the file name: the main grid gets 4 items,
 * the custom grid 11.
 */
package com.torreza.customgrid;

import static org.junit.Assert.assertEquals;

import com.torreza.lite.gps.logger.GPS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GridManagerTest {

    private static GridManager grid(GPS gps, String fileName) {
        GridManager grid = new GridManager();
        grid.gps = gps;
        grid.fileName = fileName;
        return grid;
    }

    @Test
    public void aMissingOrEmptyFileGivesTheDefaultsOfItsGrid() throws Exception {
        GPS gps = Robolectric.buildActivity(GPS.class).get();
        GridManager main = grid(gps, "grid_main.dat");
        main.loadGrid();
        assertEquals(4, main.items.size());
        assertEquals("lbl_Bearing17", main.items.get(3).getAction());

        // The custom grid's file is written into the files directory as a serialized empty
        // ArrayList, which loadGrid must treat like no file at all.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(gps.getFilesDir().getPath() + "/grid.dat"));
        out.writeObject(new ArrayList<GrItem>());
        out.close();
        GridManager custom = grid(gps, "grid.dat");
        custom.loadGrid();
        assertEquals(11, custom.items.size());
    }
}

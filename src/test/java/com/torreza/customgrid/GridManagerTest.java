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
    public void aGridIsSavedAndLoadedBackFromItsFile() {
        GPS gps = Robolectric.buildActivity(GPS.class).get();
        GridManager saved = grid(gps, "grid.dat");
        saved.restoreDefaults("test");
        saved.items.get(0).action = "StartLog";
        saved.items.get(1).textSize2 = 1.5f;
        saved.saveGrid();

        GridManager loaded = grid(gps, "grid.dat");
        loaded.loadGrid();

        assertEquals(11, loaded.items.size());
        assertEquals("StartLog", loaded.items.get(0).getAction());
        assertEquals("lbl_TimeLocal", loaded.items.get(0).getAction2());
        assertEquals(1.5f, loaded.items.get(1).getTextSize2(), 0f);
        assertEquals(2, loaded.items.get(4).cols);
    }

    @Test
    public void aMissingOrEmptyFileGivesTheDefaultsOfItsGrid() throws Exception {
        GPS gps = Robolectric.buildActivity(GPS.class).get();
        GridManager main = grid(gps, "grid_main.dat");
        main.loadGrid();
        assertEquals(4, main.items.size());
        assertEquals("lbl_Bearing17", main.items.get(3).getAction());

        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(gps.getFilesDir().getPath() + "/grid.dat"));
        out.writeObject(new ArrayList<GrItem>());
        out.close();
        GridManager custom = grid(gps, "grid.dat");
        custom.loadGrid();
        assertEquals(11, custom.items.size());
    }
}

/*
 * Rebuilds the cities table from a text file on a background thread that the dialog click starts.
 * Within one transaction the table is emptied and every line with at least 18 tab-separated fields
 * is inserted with its name, coordinates and time zone; the number of inserted rows is logged at
 * the end.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.torreza.lite.gps.logger.GPS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * "ReCreate" of the city database info: the cities table is filled again from the GeoNames file
 * cities15000.txt in the data folder (tab-separated: name in column 2, latitude and longitude in
 * 5 and 6, time zone in 18), in the background.
 */
public final class RecreateCitiesListener implements DialogInterface.OnClickListener, Runnable {
    public final GPS gps;
    public final int kind;

    public RecreateCitiesListener(GPS gps, int kind) {
        this.gps = gps;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(this, "RecreateCities").start();
    }

    @Override
    public final void run() {
        CityDatabase cities = gps.gpsService.cityDatabase;
        SQLiteDatabase db = (SQLiteDatabase) cities.database;
        File source = new File(Prefs2.resolveStorageDir(true, false).getPath(), "cities15000.txt");
        int count = 0;
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new FileReader(source))) {
            // The delete is inside the transaction, so if reading or parsing fails, the rollback
            // brings the old rows back.
            db.delete("cities", null, null);
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.split("\t");
                // split drops trailing empty fields, so a line whose last columns are empty can
                // fall short of 18 and is skipped.
                if (cols.length < 18) {
                    continue;
                }
                cities.insertCityWithZone(cols[1], Double.parseDouble(cols[4]), Double.parseDouble(cols[5]), 0, cols[17]);
                count++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.logError(gps.logTag, "Recreating cities from " + source, e);
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls the whole rebuild
            // back, including the delete.
            db.endTransaction();
        }
        AppLog.log(gps.logTag, "Cities recreated: " + count, true);
    }
}

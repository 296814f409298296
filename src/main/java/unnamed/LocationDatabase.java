package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * The outlines of parks and places, read from an SQLite file: table outlines (_id, name, type,
 * lat, lon, minlat, maxlat, minlon, maxlon, geometry), one row per outline, with its position,
 * bounds and shape. The shape is a WKB polygon or multipolygon (x longitude, y latitude).
 */
public final class LocationDatabase {
    private static final String COLUMNS = "_id, name, type, lat, lon, minlat, maxlat, minlon, maxlon, geometry";
    public final SQLiteDatabase database;

    public LocationDatabase(File file) {
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The outlines of that name, the one nearest to the position first. */
    public Cursor queryOutline(String name, double latitude, double longitude) {
        return database.rawQuery("select " + COLUMNS + " from outlines where name=? order by abs(lat-?)+abs(lon-?)",
                new String[]{name, String.valueOf(latitude), String.valueOf(longitude)});
    }

    public boolean hasOutline(String name) {
        Cursor cursor = database.rawQuery("select _id from outlines where name=? limit 1", new String[]{name});
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    /** The rings of every outline whose bounds reach into the given ones. */
    public ArrayList<double[]> ringsWithin(double minLat, double maxLat, double minLon, double maxLon) {
        ArrayList<double[]> rings = new ArrayList<>();
        Cursor cursor = database.rawQuery("select geometry from outlines where maxlat>=? and minlat<=? and maxlon>=? and minlon<=?",
                new String[]{String.valueOf(minLat), String.valueOf(maxLat), String.valueOf(minLon), String.valueOf(maxLon)});
        try {
            while (cursor.moveToNext()) {
                rings.addAll(parseGeometry(cursor.getBlob(0)));
            }
        } finally {
            cursor.close();
        }
        return rings;
    }

    /** The rings of a WKB polygon or multipolygon, each as latitude, longitude pairs. */
    public static ArrayList<double[]> parseGeometry(byte[] wkb) {
        ArrayList<double[]> rings = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(wkb);
        readGeometry(buffer, rings);
        return rings;
    }

    private static void readGeometry(ByteBuffer buffer, ArrayList<double[]> rings) {
        buffer.order(buffer.get() == 0 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        int type = buffer.getInt();
        if ((type & 0x20000000) != 0) {
            // EWKB with an SRID
            buffer.getInt();
        }
        type &= 0xFFFF;
        if (type == 6) {
            int polygons = buffer.getInt();
            for (int i = 0; i < polygons; i++) {
                readGeometry(buffer, rings);
            }
        } else if (type == 3) {
            int count = buffer.getInt();
            for (int r = 0; r < count; r++) {
                double[] ring = new double[buffer.getInt() * 2];
                for (int i = 0; i < ring.length; i += 2) {
                    ring[i + 1] = buffer.getDouble();
                    ring[i] = buffer.getDouble();
                }
                rings.add(ring);
            }
        } else {
            throw new IllegalArgumentException("Not a polygon: WKB type " + type);
        }
    }
}

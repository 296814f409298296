package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.torreza.lite.gps.logger.GPSService;

import java.io.File;
import java.util.Locale;

/**
 * Field contents depend on the constructor. The no-argument constructor leaves all three null.
 */
public final class CityDatabase {
  public Object context;

  /**
   * The client's locale.
   */
  public Object locale;
  public Object database;

  /**
   * Constructor.
   *
   * @param clientIdentifier the client identifier
   * @param locale the client's locale
   * @param httpRequestor the HTTP requestor instance for API calls
   */
  public CityDatabase(
      final String clientIdentifier, final String locale, final AppHandler httpRequestor) {
    super();
    if (clientIdentifier == null) {
      Checks2.requireNotNull("clientIdentifier");
      // throw null raises NullPointerException even if the check call returns.
      throw null;
    }
    if (httpRequestor == null) {
      Checks2.requireNotNull("httpRequestor");
      throw null;
    }
    this.context = (clientIdentifier);
    String str2 = locale;
    if (locale != null && locale.contains("_")) {
      // Locale Strings should be in format {language}_{country}_{variant},
      // e.g. en_US. Convert this format into an RFC conform format.
      if (!locale.startsWith("_")) {
        // "de_DE" becomes "de-DE". "en_US_POSIX" becomes "en-US", because the variant is dropped.
        // Locales starting with "_" are kept unchanged.
        final String[] localeParts = locale.split("_", 3);
        final String language = localeParts[0];
        final String country = localeParts[1];
        final String variant = localeParts.length == 3 ? localeParts[2] : "";
        final java.util.Locale javalocale = new java.util.Locale(language, country, variant);
        // Render tag in RFC format, remove variants.
        final StringBuilder sb = new StringBuilder();
        sb.append(javalocale.getLanguage().toLowerCase());
        if (!javalocale.getCountry().isEmpty()) {
          sb.append("-");
          sb.append(javalocale.getCountry().toUpperCase());
        }
        str2 = sb.toString();
      }
    }
    this.locale = (str2);
    this.database = (httpRequestor);
  }

  public static void ensureLegacyApi() {
    // Throws on API level 29 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
    }
  }

  /**
   * Returns the database file.
   *
   * @return database file
   */
  public File getDatabaseFile() {
    return ((GPSService) this.context).getDatabasePath("ugl");
  }

  /**
   * Total amount of cities in database.
   *
   * @return long
   */
  public long countCities() {
    long count = 0L;
    final Cursor cursor = ((SQLiteDatabase) this.database).rawQuery("Select count(*) as cnt from cities", null);
    // count(*) returns a single row. Without rows, the result is 0.
    while (cursor.moveToNext()) {
      count = cursor.getLong(0);
    }
    cursor.close();
    return count;
  }

  /**
   * Test if the cities table exists
   */
  public boolean hasCitiesTable() {
    final Cursor cursor =
      ((SQLiteDatabase) this.database).query("sqlite_master", new String[]{"name"}, "type='table'", null, null, null, null);
    while (cursor.moveToNext()) {
      if (cursor.getString(0).equals("cities")) {
        cursor.close();
        return true;
      }
    }
    cursor.close();
    return false;
  }

  /**
   * Return cities from database within the given bounds,
   *
   * @param latMin minimum lat
   * @param latMax maximum lat
   * @param lonMin minimum lon
   * @param lonMax maximum lon
   * @param sort 1 = only type above 10, 2 = only type 10 or below, otherwise all
   * @return Cursor to iterate over the query result
   */
  public Cursor queryCitiesBetween(
    final double latMin,
    final double latMax,
    final double lonMin,
    final double lonMax,
    final int sort
  ) {
    // Busy-waits in 50 ms steps until a database is set and open. An interrupt is logged, the
    // interrupt status is restored and null is returned.
    while (this.database == null) {
      try {
        Thread.sleep(50L);
      } catch (final InterruptedException interruptedexception) {
        interruptedexception.printStackTrace();
        Thread.currentThread().interrupt();
        return null;
      }
    }
    while (!((SQLiteDatabase) this.database).isOpen()) {
      try {
        Thread.sleep(50L);
      } catch (final InterruptedException interruptedexception1) {
        interruptedexception1.printStackTrace();
        Thread.currentThread().interrupt();
        return null;
      }
    }
    try {
      // Bounds are exclusive. The caller owns the returned cursor and must close it. Null means
      // the query failed.
      return ((SQLiteDatabase) this.database).query(
        "cities",
        new String[]{"_id", "name", "lat", "lon", "type", "tz"},
        "lat>" + latMin +
          " and lat<" + latMax +
          " and lon>" + lonMin +
          " and lon<" + lonMax +
          // only select entries with a timezone
          " and tz is not null" +
          (sort == 1 ? " and type>10" : sort == 2 ? " and type<=10" : ""),
        null, null, null, null
      );
    } catch (final Exception e) {
      AppLog.log("DBAdapter", "getCityBetween exception: " + e.toString(), true);
      return null;
    }
  }

  /**
   * get Timezone based on name
   *
   * @param name String
   * @param latitude double
   * @param longitude double
   * @return String containing the timezone id
   */
  public String lookupTimeZone(final String name, final double latitude, final double longitude) {
    // Waits in the same way as queryCitiesBetween.
    while (this.database == null) {
      try {
        Thread.sleep(50L);
      } catch (final InterruptedException interruptedexception) {
        interruptedexception.printStackTrace();
        Thread.currentThread().interrupt();
        return null;
      }
    }
    while (!((SQLiteDatabase) this.database).isOpen()) {
      try {
        Thread.sleep(50L);
      } catch (final InterruptedException interruptedexception1) {
        interruptedexception1.printStackTrace();
        Thread.currentThread().interrupt();
        return null;
      }
    }
    try {
      final Cursor cursor = ((SQLiteDatabase) this.database).query("cities",
        new String[]{"tz"},
        "name=? and lat=" + latitude + " and lon=" + longitude,
        new String[]{name}, null, null, null);
      if (cursor == null) {
        return null;
      } else {
        String name1 = null;
        if (cursor.moveToNext()) {
          name1 = cursor.getString(0);
        }
        cursor.close();
        return name1;
      }
    } catch (final Exception e) {
      AppLog.log("DBAdapter", "getTzFor exception: " + e.toString(), true);
      return null;
    }
  }

  /**
   * Insert city,
   * @param name String
   * @param lat Double
   * @param lon Double
   * @param type Integer
   */
  public void insertCity(final String name, final double lat, final double lon, final int type) {
    // Rows inserted without tz are excluded by queryCitiesBetween.
    final ContentValues contentValues = new ContentValues();
    contentValues.put("name", name);
    contentValues.put("lat", Double.valueOf(lat));
    contentValues.put("lon", Double.valueOf(lon));
    contentValues.put("type", Integer.valueOf(type));
    ((SQLiteDatabase) this.database).insert("cities", null, contentValues);
  }

  /**
   * Insert city with time zone
   * @param name String
   * @param lat Double
   * @param lon Double
   * @param type Integer
   * @param tz String
   */
  public void insertCityWithZone(
      final String name, final double lat, final double lon, final int type, final String tz) {
    final ContentValues contentValues = new ContentValues();
    contentValues.put("name", name);
    contentValues.put("lat", Double.valueOf(lat));
    contentValues.put("lon", Double.valueOf(lon));
    contentValues.put("type", Integer.valueOf(type));
    contentValues.put("tz", tz);
    ((SQLiteDatabase) this.database).insert("cities", null, contentValues);
  }

  public CityDatabase() {}
}

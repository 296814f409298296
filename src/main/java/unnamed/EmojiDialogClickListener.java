/*
 * Handles the positive button of one of three dialogs, chosen by kind: creating a folder in the
 * file chooser, starting a backup in a chosen directory, or searching for a place to show on the
 * map. The two Object fields carry each dialog's inputs and are cast per case, so the
 * constructor's arguments must match the kind passed with them. The search case merges an optional
 * Geocoder hit with up to ten matching rows from the city database, ordered by distance from the
 * last known location. It then either centres the map on a single result or opens a picker over
 * several.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class EmojiDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 creates a folder, 1 starts a backup, and any other value
     * runs the place search.
     */
    public final int kind;
    /**
     * Per kind: the EditText holding the folder name (kind 0) or the search text (default branch),
     * and a BackupTask for kind 1.
     */
    public final Object secondary;
    /**
     * Per kind: a FileSelectHolder whose activity is a FileSelect for 0, a ChooserDismissListener
     * whose listener is a MultiClickListener for 1, and the GPS activity for the search.
     */
    public final Object primary;

    public EmojiDialogClickListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        DocumentFile uriPathSource;
        switch (this.kind) {
            case 0:
                EditText editText = (EditText) this.secondary;
                // The typed name is used verbatim as one path segment under
                // resolveStorageDir(true, false); File.mkdir creates only that last segment.
                FileSelect fileSelect = (FileSelect) ((FileSelectHolder) this.primary).activity;
                try {
                    // selectedDir is updated even when mkdir fails. A false result retries the same
                    // name through the persisted document tree, if there is one.
                    File file = new File(Prefs2.resolveStorageDir(true, false).getPath() + "/" + editText.getText().toString());
                    boolean mkdir = file.mkdir();
                    FileSelect.selectedDir = file.getPath();
                    if (!mkdir) {
                        boolean debug = AppUtils.DEBUG;
                        Uri persistedTreeUri = Prefs2.getPersistedTreeUri(fileSelect);
                        if (persistedTreeUri != null) {
                            uriPathSource = DocumentFile.fromTreeUri(fileSelect, persistedTreeUri);
                        } else {
                            uriPathSource = null;
                        }
                        if (uriPathSource != null) {
                            // DocumentFile.fromTreeUri gives the tree's root document, so this
                            // fallback creates the folder directly under the persisted tree root.
                            uriPathSource.createDirectory(editText.getText().toString());
                        }
                    }
                } catch (Exception unused) {
                }
                // These lines run after the try in every outcome, including a caught exception, so
                // the list is reloaded and the folder_created toast is shown each time.
                fileSelect.populateList();
                fileSelect.rowAdapter.notifyDataSetChanged();
                fileSelect.gpsService.showToast(fileSelect.getString(R.string.folder_created), 1);
                return;
            case 1:
                MultiClickListener multiClickListener = (MultiClickListener) ((ChooserDismissListener) this.primary).listener;
                BackupTask backupTask = (BackupTask) this.secondary;
                // A non-empty log directory preference is used; equalsIgnoreCase with "" is only
                // an emptiness test. Otherwise the backup gets resolveStorageDir(false, false).
                String logDir = Prefs2.prefs_log_dir_new;
                if (logDir != null && !logDir.equalsIgnoreCase("")) {
                    backupTask.show((GPS) multiClickListener.target, Prefs2.prefs_log_dir_new);
                    return;
                }
                backupTask.show((GPS) multiClickListener.target, Prefs2.resolveStorageDir(false, false).getPath());
                return;
            default:
                String searchText = ((EditText) this.secondary).getText().toString();
                GPS gps = (GPS) this.primary;
                // Cleared first so that a point from an earlier search is not merged into this
                // one; only a usable Geocoder hit sets it again.
                gps.lastPosition = null;
                // The Geocoder is used only at user level 3 and above; lower levels search the
                // local city table alone.
                if (Prefs2.prefs_user_lvl >= 3) {
                    Geocoder geocoder = new Geocoder(gps, AppUtils.getLocale());
                    double foundLatitude = 0.0;
                    double foundLongitude = 0.0;
                    String featureName = "";
                    try {
                        // Asks for at most one address. An empty list makes get(0) throw, and the
                        // catch absorbs it, leaving both coordinates at 0.0.
                        Address address = (Address) geocoder.getFromLocationName(searchText, 1).get(0);
                        if (address.hasLatitude() && address.hasLongitude()) {
                            foundLatitude = address.getLatitude();
                            foundLongitude = address.getLongitude();
                            featureName = address.getFeatureName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 0.0 is the not-found value set above, so a hit is kept only when both of its
                    // coordinates are non-zero.
                    if (foundLatitude != 0.0 && foundLongitude != 0.0) {
                        BasicTrackPoint trackPoint2 = new BasicTrackPoint(foundLatitude, foundLongitude, 0.0);
                        gps.lastPosition = trackPoint2;
                        trackPoint2.name = featureName;
                    }
                }
                // With no last known location, the distances below are measured from 0.0, 0.0.
                Location lastLocation = AppUtils.resolveLastLocation(null, false);
                double latitude = 0.0;
                double longitude = 0.0;
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                }
                GPSService gpsService = gps.gpsService;
                // Dereferences the service, so a null gpsService throws here rather than inside
                // the wait loops.
                gpsService.getClass();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                CityDatabase cityDatabase;
                // Polls every 50 ms, blocking the calling thread, until the service has a
                // CityDatabase, its SQLiteDatabase is set and that database is open. An interrupt
                // only prints a trace, and the wait goes on.
                while (true) {
                    cityDatabase = gpsService.cityDatabase;
                    if (cityDatabase != null) {
                        break;
                    }
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                while (((SQLiteDatabase) cityDatabase.database) == null) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                    }
                }
                while (!((SQLiteDatabase) cityDatabase.database).isOpen()) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e4) {
                        e4.printStackTrace();
                    }
                }
                Cursor cursor = null;
                try {
                    SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) cityDatabase.database;
                    // LIKE with the search text wrapped in % on both sides gives a substring
                    // match; for example, "berg" becomes "%berg%". Rows without a tz are excluded,
                    // and a query exception is logged and leaves cursor null.
                    cursor = sQLiteDatabase.query("cities", new String[]{"_id", "name", "lat", "lon", "type", "tz"}, "name like ? and tz is not null", new String[]{"%" + searchText + "%"}, null, null, null);
                } catch (Exception e5) {
                    AppLog.log("DBAdapter", "getCityByName exception: " + e5.toString(), true);
                }
                if (cursor != null) {
                    // sorted by distance from the last known location
                    TreeMap<Double, GeocodeResult> treeMap = new TreeMap<>();
                    while (cursor.moveToNext()) {
                        double cityLatitude = cursor.getDouble(2);
                        double cityLongitude = cursor.getDouble(3);
                        double distanceBetween = AppUtils.distanceBetween(latitude, longitude, cityLatitude, cityLongitude, "meter");
                        GeocodeResult geocodeResult = new GeocodeResult();
                        geocodeResult.type = 2;
                        geocodeResult.name = cursor.getString(1);
                        geocodeResult.latitude = cityLatitude;
                        geocodeResult.longitude = cityLongitude;
                        geocodeResult.timeZoneId = cursor.getString(5);
                        // Keyed by distance in metres, so when two cities lie at exactly the same
                        // distance only the later row is kept.
                        treeMap.put(distanceBetween, geocodeResult);
                    }
                    // Ascending key order puts the nearest first, and at most 10 results are
                    // copied; for example, cities at 300 m, 1200 m and 50 km come out in that
                    // order.
                    int i = 0;
                    for (Map.Entry<Double, GeocodeResult> entry : treeMap.entrySet()) {
                        arrayList2.add(entry.getValue());
                        i++;
                        if (i >= 10) {
                            break;
                        }
                    }
                    cursor.close();
                    // The list holds city results only after a successful query; otherwise it
                    // stays empty and only the Geocoder hit can fill it.
                    arrayList = arrayList2;
                } else {
                    AppLog.log("UGL_GPSService", "LookUpCityByName: cur == null -> return null", true);
                }
                BasicTrackPoint trackPoint22 = gps.lastPosition;
                // The Geocoder hit is appended after the cities as type 3. It takes its time zone
                // from lookUpCityNear when that finds a city.
                if (trackPoint22 != null) {
                    GeocodeResult geocodeResult2 = new GeocodeResult();
                    geocodeResult2.name = trackPoint22.name;
                    // Chained assignment puts the point's coordinates both into the result and
                    // into the locals used for the nearby-city lookup.
                    double pointLatitude = geocodeResult2.latitude = trackPoint22.latitude;
                    double pointLongitude = geocodeResult2.longitude = trackPoint22.longitude;
                    geocodeResult2.type = 3;
                    if (geocodeResult2.timeZoneId == null) {
                        GeocodeResult nearestCity = gps.gpsService.lookUpCityNear(new BasicTrackPoint(pointLatitude, pointLongitude, 0.0), 2, false);
                        if (nearestCity != null) {
                            geocodeResult2.timeZoneId = nearestCity.timeZoneId;
                        }
                    }
                    arrayList.add(geocodeResult2);
                }
                if (arrayList.size() > 0) {
                    // A single result is shown directly, without a picker.
                    if (arrayList.size() == 1) {
                        double d7 = ((GeocodeResult) arrayList.get(0)).latitude;
                        double d8 = ((GeocodeResult) arrayList.get(0)).longitude;
                        String placeName = ((GeocodeResult) arrayList.get(0)).name;
                        // A result with a zero coordinate is ignored here, and no toast is shown.
                        if (d7 != 0.0 && d8 != 0.0) {
                            gps.lastPosition = new BasicTrackPoint(d7, d8, 0.0);
                            // Geocoder hits (type 3) zoom to 17; city results pass 0.0f to
                            // setMapFollowMode.
                            if (((GeocodeResult) arrayList.get(0)).type == 3) {
                                gps.setMapFollowMode(3, 17.0f);
                            } else {
                                gps.setMapFollowMode(3, 0.0f);
                            }
                            Toast.makeText(gps, gps.getString(R.string.showing_) + placeName, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Labels follow the list order, so a picker index matches arrayList. A
                        // city reads like "name [tz]", and the Geocoder hit gets a trailing " *",
                        // with the bracket only when it found a time zone.
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            GeocodeResult geocodeResult4 = (GeocodeResult) it.next();
                            String label = geocodeResult4.name;
                            String timeZone = geocodeResult4.timeZoneId;
                            if (timeZone != null) {
                                label = label + " [" + geocodeResult4.timeZoneId + "]";
                            }
                            if (geocodeResult4.type == 3) {
                                label = label + " *";
                            }
                            arrayList3.add(label);
                        }
                        CharSequence[] charSequenceArr = (CharSequence[]) arrayList3.toArray(new CharSequence[arrayList3.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(gps);
                        builder.setTitle("Select location to show");
                        // The picker receives the same list, so the chosen index maps back to its
                        // GeocodeResult.
                        builder.setItems(charSequenceArr, new CityPickerListener(this, arrayList, 1));
                        builder.show();
                    }
                } else {
                    // Reached when neither the city query nor the Geocoder produced a result.
                    Toast.makeText(gps, R.string.no_location_found_, Toast.LENGTH_LONG).show();
                }
                return;
        }
    }
}

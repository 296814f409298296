/*
 * Serves as one dialog click listener for several dialogs, choosing its behaviour by the kind
 * fixed at construction and casting target and payload to the types that kind expects. Kind 0
 * handles a map-type list on MapViewerV2: position 0 opens an offline map picker, 1 to 4 switch
 * the Google map type and save preferences, and higher positions select an offline JGW file. Kind
 * 1 writes a preferences backup named from an EditText, kind 2 copies a chosen string into a
 * preference's editor, kind 5 does nothing, and any other kind fills or clears an EditText from a
 * list.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.MapViewerV2;
import com.torreza.lite.gps.logger.R;
import com.torreza.preferences.EditTextDialogPreference;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Builds kind 3, which the default branch handles: payload lists the choices and target is the
     * EditText they fill.
     */
    public DialogClickHandler(EditText target, String[] payload) {
        this.kind = 3;
        this.payload = payload;
        this.target = target;
    }

    /** Kind 5: the OK of a message dialog, which only closes it. */
    public DialogClickHandler(int kind) {
        this(kind, null, null);
    }

    /**
     * target and payload are untyped, and onClick casts them according to kind, so a mismatched
     * pair fails with ClassCastException only when the dialog is clicked.
     */
    public DialogClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object arg1 = this.target;
        Object arg2 = this.payload;

        switch (kind) {
            case 0: {
                String[] offlineFiles = (String[]) arg2;
                MapViewerV2 activity = (MapViewerV2) arg1;

                // which is the clicked list position, and each fixed position sets a map type plus
                // a stored code before saving.
                if (which == 0) {
                    ActionDelegate dispatcher = new ActionDelegate(7);
                    dispatcher.listener = new MapPickerListener(4, activity);

                    dispatcher.showMapPicker(AppUtils.logState, activity.kmlPath, activity, MapViewerOfflineNew.class, false);
                } else if (which == 1) {
                    // Positions 1 to 4 set map types 1, 2, 4 and 3 in that order, with stored
                    // codes 10 to 13.
                    activity.mapProvider.setMapType(1);
                    Prefs2.prefs_map_activity_jgw = 10;
                    Prefs2.startMapTrial(2);
                    Prefs2.savePrefsWithOptions(false, false);

                } else if (which == 2) {
                    activity.mapProvider.setMapType(2);
                    Prefs2.prefs_map_activity_jgw = 11;
                    Prefs2.startMapTrial(2);
                    Prefs2.savePrefsWithOptions(false, false);

                } else if (which == 3) {
                    activity.mapProvider.setMapType(4);
                    Prefs2.prefs_map_activity_jgw = 12;
                    Prefs2.startMapTrial(2);
                    Prefs2.savePrefsWithOptions(false, false);

                } else if (which == 4) {
                    activity.mapProvider.setMapType(3);
                    Prefs2.prefs_map_activity_jgw = 13;
                    Prefs2.startMapTrial(2);
                    Prefs2.savePrefsWithOptions(false, false);

                } else {
                    // Entries after the five fixed map types are offline JGW files
                    int idx = which - 5;


                    // For example, which 6 gives idx 1, the second offline file name, resolved
                    // inside the maps directory.
                    File f = new File(Prefs2.getMapsDir(), offlineFiles[idx]);
                    // The name is stored before the existence check, so the failure branch must
                    // clear it again.
                    Prefs2.prefs_offline_jgw = offlineFiles[idx];


                    if (!f.exists() || !f.isFile()) {

                        // The selection is cleared and nothing is saved, so a missing or
                        // non-regular file never persists.
                        Prefs2.prefs_offline_jgw = "";
                        Toast.makeText(activity, "JGW file does not exist: " + f.getPath(), Toast.LENGTH_LONG).show();
                    } else {

                        Toast.makeText(activity, "Using: " + f.getPath(), Toast.LENGTH_LONG).show();
                        // Preferences are saved only once the file is confirmed, and then markers
                        // are rebuilt so overlayBounds reflects the new file.
                        Prefs2.savePrefsWithOptions(false, false);

                        MapManager resolver = activity.mapManager;
                        resolver.createMapMarkers();
                        GoogleMap camera = activity.mapProvider;
                        // The camera moves only when both the map and the computed bounds exist,
                        // with 15 pixels of padding.
                        if (camera != null) {
                            LatLngBounds b = resolver.overlayBounds;
                            if (b != null) {
                                camera.moveCamera(CameraUpdateFactory.newLatLngBounds(b, 15));
                            }
                        }
                    }
                }
                return;
            }

            case 1: {
                Context activity = ((PreferenceClickHandler) arg1).prefs;
                try {
                    String filename = ((EditText) arg2).getText().toString();


                    // Backups go in a Backups folder under the resolved storage directory; mkdir
                    // creates only that last level.
                    File directory = new File((Prefs2.resolveStorageDir(true, false)).getPath(), "Backups");
                    if (!directory.exists()) {
                        directory.mkdir();
                    }
                    // For example, input trip becomes trip_ugl_prefs_bkp.xml before
                    // stripSurrounding is applied with an underscore.
                    String name = filename + "_ugl_prefs_bkp.xml";


                    filename = AppUtils.stripSurrounding(name, "_");
                    Prefs2.exportPreferences(new File(directory.getPath(), filename));
                    AppLog.log(activity, "Prefs", activity.getString(R.string.backup_created), 1);
                } catch (Exception e) {
                    Context context = activity;
                    AppLog.log(context, "Prefs", context.getString(R.string.failed_to_create_backup), 1);
                }
                return;
            }

            case 2: {
                EditText preference = ((EditTextDialogPreference) arg1).editText;
                // which indexes the payload array directly, and the cursor is then moved to the
                // end of the new text.
                preference.setText(((String[]) arg2)[which]);
                preference.setSelection(preference.getText().length());
                return;
            }

            case 5:
                return;

            default: {
                String[] items = (String[]) arg2;
                // The sentinel entry, matched without regard to case, empties the field; any other
                // entry is focused, inserted, and followed by a cursor placed at its end.
                if (items[which].equalsIgnoreCase("-> Clear ->")) {
                    ((EditText) arg1).setText("");
                } else {
                    ((EditText) arg1).requestFocus();
                    ((EditText) arg1).setText(items[which]);
                    ((EditText) arg1).setSelection(((EditText) arg1).getText().length());
                }
            }
        }
    }
}

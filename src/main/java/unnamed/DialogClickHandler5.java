/*
 * One dialog click listener whose action code, fixed at construction, decides both how target is
 * cast and what a click does. Action 0 rebuilds a FileSelect file list. Action 1 forwards the
 * clicked index to MapViewerV2. Action 3 saves keyword text from an EditText. Any other code
 * deletes checked POIs from a TabPOILayerManager's service. That service has two lists,
 * geofenceList and waypoints, each processed only when its boolean setting is on. Each processed
 * list with removals is saved, and then the POI list and its adapter are refreshed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.MapViewerV2;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.TabPOILayerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class DialogClickHandler5 implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The action code and the target must agree, because every branch casts target to the type
     * that branch expects.
     */
    public DialogClickHandler5(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // The list is rebuilt before notifyDataSetChanged so that the adapter redraws the
                // new rows.
                FileSelect fileSelect = ((FileSelectDialogListener) this.target).activity;
                fileSelect.populateList();
                fileSelect.rowAdapter.notifyDataSetChanged();
                break;
            case 1:
                ((MapViewerV2) this.target).onMenuAction(i);
                break;
            // case 2 (the billing "full_version_rebate" purchase through ProVersionHolder /
            // ActivityResultHelper) has no caller in the tree and its billing types are absent:
            // left out (p9); kind 2 now falls to nothing.
            case 2:
                break;
            case 3:
                // The static field is updated before the store, so in-memory code sees the new
                // keywords even before commit runs. The preference key comes from a string
                // resource.
                Prefs2.prefs_keywords = ((EditText) this.target).getText().toString();
                SharedPreferences.Editor editor = ProfilePreferences.getPreferences(Prefs2.appContext).edit();
                editor.putString(Prefs2.appContext.getString(R.string.prefs_keywords), Prefs2.prefs_keywords);
                // commit writes synchronously, and its boolean result is not checked.
                editor.commit();
                break;
            default:
                // The "Main POIs" setting defaults to false, in which case geofenceList is left
                // untouched.
                if (((TabPOILayerManager) this.target).gpsService.getBooleanSetting("Main POIs", Boolean.FALSE)) {
                    // Locking the list itself only excludes other code that synchronizes on the
                    // same list object.
                    synchronized (((TabPOILayerManager) this.target).gpsService.geofenceList) {
                        ArrayList arrayList = new ArrayList();
                        for (BasicTrackPoint trackPoint2 : (List<BasicTrackPoint>) ((TabPOILayerManager)
                                this.target).gpsService.geofenceList) {
                            HashMap map = trackPoint2.listItem;
                            // A point counts as checked only when listItem exists and its "check"
                            // entry equals "1" in any case. A missing map, a missing key or a
                            // value such as "0" keeps the point.
                            if (map != null && map.get("check") != null && ((String)
                                    trackPoint2.listItem.get("check")).equalsIgnoreCase("1")) {
                                // Matches are gathered first and removed afterward, because
                                // removing while iterating the list with for-each would throw
                                // ConcurrentModificationException.
                                arrayList.add(trackPoint2);
                            }
                        }
                        if (arrayList.size() > 0) {
                            // The snapshot is taken before any removal so that the catch below can
                            // restore the full list.
                            ArrayList kept = new ArrayList(((TabPOILayerManager) this.target).gpsService.geofenceList);
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                ((TabPOILayerManager)
                                        this.target).gpsService.geofenceList.remove((BasicTrackPoint) it.next());
                            }
                            // The save runs only when at least one point was removed.
                            try {
                                ((TabPOILayerManager) this.target).gpsService.savePois();
                            } catch (IOException e) {
                                // On a save failure the error is printed and the removed POIs
                                // are put back in memory, matching what is on disk.
                                e.printStackTrace();
                                ((TabPOILayerManager) this.target).gpsService.geofenceList.clear();
                                ((TabPOILayerManager) this.target).gpsService.geofenceList.addAll(kept);
                            }
                        }
                    }
                }
                // Waypoints use the same check rule but take no snapshot, so after a failed save
                // the removed waypoints stay removed in memory. When both settings are on,
                // savePois can run twice. The list refresh after this block runs on every click,
                // even when nothing was removed.
                if (((TabPOILayerManager) this.target).gpsService.getBooleanSetting("Track POIs", Boolean.FALSE)) {
                    synchronized (((TabPOILayerManager) this.target).gpsService.waypoints) {
                        ArrayList arrayList2 = new ArrayList();
                        for (BasicTrackPoint trackPoint22 : (List<BasicTrackPoint>) ((TabPOILayerManager)
                                this.target).gpsService.waypoints) {
                            HashMap map2 = trackPoint22.listItem;
                            if (map2 != null && map2.get("check") != null && ((String)
                                    trackPoint22.listItem.get("check")).equalsIgnoreCase("1")) {
                                arrayList2.add(trackPoint22);
                            }
                        }
                        if (arrayList2.size() > 0) {
                            Iterator it2 = arrayList2.iterator();
                            while (it2.hasNext()) {
                                ((TabPOILayerManager)
                                        this.target).gpsService.waypoints.remove((BasicTrackPoint) it2.next());
                            }
                            try {
                                ((TabPOILayerManager) this.target).gpsService.savePois();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
                ((TabPOILayerManager) this.target).populateList();
                ((TabPOILayerManager) this.target).poiAdapter.notifyDataSetChanged();
                break;
        }
    }
}

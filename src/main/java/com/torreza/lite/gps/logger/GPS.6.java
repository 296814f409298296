package com.torreza.lite.gps.logger;

import android.hardware.SensorListener;
import com.torreza.easytracking.TrackedListActivity;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.ActivityCallbacks;
import unnamed.AppLog;
import unnamed.DisplayCallbacks;
import unnamed.ItemChangeListener;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.MapFileFilter;
import unnamed.MapManager;
import unnamed.MapRenderer;
import unnamed.MapsforgeFragment;
import unnamed.Prefs2;
import unnamed.RotationState;
import unnamed.ServiceCallbacks;

public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {

	public final String logTag;

	public final ArrayList pendingList;

	public MapsforgeFragment mapFragment;
	public MapManager primaryMapLayer;
	public MapManager secondaryMapLayer;
	public HashMap markerCache;
	public HashMap beaconMap;

	public HashMap nextAsRow;
	public HashMap accuracyWithinRow;
	public double cachedDistance;

	public final void setBearingMode(int mode) {
		// The preference is saved before the layers change, so the chosen mode is kept even when
		// no map is open and every null check below skips.
		Prefs2.prefs_map_Bearing = mode;
		Prefs2.savePrefsWithOptions(false, false);
		// Menu positions are 0 to 2, but layers and fragment use 1 to 3 (manual 0 becomes 1, GPS 1
		// becomes 2, compass 2 becomes 3). Any other value is still saved to the preference,
		// changes no layer and only rebuilds the menu.
		switch(mode) {
		case 0:
			if (primaryMapLayer != null) {
				primaryMapLayer.cameraMode = 1;
			}
			if (secondaryMapLayer != null) {
				secondaryMapLayer.cameraMode = 1;
			}
			if (mapFragment != null) {
				mapFragment.bearingMode = 1;
				// Manual bearing: reset the map rotation to 0
				if (mapFragment.mapView != null) {
					RotationState rotation = mapFragment.rotationFor(0.0F);
					// Only redraw when the rotation differs, so choosing manual again while
					// already at 0 degrees costs no frame.
					if (rotation != mapFragment.mapView.getRotation()) {
						MapRenderer renderer = (MapRenderer) mapFragment.mapView.renderContext.renderer;
						// The rotation is written under the renderer's lock, so a render pass sees
						// either the old or the new value. The redraw request is made after the
						// lock is released.
						synchronized (renderer) {
							renderer.rotation = rotation;
						}
						renderer.requestRedraw();
					}
				}
			}
			break;
		case 1:
			if (primaryMapLayer != null) {
				primaryMapLayer.cameraMode = 2;
			}
			if (secondaryMapLayer != null) {
				secondaryMapLayer.cameraMode = 2;
			}
			if (mapFragment != null) {
				mapFragment.bearingMode = 2;
			}
			break;
		case 2:
			if (primaryMapLayer != null) {
				primaryMapLayer.cameraMode = 3;
			}
			if (secondaryMapLayer != null) {
				secondaryMapLayer.cameraMode = 3;
			}
			if (mapFragment != null) {
				mapFragment.bearingMode = 3;
			}
			break;
		}
		// The menu is rebuilt last, after the preference and layers hold the new mode.
		rebuildMenu();
	}
	

	/**
	 * Entries appear in the order of these calls. Groups are built from the current preferences,
	 * so the menu has to be rebuilt after any of these preferences change.
	 */
	public final void buildNavMenu() {		

		// Main			

		addMenuOption(R.string.navItm_Main, R.string.navItm_Main, R.drawable.ic_people, false, "", true, false);
		addMenuOption(R.string.navItm_Satellites, R.string.navItm_Satellites, R.drawable.ic_people, false, "", true, false);
		addMenuOption(R.string.navItm_Categories, R.string.navItm_Categories, R.drawable.ic_people, false, "", true, false);
		if (Prefs2.prefs_show_live_log == true) {
			addMenuOption(R.string.navItm_LiveLog, R.string.navItm_LiveLog, R.drawable.ic_people, false, "", true, false);
		}
		if (Prefs2.prefs_show_custom_grid == true) {
			addMenuOption(R.string.navItm_CustomGrid, R.string.navItm_CustomGrid, R.drawable.ic_people, false, "", true, false);
		}
		
		// Maps		
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapNormal, R.drawable.ic_photos, false, "", true, true);
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapTerrain, R.drawable.ic_photos, false, "", true, true);
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapSat, R.drawable.ic_photos, false, "", true, true);
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapHybrid, R.drawable.ic_photos, false, "", true, true);
		if (Prefs2.supportsOSM()) {
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapOSMMapnik, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapOSMCycle, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapOSMOutdoors, R.drawable.ic_photos, false, "", true, true);
		}
		addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapNone, R.drawable.ic_photos, false, "", true, true);
		
		if (Prefs2.prefs_use_offline_jgw == true) {
			
			// The entry is marked set only when a JGW path is non-null and non-empty, and the path
			// is passed as its parameter. Otherwise an empty string is passed.
			boolean jgw_done = (Prefs2.prefs_offline_jgw != null && !Prefs2.prefs_offline_jgw.equalsIgnoreCase(""));
			String jgw_param = jgw_done == true ? Prefs2.prefs_offline_jgw : "";
			
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapJGW, R.drawable.ic_photos, jgw_done, jgw_param, true, false);
		}
			
		// Mapsforge maps
		if (Prefs2.prefs_use_offline_maps == true && Prefs2.prefs_mapsforge_where != 1) {
								
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMMapnik, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMCycle, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMOutdoors, R.drawable.ic_photos, false, "", true, true);
			addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOSMAtlas, R.drawable.ic_photos, false, "", true, true);
			try {
				// File.list returns null when the maps directory is missing or cannot be read.
				// Each file that passes the filter gets its own entry with the file name as its
				// parameter.
				String[] fileNames = Prefs2.getMapsDir().list(new MapFileFilter());
				
				if (fileNames != null) {
					for (String fn : fileNames) {				
						addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapMFOffline, R.drawable.ic_photos, true, fn, true, true);
					}
				}
			} catch (Exception mcEx) {
				AppLog.logError(logTag, "Error while addid Mapsforge menu items", mcEx);
			}
						
			// The download entry needs user level 3 or higher and map downloads turned on. It sits
			// inside the offline block, so it is never shown without offline maps.
			if (Prefs2.prefs_user_lvl >= 3 && Prefs2.prefs_maps_download == true) {
				addMenuOption(R.string.navItm_MapGrp, R.string.navItm_MapDownload, R.drawable.ic_whats_hot, false, "99", false, false);
			}
		}
		

		// Show group	
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowPos, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowTrack, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowHeading, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowLocation, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowPanel, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowPlayback, R.drawable.ic_photos, false, "", false, false);
		addMenuOption(R.string.navItm_ShowGrp, R.string.navItm_ShowResetHeadTo, R.drawable.ic_photos, false, "", false, false);
		
		// Follow group
		addMenuOption(R.string.navItm_FollowGrp, R.string.navItm_FollowOff, R.drawable.ic_photos, false, "", false, true);
		addMenuOption(R.string.navItm_FollowGrp, R.string.navItm_FollowPos, R.drawable.ic_photos, false, "", false, true);
		addMenuOption(R.string.navItm_FollowGrp, R.string.navItm_FollowTrack, R.drawable.ic_photos, false, "", false, true);
		
		// The bearing, tilt, zoom, color and marker groups exist only with prefs_new_MapOpts. The
		// bearing entries follow the 0 to 2 order that setBearingMode expects.
		if (Prefs2.prefs_new_MapOpts == true) {
			// Bearing group
			addMenuOption(R.string.navItm_BearingGrp, R.string.navItm_BearingManual, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_BearingGrp, R.string.navItm_BearingGPS, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_BearingGrp, R.string.navItm_BearingCompass, R.drawable.ic_photos, false, "", false, true);

			// Tilt group
			addMenuOption(R.string.navItm_TiltGrp, R.string.navItm_TiltManual, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_TiltGrp, R.string.navItm_TiltMax, R.drawable.ic_photos, false, "", false, true);					

			// Zoom group
			addMenuOption(R.string.navItm_ZoomGrp, R.string.navItm_ZoomManual, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_ZoomGrp, R.string.navItm_ZoomAuto, R.drawable.ic_photos, false, "", false, true);

			// Color group 
			addMenuOption(R.string.navItm_ColorGrp, R.string.navItm_ColorCat, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_ColorGrp, R.string.navItm_ColorSpeed, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_ColorGrp, R.string.navItm_ColorCycle5, R.drawable.ic_photos, false, "", false, true);

			// Marker points group
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker0, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker1, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker5, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker10, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker15, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_Marker25, R.drawable.ic_photos, false, "", false, true);
			addMenuOption(R.string.navItm_MarkerGrp, R.string.navItm_MarkerColChange, R.drawable.ic_photos, false, "", false, true);
		}
		
		addMenuOption(R.string.navItm_ManageTasks, R.string.navItm_ManageTasks, R.drawable.ic_whats_hot, true, "99", false, false);	

		addMenuOption(R.string.navItm_Subscriptions, R.string.navItm_Subscriptions, R.drawable.ic_whats_hot, false, "", false, false);
	}

	/**
	 * SensorListener requires this method, and accuracy changes are ignored here.
	 */
	@Override
	public final void onAccuracyChanged(int sensor, int accuracy) {}

}

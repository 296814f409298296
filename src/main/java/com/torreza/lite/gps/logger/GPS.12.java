package com.torreza.lite.gps.logger;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.SensorListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torreza.customgrid.GridManager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.VisibleRegion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import unnamed.ActivityCallbacks;
import unnamed.ActivityResultHelper;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.CancelHandler;
import unnamed.DialogCancelHandler;
import unnamed.DialogCancelHandler2;
import unnamed.DialogCancelListener;
import unnamed.DialogClickHandler2;
import unnamed.DialogClickHandler7;
import unnamed.DisplayCallbacks;
import unnamed.ErrorFactory;
import unnamed.ItemChangeListener;
import unnamed.ItemClickListener;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.LongClickHandler;
import unnamed.MapCameraSink;
import unnamed.MapManager;
import unnamed.MapsforgeFragment;
import unnamed.Prefs2;
import unnamed.ServiceCallbacks;
import unnamed.TextBinder;
import unnamed.TrackingHelper;

@SuppressWarnings("deprecation")
public class GPS extends TrackedListActivity
implements ActivityCallbacks, ListRefreshCallbacks, SensorListener, DisplayCallbacks, ServiceCallbacks, LocationCallbacks, ItemChangeListener {
	public MenuItem startLogItem2;
	public TextBinder startLogItem;
	public TextBinder donateItem;
	public TextBinder pauseLogItem;
	public View mainView;
	public final ArrayList pendingList;
	public final ArrayList pendingEvents;
	public final ArrayList expandableGroups;
	public Boolean drawerEnabled;
	public MapsforgeFragment mapFragment;
	public LocationManager locationManager;
	public final String logTag;
	public boolean gpsReady;
	public String selectedPath;
	public String selectedName;
	public HashMap serviceRow;
	public HashMap bluetoothRow;
	public HashMap fixLostRow;
	public HashMap noMovementRow;
	public HashMap enabledProviderRow;
	public HashMap lastBcExceptionRow;
	public HashMap lastBcAddRow;
	public HashMap lastBcSubmitRow;
	public HashMap accuracyWithinRow;
	public HashMap markerIcons, flagMap, statusMap, childMap, menuButtons;
	public LinearLayout bottomPanel;
	public LinearLayout bottomLayout;
	public MapManager primaryMapLayer;
	public MapManager secondaryMapLayer;
	public Button followButtonTop;
	public Button followButtonBottom;
	public ImageButton imageButtonA;
	public ImageButton imageButtonB;
	public ImageButton imageButtonC;
	public ImageButton imageButtonD;
	public ImageButton menuButtonA;
	public ImageButton compassButton;
	public ImageButton actionButton;
	public SatSignalView satSignal2, satSignal3, satSignal4;
	public MapCameraSink baseMapLayer;
	public GPSService gpsService;
	public TrackingHelper trackingHelper;
	public final GridManager customGridPrimary;
	public final GridManager customGridConfig;
	public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
	public boolean mapPanelVisible;
	public boolean gridVisible;
	public MapScaleView mapScaleView;
	public int zoomMode;
	public double cachedDistance;

    /**
     * Logs the camera position and recomputes the visible map distances. It also places the scale
     * view next to the compass when the map is rotated.
     */
    public final void setDirection(String label, CameraPosition cameraPosition) {

		AppLog.log("CamPos", label + " bearing: " + cameraPosition.bearing, true);
		AppLog.log("CamPos", label + " tilt: " + cameraPosition.tilt, true);
		AppLog.log("CamPos", label + " zoom: " + cameraPosition.zoom, true);

		// distances across the visible map region
		try {
			// Any failure here, including a null baseMapLayer, is caught and sets both distances
			// to 0.
			VisibleRegion visibleRegion = baseMapLayer.getProjection().getVisibleRegion();
			double horizontalDistance = AppUtils.distanceBetween(visibleRegion.d.latitude, visibleRegion.d.longitude,
					visibleRegion.j.latitude, visibleRegion.j.longitude, "meter");
			// Both distances are in meters and are kept in AppUtils statics rather than on this
			// activity.
			AppUtils.lastLongitude = horizontalDistance;
			double verticalDistance = AppUtils.distanceBetween(visibleRegion.d.latitude, visibleRegion.d.longitude,
					visibleRegion.e.latitude, visibleRegion.e.longitude, "meter");
			AppUtils.altitudeValue = verticalDistance;
		} catch (Exception e) {
			AppUtils.lastLongitude = 0.0D;
			AppUtils.altitudeValue = 0.0D;
		}

		if (baseMapLayer != null && mapScaleView != null) {

			// A bearing within 0.5 degrees of north (below 0.5 or above 359.5) counts as north-up.
			// zoomMode records which layout is applied (0 north-up, 1 rotated), so margins and the
			// compass change only on a transition. For example, 359.7 keeps the north-up layout,
			// while 12 moves the scale 58dp right and turns the compass on.
			if (zoomMode != 0 && (cameraPosition.bearing < 0.5D || cameraPosition.bearing > 359.5D)) {
				// Default position: top left
				int marginPx1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
				ViewGroup.MarginLayoutParams layoutParam = (FrameLayout.LayoutParams) mapScaleView.getLayoutParams();
				layoutParam.setMargins(marginPx1, marginPx1, 0, 0);
				mapScaleView.setLayoutParams(layoutParam);

				baseMapLayer.getUiSettings().setCompassEnabled(false);
				zoomMode = 0;
			} else if (zoomMode != 1 && !(cameraPosition.bearing < 0.5D) && !(cameraPosition.bearing > 359.5D)) {
				// on Compass: right of compass
				Resources resources = getResources();
				int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, resources.getDisplayMetrics());
				int marginPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());

				ViewGroup.MarginLayoutParams layoutParam = (FrameLayout.LayoutParams) mapScaleView.getLayoutParams();
				layoutParam.setMargins(marginPx, marginPx2, 0, 0);
				mapScaleView.setLayoutParams(layoutParam);

				baseMapLayer.getUiSettings().setCompassEnabled(true);
				zoomMode = 1;
			}
		}
	}

    /**
     * Sets the value text of a list row and of the matching custom grid items.
     * @param row list row data
     * @param valueText text of value-text
     * @param stringId id of label-text
     */
	public final void setItemValue(HashMap row, String valueText, int stringId) {
		setGridItemValue(row, valueText, stringId, false);
	}

	/**
	 * Opens the file referenced by the intent; content URIs are copied to a temporary file first.
	 */
	public final void resolveIntentFile(Intent intent) {
		// Opens the file named by the intent. An existing file path is used directly, and a
		// content URI is copied to a temp file in the cache dir.
		String logTag = this.logTag;
		if (intent != null) {
			String path = "";
			String displayName = "";
			try {
				File file = null;
				Uri data = intent.getData();
				String dataPath = data != null ? data.getPath() : null;
				if (dataPath != null) {
					path = dataPath;
					file = new File(path);
					AppLog.info(this, logTag, "Path: ".concat(path));
				}
				if (file != null && !file.exists()) {
					file = null;
				}
				// This branch runs only when the URI path is missing or names no existing file. It
				// then reads the display name from the content provider to get an extension.
				if (file == null && intent.getScheme() != null && intent.getScheme().equals("content")) {
					AppLog.info(this, logTag, "MimeType: " + intent.getType());
					String name = "";
					if (intent.getData() != null) {
						Cursor cursor = getContentResolver()
								.query(intent.getData(), new String[]{"_display_name"}, null, null, null);
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex("_display_name");
						if (columnIndex >= 0) {
							name = cursor.getString(columnIndex);
						}
						cursor.close();
					}
					displayName = name;
					File namedFile = new File(displayName);
					boolean initFlag = AppUtils.initFlag;
					String fileName = namedFile.getName();
					String extension = null;
					int lastIndexOf = fileName.lastIndexOf(".");
					if (lastIndexOf != -1) {
						extension = fileName.substring(lastIndexOf);
					}
					// With no extension nothing is copied, and path keeps the raw URI path set
					// above. That path is still stored as selectedPath.
					if (extension != null) {
						// The temp copy keeps the source extension and is deleted when the VM
						// exits.
						File tempFile = File.createTempFile("temp", extension, getCacheDir());
						path = tempFile.getPath();
						AppLog.info(this, logTag, "Path: " + path);
						InputStream input = getContentResolver().openInputStream(intent.getData());
						OutputStream output = new FileOutputStream(tempFile);
						byte[] buffer = new byte[1024];
						int read;
						while ((read = input.read(buffer)) != -1) {
							output.write(buffer, 0, read);
						}
						output.close();
						input.close();
						tempFile.deleteOnExit();
					}
				}
			} catch (Exception e) {
				AppLog.error(logTag, "getPath", e);
			}
			// An empty path leaves the previous selection in place. For plain file paths
			// displayName stays empty.
			if (path != null && !path.equalsIgnoreCase("")) {
				selectedPath = path;
				selectedName = displayName;
			}
		}
	}

    /**
     * Sets the text of two-row grid items.
     * @param row list row data
     * @param text text of bottom row
     * @param stringId id of STRING
     * @param flip true to update only the custom grids
     */
	public final void setGridItemValue(HashMap row, String text, int stringId, boolean flip) {
		// With flip true only the custom grids change and the list row keeps its old text.
		if (!flip) {
			row.put("line2", text);
		}
		// Grid entries are keyed by the resolved label string, not by the resource id.
		if (Prefs2.prefs_show_custom_grid) {
			if (customGridPrimary != null && customGridPrimary.adapter != null)
				customGridPrimary.adapter.valueTexts.put(getString(stringId), text);
		}
		if (Prefs2.prefs_custom_grid_main_active) {
			if (customGridConfig != null && customGridConfig.adapter != null)
				customGridConfig.adapter.valueTexts.put(getString(stringId), text);
		}

	}

	public final void updateMenuState() {
		// Nothing is updated until the service is bound, since every title depends on its state.
		if (gpsService == null) return;

		if (startLogItem2 != null) {
			if (gpsService.logging)
				startLogItem2.setTitle(R.string.StopLog);
			else
				startLogItem2.setTitle(R.string.StartLog);
		}

		// The title is adjusted only while it is currently the Donate string.
		if (donateItem != null && donateItem.titleId == R.string.Donate) {
			if (AppUtils.hasUnlock(3) || AppUtils.hasUnlock(4) || AppUtils.hasUnlock(5) || AppUtils.hasUnlock(6) || AppUtils.hasUnlock(7) || AppUtils.isInAppAllowed())
				donateItem.setTitle(getString(R.string.Donate));
			else
				donateItem.setTitle(getString(R.string.buy));
		}
		if (startLogItem != null) {
			if (gpsService.logging)
				startLogItem.setTitle(getString(R.string.StopLog));
			else
				startLogItem.setTitle(getString(R.string.StartLog));
		}
		// The new-resume preference overrides the paused state when choosing the title.
		if (pauseLogItem != null) {
			if (Prefs2.prefs_new_resume)
				pauseLogItem.setTitle(getString(R.string.NewResumeLog));
			else if (gpsService.paused)
				pauseLogItem.setTitle(getString(R.string.ResumeLog));
			else
				pauseLogItem.setTitle(getString(R.string.PauseLog));
		}

		java.util.Iterator iterator = childMap.values().iterator();
		while (iterator.hasNext()) {
			View view = (View) iterator.next();
			// A matching view without a caption returns from the whole method, so the
			// quick-control buttons below are not updated either.
			if (view.getTag().toString().equalsIgnoreCase("2131820714")) {
				TextView textView = view.findViewById(R.id.custom_menu_item_caption);
				if (textView == null) {
					return;
				}
				if (gpsService.logging)
					textView.setText(R.string.StopLog);
				else
					textView.setText(R.string.StartLog);
			}

		}

		// Quick-control button backgrounds are refreshed only when that preference is on.
		if (!Prefs2.prefs_quickcontrol)
			return;

		java.util.Iterator iterator2 = menuButtons.values().iterator();
		while (iterator2.hasNext()) {
			View view = (View) iterator2.next();
			if (view.getTag().toString().equalsIgnoreCase("2131820556")) {
				if (Prefs2.prefs_backgroundgps)
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				else
					view.setBackgroundResource(R.drawable.menu_item_bg_blue);
			} else if (view.getTag().toString().equalsIgnoreCase("2131820560")) {
				if (Prefs2.prefs_broadcast)
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				else
					view.setBackgroundResource(R.drawable.menu_item_bg_blue);
			} else if (view.getTag().toString().equalsIgnoreCase("2131820667")) {
				TextView textView = (TextView) view.findViewById(R.id.custom_menu_item_caption);
				if (Prefs2.prefs_new_resume) {
					textView.setText(getString(R.string.NewResumeLog));
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				} else if (gpsService.paused) {
					textView.setText(getString(R.string.ResumeLog));
					view.setBackgroundResource(R.drawable.menu_item_pressed);
				} else {
					textView.setText(getString(R.string.PauseLog));
					view.setBackgroundResource(R.drawable.menu_item_bg_blue);
				}
			} else if (view.getTag().toString().equalsIgnoreCase("2131820714")) {
				TextView textView = view.findViewById(R.id.custom_menu_item_caption);
				if (textView == null) {
					return;
				}
				if (gpsService.logging)
					textView.setText(R.string.StopLog);
				else
					textView.setText(R.string.StartLog);
			}
		}
	}

	/**
	 * Drops references to the inflated views and the map layer, and turns off the drawer flag.
	 */
	public final void clearViews() {
		mainView = null;
		baseMapLayer = null;
		bottomPanel = null;
		bottomLayout = null;
		followButtonTop = null;
		followButtonBottom = null;
		imageButtonA = null;
		imageButtonB = null;
		imageButtonC = null;
		imageButtonD = null;
		menuButtonA = null;
		compassButton = null;
		actionButton = null;
		drawerEnabled = false;
	}

	public final void requestMissingPermissions(HashMap permissionsMap) {
		ArrayList permissionsList = new ArrayList();
		for (String perm : (Set<String>) permissionsMap.keySet()) {
			if (ErrorFactory.checkPermission(this, perm) != 0) {
				permissionsList.add(perm);
			}
		}
		// ALL_FILES is a key of the map, not a runtime permission. On API 30+ it is handled
		// through the settings screen with request code 32001. When access is already granted it
		// is dropped, and the other permissions are requested.
		if (Build.VERSION.SDK_INT >= 30 && permissionsList.size() >= 1 && permissionsList.contains("ALL_FILES")) {
			if (!Environment.isExternalStorageManager()) {
				try {
					Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 32001);
					return;
				} catch (Exception e) {
					AppLog.error(logTag, "Error trying to get ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", e);
					Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
					startActivityForResult(intent, 32001);
					return;
				}
			}
			permissionsList.remove("ALL_FILES");
		}
		if (permissionsList.size() == 0) {
			return;
		}
		// Only permissions not yet granted are requested, all at once, with request code 32000.
		String unmetPermissions[] = (String[]) permissionsList.toArray(new String[permissionsList.size()]);
		ErrorFactory.requestPermissions(this, unmetPermissions, 32000);
	}

	public final void confirmExit() {
		if (gpsService == null) {
			realExit();
		}
		GPSService service = gpsService;
		// The stop-and-exit dialog appears only while logging is running and not paused. Paused
		// logging goes on to the pending-task check.
		if (service.logging && !service.paused) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle(R.string.logging_active);
			builder.setMessage(R.string.logging_is_still_active_do_you_want_to_stop_logging_and_exit_);
			builder.setPositiveButton(R.string.yes, new DialogClickHandler7(this, 2));
			builder.setNegativeButton(R.string.no, new DialogCancelHandler(1));
			builder.setOnCancelListener(new CancelHandler(0));
			builder.show();
			return;
		}
		// Exit happens without asking only when the service task queue is empty.
		if (service.taskQueue.peek() == null) {
			realExit();
			return;
		} else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setTitle(R.string.pending_tasks);
			builder.setMessage(R.string.there_are_still_pending_auto_send_tasks_do_you_want_to_exit_now_);
			builder.setPositiveButton(R.string.yes, new DialogClickHandler2(this, 2));
			builder.setNegativeButton(R.string.no, new DialogCancelHandler2(2));
			builder.setOnCancelListener(new DialogCancelListener(0));
			builder.show();
			return;
		}
	}

	public final View createToolbarItem(int resId, int resId2) {
		AppLog.log(logTag, "setToolBarItm +  id: " + resId, true);
		String label;
		int iconId;
		// A resId of 0, or one whose lookup throws, falls back to resId2. resId is then
		// reassigned, so the tag and click listener use the id actually shown.
		if (resId != 0) {
			try {
				label = getString(resId);
				iconId = getMenuIconRes(resId);
				AppLog.log(logTag, "setToolBarItm +  id: " + resId + " resId: " + iconId, true);
			} catch (Exception e) {
				label = getString(resId2);
				iconId = getMenuIconRes(resId2);
				resId = resId2;
			}
		} else {
			label = getString(resId2);
			iconId = getMenuIconRes(resId2);
			resId = resId2;
		}
		View view = getLayoutInflater().inflate(R.layout.custom_menu_item, null);
		view.setTag(resId);
		TextView textView = (TextView) view.findViewById(R.id.custom_menu_item_caption);
		// Dark themes replace the view inflated above. The tag and caption must be taken again
		// from the new view.
		if (AppUtils.isDarkTheme()) {
			if (AppUtils.isNightTheme()) {
				view = getLayoutInflater().inflate(R.layout.custom_menu_item_newlight, null);
			} else {
				view = getLayoutInflater().inflate(R.layout.custom_menu_item_light, null);
			}
			view.setTag(resId);
			textView = (TextView) view.findViewById(R.id.custom_menu_item_caption);
		}
		textView.setText(label);
		((ImageView) view.findViewById(R.id.custom_menu_item_icon)).setImageResource(iconId);
		view.setOnClickListener(new ItemClickListener(this, resId));
		view.setOnLongClickListener(new LongClickHandler(1, this));
		// The disabled selector takes precedence over the themed backgrounds.
		if (AppUtils.disabled) {
			view.setBackgroundResource(R.drawable.custom_menu_selector);
		} else {
            if (AppUtils.isDarkTheme()) {
                if (AppUtils.isNightTheme()) {
                    view.setBackgroundResource(R.drawable.back_clickable_newlight);
                } else {
                    view.setBackgroundResource(R.drawable.back_clickable_light);
                }
            } else {
                view.setBackgroundResource(R.drawable.custom_menu_selector_blue);
            }
        }
		return view;
	}

	public final void setFollowMode(int id) {
		Prefs2.prefs_map_Follow = id;
		// The preference is saved before the map layers are updated.
		Prefs2.savePrefsWithOptions(false, false);
		// A stored value of 0..2 becomes a layer followMode of 1..3, e.g. 1 gives 2. Other values
		// are saved but change no layer.
		switch (id) {
			case 0:
				if (primaryMapLayer != null)
					primaryMapLayer.followMode = 1;

				if (secondaryMapLayer != null)
					secondaryMapLayer.followMode = 1;
				if (mapFragment != null) mapFragment.followMode = 1;
				break;
			case 1:
				if (primaryMapLayer != null)
					primaryMapLayer.followMode = 2;
				if (secondaryMapLayer != null)
					secondaryMapLayer.followMode = 2;
				if (mapFragment != null) mapFragment.followMode = 2;
				break;
			case 2:
				if (primaryMapLayer != null)
					primaryMapLayer.followMode = 3;
				if (secondaryMapLayer != null)
					secondaryMapLayer.followMode = 3;
				if (mapFragment != null) mapFragment.followMode = 3;
				break;
		}
		// The menu is rebuilt for every id, including ones the switch ignores.
		rebuildMenu();
	}
}

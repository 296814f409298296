package com.torreza.lite.gps.logger;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorListener;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.EditText;
import android.widget.ListAdapter;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.model.CameraPosition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import unnamed.AccountSessionHolder;
import unnamed.ActivityCallbacks;
import unnamed.ActivityResultHelper;
import unnamed.AidlProxyBase;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.AuthTokenCallback;
import unnamed.BluetoothSocketFactory;
import unnamed.CustomMenu;
import unnamed.DialogActionListener;
import unnamed.DialogButtonListener;
import unnamed.DisplayCallbacks;
import unnamed.EnumValueParser;
import unnamed.ErrorFactory;
import unnamed.GpsServiceConnection;
import unnamed.ItemChangeListener;
import unnamed.ListRowAdapter;
import unnamed.LocationCallbacks;
import unnamed.MapCameraSink;
import unnamed.MapController;
import unnamed.MapDelegateProxy;
import unnamed.MessageFormatter;
import unnamed.NavItem;
import unnamed.NavListAdapter;
import unnamed.NavSection;
import unnamed.Prefs2;
import unnamed.RemoteCallErrors;
import unnamed.ResultCallback;
import unnamed.SectionManager;
import unnamed.ServiceCallbacks;
import unnamed.StringUtils;
import unnamed.TextBinder;
import unnamed.TrackPoint;
import unnamed.TrackPoint2;
import unnamed.TrackingHelper;

public class GPS extends TrackedListActivity
		implements
		LocationCallbacks,
		ItemChangeListener,
		SensorListener,
		ActivityCallbacks,
		ServiceCallbacks,
		DisplayCallbacks,
		MapCameraSink {
	
	public final String T;
	
	public ListAdapter[] adapters;
	public ListAdapter[] debugAdapters;
	public final SectionManager drawerMenuAdapter;
	
	public boolean gpsReady;
	public boolean serviceBound;
	public HashMap permissionsMapC;
	public TrackingHelper dataStore;
	public HashMap menuToggles;
	public Intent gpsServiceIntent;
	
	public LocationManager locationManager;
	public TransparentPanel transparentPanel;
	public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
	public AccountSessionHolder authManager;
	public MapController baseMapLayer;
	public MapScaleView mapScaleView;
	public boolean geofenceActive;
	
	public ListRowAdapter debugAdapter;
	public ListRowAdapter deactiveAdapter;
	public NavListAdapter navAdapter;
	
	public SatSignalView satSignal3;
	public SatViewView satView;
	
	public final LinkedHashMap navItems;
	public CustomMenu backPressHandler;
	public GPSService gpsService;
	public final GpsServiceConnection gpsConnection;
	
	public HashMap noMovementRow;
	public HashMap lengthRow;
	public HashMap bearingMap;
	public HashMap fileRow;
	public HashMap durationRow;
	public HashMap extraMap;
	
	@Override
	public final void onItemRemoved(TextBinder content) {
		// savedEnd is compared with string resource ids to find which menu item was chosen.
		int id = content.savedEnd;
	
		switch(id) {
		case R.string.GetAddress:
		case R.string.GetWeather:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
	        alert.setTitle(getString(R.string.Search));
	        alert.setMessage(getString(R.string.enterLocation));

	        // Set an EditText view to get user input 
	        final EditText input = new EditText(this);
	        alert.setView(input);

	        alert.setPositiveButton("Search", new DialogButtonListener(1, this, input));

	        alert.setNegativeButton("Cancel", new DialogActionListener(2));
	      
	        alert.show();
			break;
		case R.string.MoreMenu:
			boolean act=AppLog.isDebugEnabled();
			File path = AppLog.logDir();
			File file = new File(AppLog.logDir(),MessageFormatter.appendTo(new StringBuilder(),AppLog.logPrefix, "_debug.txt"));
			
			// the debug file's presence switches debug mode
			if (!act) {
				
				
				try
		        {
		            if(!path.exists())
		                path.mkdir();
		            file.createNewFile();
		        }
		        catch(IOException e)
		        {
		            e.printStackTrace();
		        }
				
				
			} else {
				
				file.delete();
				
			}
			AppLog.verbose=false;		
			AppLog.writeLogMessage(this, T, "Debug Mode: " + AppLog.isDebugEnabled());
			 // The state is read back from the file rather than taken from act, so a failed create
			 // or delete leaves the drawer matching the real mode.
			 boolean debmode =  AppLog.isDebugEnabled();
			if(debmode) {
				// The returned adapters are kept so a later switch-off can remove exactly these
				// views.
				debugAdapters = drawerMenuAdapter.addSection(getString(R.string.Debug), debugAdapter,AppUtils.disabled);
				adapters = drawerMenuAdapter.addSection(getString(R.string.Deactive), deactiveAdapter,AppUtils.disabled);
				debugAdapter.visible=true;
				deactiveAdapter.visible=true;
			} else {
				ArrayList views = drawerMenuAdapter.views;
				// Both arrays are null if debug mode was never switched on in this activity, and
				// then nothing is removed.
				if (debugAdapters != null) {
					for(ListAdapter a: debugAdapters) {
						if (views.contains(a)) {
							views.remove(a);
						}
					}
				}
				if (adapters != null) {
					for(ListAdapter a: adapters) {
						if (views.contains(a)) {
							views.remove(a);
						}
					}
				}
			}
		
			break;
		case R.string.LogOn :
			// The sign-in style flag flips only in debug mode; otherwise this item does nothing.
			if(AppLog.isDebugEnabled()) {
			if (Prefs2.prefs_new_signin) {
				AppLog.writeLogMessage(this,T, "old signin");
				Prefs2.prefs_new_signin = false;
			} else {
				AppLog.writeLogMessage(this,T, "new signin");
				Prefs2.prefs_new_signin = true;
			}
			}
			break;
		}	
		
	}
		
	public final void bindGpsService() {
		AppLog.writeLog(T
				+ AppUtils.cycleSuffix, "doBindService "
				+ System.identityHashCode(this), true);
		
		bindService(gpsServiceIntent, gpsConnection, Context.BIND_AUTO_CREATE);
		// The flag is set whatever bindService returns, and unbindGpsService relies on it to
		// decide whether to unbind.
		serviceBound = true;
	}
	
	@Override
	public final void onCameraIdle() {
		// Either view may still be null, and the scale is then left unchanged.
		if (baseMapLayer != null) {
			if (mapScaleView != null) {
				final CameraPosition position = baseMapLayer.getCameraPosition();
				mapScaleView.a(position.d.d, position.e);
				logCameraEvent("onCameraIdle", position);
			}
		}
	}
	
	/**
	 * The callback is installed before the account check, so it is replaced even when a null
	 * account makes this throw.
	 */
	public final void requestAuthToken(Intent intent, Account acc) {
		final AccountSessionHolder g = authManager;
		
		g.tokenCallback = new ResultCallback(1, this, intent);
		
		if(acc!=null) {
		String authToken_scope = "android";
		g.accountManager.getAuthToken(acc, authToken_scope, true, new AuthTokenCallback(g), null);
		
		} else {EnumValueParser.throwIllegalArgument("FroyoAuthManager requires an account.");
		}
		
	}
	
	public final void unbindGpsService() {
		final String T =this.T;
		AppLog.writeLog(T
				+ AppUtils.cycleSuffix, "doUnbindService "
				+ System.identityHashCode(this), true);
		
		// The guard keeps unbindService from running twice, since Android throws
		// IllegalArgumentException for a connection that is not bound.
		if (serviceBound) {
			if(Prefs2.prefs_alt_service_bind) {
			activityResultHandler.callback = null;
			gpsService = null;
			}
			// The service is told about the disconnect before the binding is dropped.
			GPSService.onClientDisconnected(T);
			// Detach our existing connection.
			
			unbindService(gpsConnection);
			serviceBound = false;
		}
	}
	
	/**
	 * Fixed icons come first. Other ids are looked up among backPressHandler's portrait items by
	 * savedEnd, returning savedStart. Returns -1 when there is no handler or no match.
	 */
	public final int getMenuIconRes(int resId) {
		switch (resId) {
			case R.string.More:
			case R.string.ChangeTrigger:
			case R.string.ChangeCategory:
			case R.string.MoreMenu:
				return android.R.drawable.ic_menu_more;
			case R.string.SatelliteView:
				return android.R.drawable.ic_menu_mapmode;
			case R.string.Background:
				return R.drawable.background;
			case R.string.RemoteCFG:
			case R.string.Broadcast:
				return R.drawable.broadcast;
			case R.string.PauseLog:
				// The pause icon follows the prefs_new_resume setting.
				if (Prefs2.prefs_new_resume) {
					return android.R.drawable.ic_menu_save;
				} else {
					return R.drawable.pause_new3;
				}
			default :
				CustomMenu backPressHandler2 = backPressHandler;
				if (backPressHandler2 != null) {
					ArrayList<TextBinder> items = backPressHandler2.itemsPortrait;
					for (TextBinder item : items) {
						if (item.savedEnd == resId) {
							return item.savedStart;
						}
					}
				}
				break;
		}
		return -1;
	}
	
	/**
	 * A true map value marks a permission mandatory and false marks it optional. Only permissions
	 * not yet granted are listed, each followed by a blank line, and unrecognised keys add
	 * nothing.
	 */
	public final String buildPermissionMessage(HashMap permmapGrantedDenied) {
		// mandatory permissions are collected in permissions, optional ones in permissions2
		String permissions = "";
		String permissions2 = "";
		for (String key: (Set<String>) permmapGrantedDenied.keySet()) {
			if ((Boolean) permmapGrantedDenied.get(key)) {
				if ((PackageManager.PERMISSION_GRANTED != ErrorFactory.permissionState(this, key))) {
					if (key.equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.ACCESS_FINE_LOCATION)).append("\n\n").toString();
					}
					if (key.equalsIgnoreCase("android.permission.ACCESS_BACKGROUND_LOCATION")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.ACCESS_BACKGROUND_LOCATION)).append("\n\n").toString();
						// The extra hint appears only once background location has been requested
						// more than once, i.e. a stored count of 2 or more.
						if (BluetoothSocketFactory.getPrefs(getBaseContext())
								.getInt("ACCESS_BACKGROUND_LOCATION_requested", 0) > 1) {
							permissions = new StringBuilder(permissions).append(getString(R.string.ACCESS_BACKGROUND_LOCATION_only_visible)).append("\n\n").toString();
						}
					}
					if (key.equalsIgnoreCase("android.permission.ACTIVITY_RECOGNITION")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.ACTIVITY_RECOGNITION)).append("\n\n").toString();
					}
					if (key.equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.WRITE_EXTERNAL_STORAGE)).append("\n\n").toString();
					}
					if (key.equalsIgnoreCase("android.permission.GET_ACCOUNTS")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.GET_ACCOUNTS)).append("\n\n").toString();
					}
					if (key.equalsIgnoreCase("android.permission.POST_NOTIFICATIONS")) {
						permissions = new StringBuilder(permissions).append(getString(R.string.POST_NOTIFICATIONS)).append("\n\n").toString();
					}
				}
			} else if ((PackageManager.PERMISSION_GRANTED != ErrorFactory.permissionState(this, key))) {
				
				if (key.equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACCESS_FINE_LOCATION)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.ACCESS_BACKGROUND_LOCATION")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACCESS_BACKGROUND_LOCATION)).append("\n\n").toString();
					if (BluetoothSocketFactory.getPrefs(getBaseContext())
							.getInt("ACCESS_BACKGROUND_LOCATION_requested", 0) > 1) {
						permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACCESS_BACKGROUND_LOCATION_only_visible)).append("\n\n").toString();
					}
				}
				if (key.equalsIgnoreCase("android.permission.ACTIVITY_RECOGNITION")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.ACTIVITY_RECOGNITION)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.WRITE_EXTERNAL_STORAGE)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.GET_ACCOUNTS")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.GET_ACCOUNTS)).append("\n\n").toString();
				}
				if (key.equalsIgnoreCase("android.permission.POST_NOTIFICATIONS")) {
					permissions2 = new StringBuilder(permissions2).append(getString(R.string.POST_NOTIFICATIONS)).append("\n\n").toString();
				}
			}
		}
		// With only optional permissions missing the "needs" intro is used, with only mandatory
		// ones the "requires" intro. Both or neither missing gives the combined text with
		// Mandatory and Optional headings.
		if (permissions.trim().equalsIgnoreCase("") && !permissions2.trim().equalsIgnoreCase("")) {
			return getString(R.string.lots_of_text_permissions_new_needs, AppUtils.appName) +
					permissions2 + getString(R.string.lots_of_text_permissions_new_in_case);
		} else if (!permissions.trim().equalsIgnoreCase("") && permissions2.trim().equalsIgnoreCase("")) {
			return getString(R.string.lots_of_text_permissions_new_requires, AppUtils.appName) +
					permissions + getString(R.string.lots_of_text_permissions_new_in_case);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.lots_of_text_permissions_new_needs, AppUtils.appName));
			sb.append("Mandatory:\n\n");
			StringUtils.appendSections(sb, permissions, "Optional:\n\n", permissions2, "");
			sb.append(getString(R.string.lots_of_text_permissions_new_in_case));
			return sb.toString();
		}
	}
	
	/**
	 * The remote map type picks the item: 1 to 4 map to Normal, Satellite, Terrain and Hybrid, 0
	 * defers to AppUtils.lastSegmentIndex, and any other value checks nothing. The final
	 * notifyDataSetChanged refreshes the drawer for every position, except when the remote call
	 * fails.
	 */
	public final void selectNavItem(int drawerPos,boolean fromMap) {
		
		MyTouchableWrapper.deactivateTmpBlock();
		int mapType ;
		switch (drawerPos) {
			case 0:
				// the map type is read straight from the map's remote delegate
				try {
					AidlProxyBase proxy = (MapDelegateProxy) baseMapLayer.delegate;
					Parcel reply = proxy.transactAndReadReply(proxy.obtainData(), 15);
					mapType = reply.readInt();
					reply.recycle();
				} catch (RemoteException e) {
					RemoteCallErrors.rethrow(e);
					// Never reached if rethrow throws, but Java needs it so mapType is definitely
					// assigned before the switch below.
					return;
				}
				switch (mapType) {
					case 0:
						switch (AppUtils.lastSegmentIndex) {
							case 100:
								checkNavItem(R.string.navItm_MapOSMMapnik,fromMap);
								break;
							case 101:
								checkNavItem(R.string.navItm_MapOSMCycle,fromMap);
								break;
							case 102:
								checkNavItem(R.string.navItm_MapOSMOutdoors,fromMap);
								break;
							case 250:
								checkNavItem(R.string.navItm_MapMFOffline,fromMap);
								break;
							case 200:
								checkNavItem(R.string.navItm_MapMFOSMMapnik,fromMap);
								break;
							case 201:
								checkNavItem(R.string.navItm_MapMFOSMCycle,fromMap);
								break;
							case 202:
								checkNavItem(R.string.navItm_MapMFOSMOutdoors,fromMap);
								break;
							case 203:
								checkNavItem(R.string.navItm_MapMFOSMAtlas,fromMap);
								break;
							
							default :
								checkNavItem(R.string.navItm_MapNone,fromMap);
								break;
						}
						break;
					case 1:
						checkNavItem(R.string.navItm_MapNormal,fromMap);
						break;
					case 2:
						checkNavItem(R.string.navItm_MapSat,fromMap);
						break;
					case 3:
						checkNavItem(R.string.navItm_MapTerrain,fromMap);
						break;
					case 4:
						checkNavItem(R.string.navItm_MapHybrid,fromMap);
						break;
				}
				
				break;
			case 1:
				setNavSelected(R.string.navItm_Main);
				break;
			
			case 2:
				setNavSelected(R.string.navItm_Satellites);
				break;
			case 3:
				setNavSelected(R.string.navItm_Categories);
				break;
			case 4:
				// Position 4 shows the custom grid only when it is enabled and the live log is
				// off.
				if (Prefs2.prefs_show_custom_grid && !Prefs2.prefs_show_live_log) {
					setNavSelected(R.string.navItm_CustomGrid);
				} else {
					setNavSelected(R.string.navItm_LiveLog);
				}
				
				break;
			case 5:
				setNavSelected(R.string.navItm_CustomGrid);
				break;
			
			default :
				setNavSelected(R.string.navItm_Main);
				break;
		}
		navAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Sections are selected only for map-originated calls and only when enabled.
	 */
	public final void checkNavItem(int navItem,boolean fromMap) {
		Iterator<NavSection> it = navItems.values().iterator();
		while (it.hasNext()) {
			final NavSection nextNaveSection = it.next();
			for (Object object1: nextNaveSection.items) {
				final NavItem item = (NavItem) object1;
				if (item.itemId == navItem) {
					if (fromMap && nextNaveSection.enabled) {
						setNavSelected(nextNaveSection.titleRes);
					}
					// Several offline map entries share this id, so only the one whose mapName
					// matches prefs_offline_map is checked.
					if (navItem == R.string.navItm_MapMFOffline
							&& Prefs2.prefs_offline_map.equalsIgnoreCase(item.mapName)) {
						item.setChecked(true);
						// This break leaves only the item loop, so the same id is still checked in
						// every other section that lists it.
						break;
					}
					if (navItem != R.string.navItm_MapMFOffline) {
						item.setChecked(true);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Selection is exclusive among enabled sections, and disabled sections keep their current
	 * state.
	 */
	public final void setNavSelected(int titleRes) {
		Iterator<NavSection> it = navItems.values().iterator();
		while (it.hasNext()) {
			final NavSection nxt = it.next();
			if (nxt.titleRes == titleRes) {
				if (nxt.enabled) {
					nxt.selected = true;
				}
			} else if (nxt.enabled) {
				nxt.selected = false;
			}
		}
		
	}
	
	/**
	 * Does nothing without a connected service, not even saving the preference. The preference is
	 * saved before the deferred check, so it persists either way.
	 */
	public final void activateHomeGeofence(boolean deferred) {
		
		if (gpsService == null) {
			return;
		}
		Prefs2.prefs_geofences = 2;
			Prefs2.savePrefsWithOptions(false,false);
		if (deferred) {
			// Deferred calls only record the flag and leave the Home place untouched.
			AppUtils.geofenceActivated = true;
			return;
		}
		
		// Any earlier Home place is removed first so the new one is the only entry with that
		// label.
		gpsService.removePlace("Home");
		final GPSService gps = gpsService;
		TrackPoint2 place = null;
		gps.logLocation(AppUtils.resolveLastLocation(null,false), 1, "Home", true);
		// The new place is found by its label, case-insensitively.
		for (Object object1: gpsService.geofenceList) {
			final TrackPoint2 geofenceItem = (TrackPoint2) object1;
			if (geofenceItem.label.equalsIgnoreCase("Home")) {
				place = geofenceItem;
				break;
			}
		}
		if (place instanceof TrackPoint) {
			((TrackPoint) (place)).stopLabel = "StopLog";
			((TrackPoint) (place)).stopNote = "";
			((TrackPoint) (place)).startLabel = "StartLog";
			((TrackPoint) (place)).startNote = "";
			((TrackPoint) (place)).radius = 50f;
		} else {
			TrackPoint pl = TrackPoint.fromPoint(place);
			pl.stopLabel = "StopLog";
			pl.stopNote = "";
			pl.startLabel = "StartLog";
			pl.startNote = "";
			pl.radius = 50f;
		}
		
		// A failed write is only printed, and GPS re-evaluation and the flag still follow.
		try {
			gpsService.writeTrackFiles();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The deactivate check runs before the activate request, in that order.
		gpsService.checkDeactivateGps();
		
		gpsService.checkActivateGps("ActivateGeoFence");
		AppUtils.geofenceActivated = true;
	}
	
}

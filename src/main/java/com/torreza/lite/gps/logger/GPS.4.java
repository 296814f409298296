package com.torreza.lite.gps.logger;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.SensorListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.ThemeSelectedCallback;
import unnamed.JgwFileFilter;
import unnamed.JgwChoiceListener;
import unnamed.MessageFormatter;
import unnamed.EmojiDialogClickListener;
import unnamed.MapCameraSink;
import unnamed.MapManager;
import unnamed.ActivityResultHelper;
import unnamed.ActivityCallbacks;
import unnamed.ItemChangeListener;
import unnamed.ServiceCallbacks;
import unnamed.ItemArrayAdapter;
import unnamed.AppLog;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.NavItem;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.NavGroupItem;
import unnamed.DisplayCallbacks;
import unnamed.MapsforgeFragment;
import unnamed.ActionDelegate;

public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {
	// Hosts the map panel, tabs, and drawer actions.
	public static String mainMapFile = "";
	public HashMap navScreenItems;
	public HashMap navMapTypeItems;
	public ViewPager viewPager;
	public GPSService gpsService;
	public HashMap navFollowItems;
	public HashMap navBearingItems;
	public HashMap navTiltItems;
	public MapsforgeFragment mapFragment;
	public DrawerLayout drawerLayout;
	public ExpandableListView navigationList;
	public HashMap navZoomItems;
	public MapCameraSink cameraSink;
	public SatSignalView satSignal2;
	public HashMap navColorItems;
	public ImageButton buttonActions;
	public HashMap navMarkerItems;
	public HashMap navShowItems;
	public MapManager m_OsmLayerPrimary;
	public HashMap navSettingsItems;
	public MapManager m_OsmLayerSecondary;
	public HashMap navToolItems;
	public HashMap navPlaybackItems;
	public HashMap navSubscriptionItems;
	public final ActivityResultHelper activityResultHandler = new ActivityResultHelper();
	public final String t;
	public double lastLatitude;
	public double lastLongitude;
	public final ArrayList navGroupTitles;
	public final ArrayList navChildLists;
	public boolean serviceBound;
	public boolean drawerOpen;
	public int mapEngine;

	/**
	 * Handles a drawer item. The labels decide the highlight: a plain break from the switch falls
	 * through to selectItem = 1, and the item becomes the selected one. "break keepSelection"
	 * gives selectItem = 0, so the old selection is only redrawn. Cases that set selectItem and
	 * "break selection" choose it themselves. After that, the current map type is stored as the
	 * main map, and the drawer is closed if asked.
	 */
	public final void handleNavItem(Object item, int navItemId, boolean closeDrawer) {
		Integer icon = R.drawable.track_dlg;
		// Null for group headers and for anything that is not a NavItem. Only the offline
		// Mapsforge case reads it, so that entry must come from a NavItem.
		NavItem navItem = item instanceof NavGroupItem || !(item instanceof NavItem) ? null : (NavItem) item;
		String mapFile = "";
		String tag = this.t;
		int selectItem;
		selection: {
			keepSelection: {
				switch (navItemId) {
					case R.string.navItm_BearingCompass:
						setBearingMode(2);
						break keepSelection;
					case R.string.navItm_BearingGPS:
						setBearingMode(1);
						break keepSelection;
					case R.string.navItm_BearingManual:
						setBearingMode(0);
						break keepSelection;
					case R.string.navItm_Categories:
						{
							ViewPager pager = viewPager;
							// Each page switch checks mCurItem first, so choosing the page already
							// shown does not call setCurrentItem again.
							if (pager.mCurItem != 3) {
								pager.setCurrentItem(3);
							}
							break;
						}
					case R.string.navItm_ColorCat:
						setColorMode(1);
						break keepSelection;
					case R.string.navItm_ColorCycle5:
						setColorMode(3);
						break keepSelection;
					case R.string.navItm_ColorSpeed:
						setColorMode(2);
						break keepSelection;
					case R.string.navItm_CustomGrid:
						// the custom grid page follows the live log page when both are shown
						if (Prefs2.prefs_show_custom_grid && Prefs2.prefs_show_live_log) {
							ViewPager pager = viewPager;
							if (pager.mCurItem != 5) {
								pager.setCurrentItem(5);
							}
							break;
						}
						// With only the grid shown it takes page 4. With neither shown, no page
						// changes, but the item is still marked selected.
						if (Prefs2.prefs_show_custom_grid) {
							ViewPager pager = viewPager;
							if (pager.mCurItem != 4) {
								pager.setCurrentItem(4);
							}
						}
						break;
					case R.string.navItm_FollowOff:
						setFollowMode(0);
						break keepSelection;
					case R.string.navItm_FollowPos:
						setFollowMode(1);
						break keepSelection;
					case R.string.navItm_FollowTrack:
						setFollowMode(2);
						break keepSelection;
					case R.string.navItm_LiveLog:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 4) {
								pager.setCurrentItem(4);
							}
							break;
						}
					case R.string.navItm_Main:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 1) {
								pager.setCurrentItem(1);
							}
							break;
						}
					case R.string.navItm_ManageTasks:
						{
							// Opening a task leaves the current selection in place.
							openTask(R.string.ManageTasks);
							break keepSelection;
						}
					case R.string.navItm_MapDownload:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							// The map page is shown before the download screen opens, so returning
							// lands on the map.
							startActivity(new Intent(this, MapDownload.class));
							break;
						}
					case R.string.navItm_MapGrp:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							break;
						}
					case R.string.navItm_MapHybrid:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(4);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 4;
							setMapEngine(2);
							break;
						}
					case R.string.navItm_MapJGW:
						{
							// Map engine 3 is the one the Mapsforge items set. JGW overlays are
							// refused there.
							if (mapEngine == 3) {
								AppLog.showMessage(this, tag, "Only available for Google based maps");
								break keepSelection;
							}
							// File.list returns null when the map directory cannot be listed. In
							// that case the chooser holds only the "none" entry.
							String[] files = Prefs2.getMapDirectory().list(new JgwFileFilter());
							ItemArrayAdapter chooser = new ItemArrayAdapter(this);
							chooser.onItemSelected = new JgwChoiceListener(0, this, files);
							// Entry 0 is "none", so the files are numbered from 1 in list order.
							chooser.addItem(0, "_", icon, getString(R.string.navItm_MapNone));
							if (files != null) {
								int index = 1;
								for (String file : files) {
									chooser.addItem(index, "_", icon, file);
									index++;
								}
							}
							chooser.show(chooser.context.getString(R.string.navItm_MapJGW));
							break keepSelection;
						}
					case R.string.navItm_MapMFOSMAtlas:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							cameraSink.setMapType(0);
							// The Mapsforge cases call mapFragment without a null check. They
							// assume the fragment already exists, unlike the map cases below,
							// which skip it when null.
							mapFragment.setMapSource(6);
							AppUtils.currentMapType = 203;
							setMapEngine(3);
							break;
						}
					case R.string.navItm_MapMFOSMCycle:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							cameraSink.setMapType(0);
							mapFragment.setMapSource(4);
							AppUtils.currentMapType = 201;
							setMapEngine(3);
							break;
						}
					case R.string.navItm_MapMFOSMMapnik:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							cameraSink.setMapType(0);
							mapFragment.setMapSource(3);
							AppUtils.currentMapType = 200;
							setMapEngine(3);
							break;
						}
					case R.string.navItm_MapMFOSMOutdoors:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							cameraSink.setMapType(0);
							mapFragment.setMapSource(5);
							AppUtils.currentMapType = 202;
							setMapEngine(3);
							break;
						}
					case R.string.navItm_MapMFOffline:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							cameraSink.setMapType(0);
							// navItem.value is passed as the offline map to load.
							mapFragment.setOfflineMap(navItem.value, 7);
							AppUtils.currentMapType = 250;
							setMapEngine(3);
							break;
						}
					case R.string.navItm_MapNone:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 0;
							setMapEngine(2);
							break;
						}
					case R.string.navItm_MapNormal:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(1);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 1;
							setMapEngine(2);
							break;
						}
					case R.string.navItm_MapOSMCycle:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 101;
							this.m_OsmLayerPrimary.setTileSource(15);
							setMapEngine(2);
							break;
						}
					case R.string.navItm_MapOSMMapnik:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 100;
							this.m_OsmLayerPrimary.setTileSource(14);
							setMapEngine(2);
							break;
						}
					case R.string.navItm_MapOSMOutdoors:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(0);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 102;
							this.m_OsmLayerPrimary.setTileSource(16);
							setMapEngine(2);
							break;
						}
					case R.string.navItm_MapSat:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(2);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 2;
							setMapEngine(2);
							break;
						}
					case R.string.navItm_MapTerrain:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							this.m_OsmLayerPrimary.activate();
							cameraSink.setMapType(3);
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.setMapSource(2);
							}
							AppUtils.currentMapType = 3;
							setMapEngine(2);
							break;
						}
					case R.string.navItm_Marker0:
						setMarkerMode(1);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker1:
						setMarkerMode(2);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker10:
						setMarkerMode(4);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker15:
						setMarkerMode(5);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker25:
						setMarkerMode(6);
						selectItem = 0;
						break selection;
					case R.string.navItm_Marker5:
						setMarkerMode(3);
						selectItem = 0;
						break selection;
					case R.string.navItm_MarkerColChange:
						setMarkerMode(7);
						selectItem = 0;
						break selection;
					case R.string.navItm_Satellites:
						{
							ViewPager pager = viewPager;
							if (pager.mCurItem != 2) {
								pager.setCurrentItem(2);
							}
							break;
						}
					case R.string.navItm_SetCurrentTheme:
						{
							// Type 250 is the offline Mapsforge map. This is a plain break, so the
							// item is marked selected even when refused.
							if (AppUtils.currentMapType != 250) {
								AppLog.showMessage(this, tag, "Only available for Mapsforge");
								break;
							}
							ActionDelegate themeChooser = new ActionDelegate(7);
							themeChooser.listener = new ThemeSelectedCallback(this, 0);
							themeChooser.start(this, Prefs2.prefs_offline_map);
							break;
						}
					case R.string.navItm_ShowHeading:
						centerMap(2, 0.0F);
						selectItem = 0;
						break selection;
					case R.string.navItm_ShowLocation:
						{
							if (gpsService == null) {
								selectItem = 0;
								break selection;
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle(getString(R.string.Search));
							builder.setMessage(getString(R.string.enterLocation));
							EditText text = new EditText(this);
							builder.setView(text);
							builder.setPositiveButton(R.string.search,
									new EmojiDialogClickListener(2, this, text));
							builder.show();
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowPanel:
						{
							// The toggled panel flag is saved before the map page is shown and the
							// panel updated.
							Prefs2.prefs_show_map_panel ^= true;
							Prefs2.save(false, false);
							ViewPager pager = viewPager;
							if (pager.mCurItem != 0) {
								pager.setCurrentItem(0);
							}
							showMapPanel(Prefs2.prefs_show_map_panel);
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowPlayback:
						{
							// toggles playback: stops a running one, otherwise starts it on a loaded track
							MapManager primary = this.m_OsmLayerPrimary;
							if (primary == null || primary.playbackIndex == -1) {
								MapsforgeFragment fragment = mapFragment;
								if (fragment == null || fragment.playbackIndex == -1) {
									// Start needs a primary layer that is not live and holds at
									// least 2 track points. Otherwise only the toast is shown.
									if (primary != null && !primary.isLive) {
										List points = primary.trackPoints;
										if (points != null && points.size() >= 2) {
											ViewPager pager = viewPager;
											if (pager.mCurItem != 0) {
												pager.setCurrentItem(0);
											}
											preparePlayback();
											MapManager layer = this.m_OsmLayerPrimary;
											// Each layer is checked again on its own. Only those
											// with a loaded, non-live track of 2 or more points
											// get index 0, so the Mapsforge fragment may stay
											// stopped.
											if (!layer.isLive) {
												List layerPoints = layer.trackPoints;
												if (layerPoints != null && layerPoints.size() > 1) {
													layer.playbackIndex = 0;
												}
											}
											MapsforgeFragment mapsforge = mapFragment;
											if (mapsforge != null && !mapsforge.isLive) {
												List fragmentPoints = mapsforge.trackPoints;
												if (fragmentPoints != null && fragmentPoints.size() > 1) {
													mapsforge.playbackIndex = 0;
												}
											}
											selectItem = 0;
											break selection;
										}
									}
									AppLog.showToast(this, tag, "Playback is only available for loaded tracks", 1);
									selectItem = 0;
									break selection;
								}
							}
							// Stopping resets both layers to -1, whichever one was running.
							if (primary != null) {
								primary.playbackIndex = -1;
							}
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								fragment.playbackIndex = -1;
							}
							AppLog.showToast(this, tag, "Playback stopped", 1);
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowPos:
						centerMap(0, 0.0F);
						selectItem = 0;
						break selection;
					case R.string.navItm_ShowResetHeadTo:
						{
							// Clears the pointing target, then posts a refresh on each layer that
							// has a handler, so each one redraws without it.
							AppUtils.setPointingTo(null);
							Toast.makeText(this, R.string.pointingTo, 1).show();
							MapManager primary = this.m_OsmLayerPrimary;
							if (primary != null) {
								Handler handler = primary.handler;
								if (handler != null) {
									handler.post(primary.refreshRunnable);
								}
							}
							MapManager secondary = this.m_OsmLayerSecondary;
							if (secondary != null) {
								Handler handler = secondary.handler;
								if (handler != null) {
									handler.post(secondary.refreshRunnable);
								}
							}
							MapsforgeFragment fragment = mapFragment;
							if (fragment != null) {
								Handler handler = fragment.handler;
								if (handler != null) {
									handler.post(fragment.refreshRunnable);
								}
							}
							selectItem = 0;
							break selection;
						}
					case R.string.navItm_ShowTrack:
						centerMap(1, 0.0F);
						selectItem = 0;
						break selection;
					case R.string.navItm_Subscriptions:
						{
							// Falls back to a fixed SKU when none is set. A purchased SKU always
							// overrides it.
							String sku = AppUtils.subscriptionSku;
							if (sku == null) {
								sku = "monthly_pro_c";
							}
							String purchasedSku = AppUtils.purchasedSku;
							if (purchasedSku != null) {
								sku = purchasedSku;
							}
							// A non-empty purchase opens the store subscription page for this
							// package. An empty or null one opens the settings screen instead.
							if (purchasedSku != null && !purchasedSku.equalsIgnoreCase("")) {
								startActivity(new Intent("android.intent.action.VIEW",
										Uri.parse(MessageFormatter.join("https://play.google.com/store/account/subscriptions?sku=", sku,
										"&package=").append(getPackageName()).toString())));
								break;
							}
							Intent intent = new Intent(this, Prefs.class);
							Bundle bundle = new Bundle();
							bundle.putString("ProSubscription", "");
							bundle.putInt("item", 4);
							bundle.putInt("dl_buy", 0);
							bundle.putInt("dl_ia", 1);
							bundle.putInt("dl_buy", 2);
							bundle.putInt("dl_voucher", 3);
							bundle.putInt("dl_subscribe", 4);
							intent.putExtras(bundle);
							activityResultHandler.launch(intent);
							// Returns at once. The main map is not stored, the selection is not
							// refreshed, and the drawer stays open even when closeDrawer is true.
							return;
						}
					case R.string.navItm_TiltManual:
						setTiltMode(0);
						selectItem = 0;
						break selection;
					case R.string.navItm_TiltMax:
						setTiltMode(1);
						selectItem = 0;
						break selection;
					case R.string.navItm_ZoomAuto:
						setZoomMode(1);
						selectItem = 0;
						break selection;
					case R.string.navItm_ZoomManual:
						setZoomMode(0);
						selectItem = 0;
						break selection;
					default:
						break;
				}
				selectItem = 1;
				break selection;
			}
			selectItem = 0;
		}
		// map the current map type to the stored main map preference
		int mapType = AppUtils.currentMapType;
		int mainMap;
		if (mapType != 0) {
			if (mapType != 1) {
				if (mapType != 2) {
					if (mapType != 3) {
						if (mapType != 4) {
							if (mapType != 250) {
								switch (mapType) {
									case 100:
										mainMap = 14;
										break;
									case 101:
										mainMap = 15;
										break;
									case 102:
										mainMap = 16;
										break;
									default:
										switch (mapType) {
											case 200:
												mainMap = 21;
												break;
											case 201:
												mainMap = 22;
												break;
											case 202:
												mainMap = 23;
												break;
											case 203:
												mainMap = 24;
												break;
											default:
												mainMap = -1;
												break;
										}
										break;
								}
							} else {
								mainMap = 20;
							}
						} else {
							mainMap = 12;
						}
					} else {
						mainMap = 13;
					}
				} else {
					mainMap = 11;
				}
			} else {
				mainMap = 10;
			}
		} else {
			mainMap = 17;
		}
		rememberMap: {
			if (mainMap != -1) {
				// For the offline map (20), the file name is kept only if it exists in the map
				// directory and is a regular file. Otherwise, or if the check throws, the
				// preference stays as it was.
				if (mainMap == 20) {
					try {
						File file = new File(Prefs2.getMapDirectory(), Prefs2.prefs_offline_map);
						if (!file.exists()) {
							break rememberMap;
						}
						if (!file.isFile()) {
							break rememberMap;
						}
					} catch (Exception e) {
						AppLog.logError(tag, "RememberMainMap", e);
						break rememberMap;
					}
					// mapFile stays empty for every other map type, so mainMapFile is cleared when
					// switching away from an offline map.
					mapFile = Prefs2.prefs_offline_map;
				}
				// Saves only on a real change. The file name is compared ignoring case, so a
				// change in case alone is not saved.
				if (mainMap != Prefs2.prefs_map_main || !mapFile.equalsIgnoreCase(mainMapFile)) {
					Prefs2.prefs_map_main = mainMap;
					mainMapFile = mapFile;
					Prefs2.setChanged(1);
					Prefs2.save(false, false);
				}
			}
		}
		// An item that is not selected redraws the list around the one already selected.
		if (selectItem != 0) {
			setSelectedNavItem(navItemId);
		} else {
			refreshNavItems(AppUtils.selectedNavItem, true);
		}
		if (closeDrawer) {
			drawerLayout.closeDrawer(navigationList, true);
		}
	}
}

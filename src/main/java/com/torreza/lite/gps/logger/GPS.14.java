package com.torreza.lite.gps.logger;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.location.LocationManager;
import android.os.Build;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.torreza.customgrid.MyGridView;
import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GridManager;
import com.torreza.easytracking.TrackedListActivity;
import com.torreza.lite.gps.logger.satview.SatSignalView;
import com.torreza.lite.gps.logger.satview.SatViewView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.LiveLogListAdapter;
import unnamed.LiveLogViewBinder;
import unnamed.ListAdapterHolder;
import unnamed.CategoryListAdapter;
import unnamed.FlingGestureListener;
import unnamed.CategoryViewBinder;
import unnamed.StatsCategoryListener;
import unnamed.MultiActionClickListener;
import unnamed.DrawerChildClickListener;
import unnamed.MapCameraSink;
import unnamed.DrawerItemLongClickListener;
import unnamed.NavDrawerAdapter;
import unnamed.DrawerGroupClickListener;
import unnamed.DrawerToggle;
import unnamed.ViewClickListener;
import unnamed.ActionClickListener;
import unnamed.MainPagerAdapter;
import unnamed.GpsHolder;
import unnamed.ActivityCallbacks;
import unnamed.TrackingHelper;
import unnamed.ItemChangeListener;
import unnamed.MainPageChangeListener;
import unnamed.ServiceCallbacks;
import unnamed.AppLog;
import unnamed.SectionManager;
import unnamed.ListRefreshCallbacks;
import unnamed.LocationCallbacks;
import unnamed.DragTouchListener;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.SubscribeClickListener;
import unnamed.ErrorFactory;
import unnamed.ErrorDialogCancelListener;
import unnamed.PlayServicesDialogs;
import unnamed.GpsFollowClickListener;
import unnamed.PlayServicesUtil;
import unnamed.DisplayCallbacks;
import unnamed.MapsforgeFragment;
import unnamed.PoiArrayAdapter;

public class GPS extends TrackedListActivity implements DisplayCallbacks, ItemChangeListener, SensorListener, ActivityCallbacks, LocationCallbacks, ListRefreshCallbacks, ServiceCallbacks {

	public HashMap folderItemMap;
	public HashMap provMap;
	public HashMap typeMap;
	public HashMap distMap;
	public HashMap statsMap;
	public HashMap detailMap;
	public HashMap uiModeMap;
	public ViewPager viewPager;
	public MainPagerAdapter pageAdapter;
	public VPager_TabStrip tabStrip;
	public View mainView;
	public HashMap placeMap;
	public MapsforgeFragment mapFragment;
	public HashMap locationMap;
	public StatsCategoryListener categoryController;
	public DrawerLayout drawerLayout;
	public HashMap odometer;
	public ListView categoryListView;
	public ExpandableListView navigationList;
	public HashMap entryMap;
	public ListAdapterHolder liveLogController;
	public DrawerToggle drawerToggle;
	public HashMap durationMap;
	public ListView liveLogListView;
	public HashMap accuracyMap;
	public CharSequence pendingTitle;
	public String[] drawerItems;
	public HashMap batteryRow;
	public TypedArray drawerIcons;
	public SatViewView mainSatView;
	public TypedArray drawerIds;
	public SatSignalView mainSatSignal;
	public ArrayList drawerEntries;
	public SatViewView satView;
	public NavDrawerAdapter navAdapter;
	public MapCameraSink baseMapLayer;
	public HashMap accuracyWithinRow;
	public SatSignalView satSignal1;
	public HashMap mockLocationsRow;
	public SatSignalView satSignal2;
	public LinearLayout bottomPanel;
	public SatSignalView satSignal3;
	public LinearLayout bottomLayout;
	public SatSignalView satSignal4;
	public Button followButtonTop;
	public HashMap enabledProviderRow;
	public SatSignalView satSignal5;
	public Button followButtonBottom;
	public ImageButton menuButton;
	public Intent gpsServiceIntent;
	public ImageButton compassButton;
	public TrackingHelper dataStore;
	public ImageButton actionButton;
	public TrackingHelper customGridItem;
	public ImageButton toolbarViewButton;
	public ImageButton toolbarActionButton;
	public ImageButton toolbarAltActionButton;
	public ImageButton overlayActionButton;
	public CustomGridViewAdapter customGridAdapter;
	public HashMap localityRow;
	public LocationManager locationManager;
	public HashMap distanceToReferenceRow;
	public GestureDetector gestureDetector;
	public HashMap profileMap;
	public HashMap dateLastFix;
	public HashMap timeLocalRow;
	public final String logTag;
	public final GridManager customGridPrimary;
	public final GridManager customGridConfig;
	public boolean gnssListening;
	public double cachedDistance;
	public final SectionManager drawerMenuAdapter;
	public Boolean drawerEnabled;
	public final ArrayList expandableGroups;
	public HashMap nextAsRow;
	public boolean designMode;
	public boolean designModeLog;
	public View customGridView;
	public boolean geofenceActive;

	/**
	 * Builds the whole main screen: optional map page and drawer, the pager pages, the satellite
	 * views, the location service binding and the satellite status listeners. The identity hash in
	 * the log tells activity instances apart when this runs more than once.
	 */
	public final void initGUI() {
		GPS act2 = this;
		GridManager gm = this.customGridConfig;
		String tag = logTag;

		AppLog.log(tag + AppUtils.logTagSuffix, "InitGUI " + System.identityHashCode(act2), true);

		act2.setContentView(com.torreza.lite.gps.logger.R.layout.vp_main);

		act2.forceFullScreen();

		// Pages are added in a fixed order, so their indices are fixed too. With the map shown:
		// map 0, main 1, satellites 2, categories 3, then live log and custom grid if enabled. The
		// default-page switch below relies on this order.
		pageAdapter = new MainPagerAdapter();

		// page index; the map page, when shown, takes index 0
		int cnt = 0;

		// && binds tighter than ||, so this reads (theme applied and action bar present) or full
		// screen. applyActivityTheme is always called; the full screen preference is read only
		// when the left side is false.
		if (AppUtils.applyActivityTheme(act2, false) && act2.getActionBar() != null || Prefs2.prefs_full_screen) {
			drawerEnabled = Boolean.TRUE;

			try {
				// Any failure in the map or main grid setup, even an Error, falls back to the
				// no-map layout instead of aborting the screen.
				mapFragment = (MapsforgeFragment) act2.getSupportFragmentManager().findFragmentById(com.torreza.lite.gps.logger.R.id.mapsforgeFragmment);

				if (Prefs2.prefs_custom_grid_main_active) {
					gm.gps = act2;
					gm.fileName = "grid_main.dat";
					gm.loadGrid();
					gm.refreshImages();
					// mainView must already be set here, since the main grid view is looked up
					// inside it.
					gm.gridView = (MyGridView) mainView.findViewById(com.torreza.lite.gps.logger.R.id.gridView_main);

					// Grid row layout by theme: night uses the newlight row, other dark themes the
					// light row, and the rest the default row. The custom grid page below uses the
					// same choice.
					if (AppUtils.isDarkTheme()) {
						if (AppUtils.isNightTheme()) {
							gm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_newlight, gm.items);

						} else {
							gm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_light, gm.items);
						}
					} else {
						gm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid, gm.items);
					}

					gm.buildLabelMap();
					if (Prefs2.prefs_show_custom_grid_main) {
						gm.gridView.setVisibility(View.VISIBLE);
					} else {
						gm.gridView.setVisibility(View.GONE);
					}
				}
			} catch (Throwable ex) {
				initWithoutMap();
			}

			// without a map layer there is no drawer
			if (baseMapLayer == null) {
				drawerEnabled = false;
			}

			View.OnClickListener clickListener = new ViewClickListener(act2, 2);

			View.OnClickListener ttLongClickListener = new MultiActionClickListener(act2, 1);
			View.OnClickListener ttShortClickListener = new GpsFollowClickListener(act2, 0);

			View.OnClickListener ttLongClickListenerBottom = new GpsFollowClickListener(act2, 1);

			View.OnClickListener ttShortClickListenerBottomR = new ActionClickListener(act2, 2);

			if (toolbarViewButton != null) {
				toolbarViewButton.setOnClickListener(clickListener);
			}

			if (toolbarActionButton != null) {
				toolbarActionButton.setOnClickListener(ttLongClickListener);
			}

			if (toolbarAltActionButton != null) {
				toolbarAltActionButton.setOnClickListener(new MultiActionClickListener(act2, 0));
			}

			if (overlayActionButton != null) {
				overlayActionButton.setOnClickListener(ttLongClickListener);
			}

			if (followButtonTop != null) {
				followButtonTop.setOnClickListener(ttShortClickListener);
				// Whenever followButtonTop exists, menuButton is assumed to exist as well, since
				// it is used without a null check.
				menuButton.setOnClickListener(ttShortClickListenerBottomR);

				if (compassButton != null) {
					compassButton.setOnClickListener(ttLongClickListenerBottom);
					updateCompass();
				}

				if (bottomPanel != null) {
					bottomPanel.setVisibility(View.GONE);
				}
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.GONE);
				}
			}

			if (followButtonBottom != null) {
				followButtonBottom.setOnClickListener(ttShortClickListener);
				// Likewise, actionButton is assumed to exist whenever followButtonBottom does.
				actionButton.setOnClickListener(ttShortClickListenerBottomR);
				if (bottomPanel != null) {
					bottomPanel.setVisibility(View.GONE);
				}
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.GONE);
				}
			}

			if (drawerEnabled) {
				// pick the start page and the map type from the settings
				if (AppUtils.activeMarkerCount < 0 || Prefs2.prefs_default_every_view) {
					int defaultPage;
					switch (Prefs2.prefs_default_page) {
						case 1:
							defaultPage = 1;
							break;
						case 2:
							defaultPage = 2;
							break;
						case 3:
							defaultPage = 3;
							break;
						case 4:
							// The live log is page 4 only if it is shown; otherwise this falls
							// back to the main page.
							defaultPage = Prefs2.prefs_show_live_log ? 4 : 1;
							break;
						case 5:
							// The custom grid index depends on the live log: 5 after it, 4 when
							// the live log is hidden, and main when the grid is off.
							if (!Prefs2.prefs_show_custom_grid) {
								defaultPage = 1;
							} else if (Prefs2.prefs_show_live_log) {
								defaultPage = 5;
							} else {
								defaultPage = 4;
							}
							break;
						// Codes 101 to 106 open the map page (0) and choose the map type through
						// lastSegmentIndex.
						case 101:
							AppUtils.lastSegmentIndex = 1;
							defaultPage = 0;
							break;
						case 102:
							AppUtils.lastSegmentIndex = 3;
							defaultPage = 0;
							break;
						case 103:
							AppUtils.lastSegmentIndex = 2;
							defaultPage = 0;
							break;
						case 104:
							AppUtils.lastSegmentIndex = 4;
							defaultPage = 0;
							break;
						case 105:
							if (Prefs2.supportsOSM()) {
								// Map type 100 is used only where OSM is supported; otherwise
								// plain type 0 is used.
								AppUtils.lastSegmentIndex = 100;
							} else {
								AppUtils.lastSegmentIndex = 0;
							}
							defaultPage = 0;
							break;
						case 106:
							AppUtils.lastSegmentIndex = 0;
							defaultPage = 0;
							break;
						default:
							AppUtils.lastSegmentIndex = resolveMapType();
							defaultPage = 1;
							break;
					}
					// -1 means no map type has been chosen yet, so it is resolved from the
					// settings.
					if (AppUtils.lastSegmentIndex == -1) {
						AppUtils.lastSegmentIndex = resolveMapType();
					}
					AppUtils.activeMarkerCount = defaultPage;
				}

				pendingTitle = act2.getTitle();

				drawerItems = act2.getResources().getStringArray(com.torreza.lite.gps.logger.R.array.nav_drawer_items);
				drawerIcons = act2.getResources().obtainTypedArray(com.torreza.lite.gps.logger.R.array.nav_drawer_icons);
				drawerIds = act2.getResources().obtainTypedArray(com.torreza.lite.gps.logger.R.array.nav_drawer_ids);

				drawerLayout = (DrawerLayout) act2.findViewById(com.torreza.lite.gps.logger.R.id.drawer_layout);
				// in some cases the drawerLayout will be null
				if (drawerLayout != null) {
					// A transparent scrim keeps the content from dimming while the drawer is open.
					drawerLayout.setScrimColor(act2.getResources().getColor(android.R.color.transparent));
				} else {
					AppLog.warn(tag,
							"mDrawerLayout == null, setScrimColor not possible",
							null);
				}

				navigationList = (ExpandableListView) act2.findViewById(com.torreza.lite.gps.logger.R.id.list_slidermenu);

				drawerEntries = new ArrayList();

				// 0
				int drawerPos = 0;
				// Each read takes the same position in the id, title and icon arrays, so all three
				// arrays must list items in the same order and hold at least 17 entries, because
				// position 16 is read below.
				int itemId = drawerIds.getInt(drawerPos, -1);
				String title = drawerItems[drawerPos];
				int iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				TrackingHelper item;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 1
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 2
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 3
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				// Entries 3 and 4 are also kept in fields so they can be reached later without
				// searching the list.
				dataStore = new TrackingHelper();
				item = dataStore;
				drawerEntries.add(item);
				// 4
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				customGridItem = new TrackingHelper();
				item = customGridItem;
				drawerEntries.add(item);
				// 5
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 6
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 7
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);
				// 8
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);

				// Entry 9 is added only with OSM support.
				if (Prefs2.supportsOSM()) {
					// 9
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
				}
				// 10; the array positions are fixed whether or not optional items were added
				drawerPos = 10;
				// The position is reset so that entry 10 is read from index 10 even when entry 9
				// was skipped.
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);

				// Entries 11 to 15 exist only with the new map options; position 16 is then reset
				// in the same way.
				if (Prefs2.prefs_new_MapOpts) {
					// 11
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 12
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 13
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 14
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);
					// 15
					itemId = drawerIds.getInt(drawerPos, -1);
					title = drawerItems[drawerPos];
					iconId = drawerIcons.getResourceId(drawerPos, -1);
					drawerPos++;
					item = new TrackingHelper();
					drawerEntries.add(item);

				}
				// 16
				drawerPos = 16;
				itemId = drawerIds.getInt(drawerPos, -1);
				title = drawerItems[drawerPos];
				iconId = drawerIcons.getResourceId(drawerPos, -1);
				drawerPos++;
				item = new TrackingHelper();
				drawerEntries.add(item);

				updateLiveLogItems();
				buildNavMenu();

				navAdapter = new NavDrawerAdapter();
				navAdapter.activity = act2;
				navAdapter.groups = expandableGroups;
				navigationList.setAdapter(navAdapter);
				navigationList.setGroupIndicator(null);
				navigationList.setOnChildClickListener(new DrawerChildClickListener(act2));
				navigationList.setOnItemLongClickListener(new DrawerItemLongClickListener(act2));
				navigationList.setOnGroupClickListener(new DrawerGroupClickListener(act2));

				// enable ActionBar app icon to behave as action to toggle nav drawer
				if (act2.getActionBar() != null) {
					if (AppUtils.isDebug && AppUtils.debugEnabled) {
						act2.getActionBar().setHomeAsUpIndicator(com.torreza.lite.gps.logger.R.drawable.ic_drawer);
					}
					act2.getActionBar().setDisplayHomeAsUpEnabled(true);
					act2.getActionBar().setHomeButtonEnabled(true);
				} else {
					AppLog.log(tag, "getActionBar() returned null, might mean trouble", true);
				}

				drawerToggle = new DrawerToggle(act2, act2, drawerLayout);
				drawerLayout.setDrawerListener(drawerToggle);

				// The map page is added only when the drawer is enabled, which is why it is the
				// only page that can take index 0.
				pageAdapter.addPage(cnt++, "Live Map", mainView);

			} else {
				// Without the drawer there is no map page, so an unset start page becomes 0, the
				// main page.
				if (AppUtils.activeMarkerCount < 0) {
					AppUtils.activeMarkerCount = 0;
				}
			}
		} else {
			initWithoutMap();
			if (AppUtils.activeMarkerCount < 0) {
				AppUtils.activeMarkerCount = 0;
			}
		}

		ListView nav = new ListView(act2);
		nav.setAdapter(drawerMenuAdapter);
		pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.main), nav);

		View v = getLayoutInflater().inflate(com.torreza.lite.gps.logger.R.layout.satview, null);

		if (AppUtils.isDarkTheme()) {
			int co = 0;
			if (AppUtils.isNightTheme()) {
				co = Color.rgb(0xff, 0xff, 0xff);
			} else {

				if (AppUtils.isDarkTheme()) {
					co = Color.rgb(0xff, 0xff, 0xff);
				} else {
					co = Color.rgb(0x00, 0x00, 0x00);
				}
			}
			v.setBackgroundColor(co);
		}
		satView = (SatViewView) v.findViewById(com.torreza.lite.gps.logger.R.id.satview);
		satSignal1 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal);
		satSignal2 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal2);
		// The five signal views are chained 1 to 5 through linkedView; each one gets its own
		// display flag.
		satSignal2.offsetFirst = true;
		satSignal1.linkedView = satSignal2;

		satSignal3 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal3);
		satSignal3.useOffset = true;
		satSignal2.linkedView = satSignal3;

		satSignal4 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal4);
		satSignal4.showAll = true;
		satSignal3.linkedView = satSignal4;

		satSignal5 = (SatSignalView) v.findViewById(com.torreza.lite.gps.logger.R.id.satsignal5);
		satSignal5.showAll = true;
		satSignal4.linkedView = satSignal5;

		satView.scale = 0.95;
		satView.setOnClickListener(new ViewClickListener(act2, 0));
		satView.setOnLongClickListener(new GpsHolder(act2));
		satView.startSweep();
		pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.satellites), v);

		StatsCategoryListener categoryManager = new StatsCategoryListener();
		CategoryListAdapter categoryAdapter = new CategoryListAdapter(categoryManager);
		categoryManager.listAdapter = categoryAdapter;
		categoryController = categoryManager;
		categoryManager.activity = act2;
		GPS gps = categoryManager.activity;
		ArrayList statsRows = StatsCategoryListener.rows;
		// This key list and viewIds pair up by position (14 each). Adding or moving a column means
		// changing both arrays at the same index.
		String[] dbColumns = new String[] { "icon", "text_name", "text_type_h", "text_odo_h", "text_dur_h", "text_speed_h", "text_type_tr", "text_odo_tr", "text_dur_tr", "text_speed_tr", "text_type_to", "text_odo_to", "text_dur_to", "text_speed_to" };

		int[] viewIds = new int[] { com.torreza.lite.gps.logger.R.id.icon, com.torreza.lite.gps.logger.R.id.text_name, com.torreza.lite.gps.logger.R.id.text_type_h, com.torreza.lite.gps.logger.R.id.text_odo_h, com.torreza.lite.gps.logger.R.id.text_dur_h, com.torreza.lite.gps.logger.R.id.text_speed_h, com.torreza.lite.gps.logger.R.id.text_type_tr, com.torreza.lite.gps.logger.R.id.text_odo_tr, com.torreza.lite.gps.logger.R.id.text_dur_tr,

		com.torreza.lite.gps.logger.R.id.text_speed_tr, com.torreza.lite.gps.logger.R.id.text_type_to, com.torreza.lite.gps.logger.R.id.text_odo_to, com.torreza.lite.gps.logger.R.id.text_dur_to,

		com.torreza.lite.gps.logger.R.id.text_speed_to };

		categoryManager.statsAdapter = new PoiArrayAdapter(gps, statsRows, com.torreza.lite.gps.logger.R.layout.catstats_itm, dbColumns, viewIds);

		categoryManager.loadRows();

		categoryManager.statsAdapter.setViewBinder(new CategoryViewBinder(categoryManager));

		categoryAdapter.setBaseAdapter(categoryManager.statsAdapter);

		ListView list = new ListView(categoryManager.activity);

		list.setOnItemClickListener(categoryManager);

		list.setAdapter(categoryAdapter);
		categoryListView = list;

		pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.categories), categoryListView);

		if (Prefs2.prefs_show_live_log) {
			ListAdapterHolder attachedListView = new ListAdapterHolder();
			LiveLogListAdapter listAdapter = new LiveLogListAdapter(attachedListView);
			attachedListView.listAdapter = listAdapter;
			// The leading space in the pattern is part of the shown time text.
			attachedListView.timeFormat = new SimpleDateFormat(" HH:mm:ss");
			liveLogController = attachedListView;
			attachedListView.activity = act2;
			GPS attachContext = attachedListView.activity;
			ArrayList displayItems = ListAdapterHolder.lines;
			String[] attributeNames = {"loglines"};
			int[] layoutBindings = { com.torreza.lite.gps.logger.R.id.loglines };

			attachedListView.adapter = new SimpleAdapter(attachContext, displayItems, com.torreza.lite.gps.logger.R.layout.livelogs_itm, attributeNames, layoutBindings);
			attachedListView.adapter.setViewBinder(new LiveLogViewBinder());
			listAdapter.setBaseAdapter(attachedListView.adapter);
			ListView listView = new ListView(attachedListView.activity);

			listView.setOnItemClickListener(attachedListView);

			listView.setAdapter(listAdapter);

			liveLogListView = listView;

			pageAdapter.addPage(cnt++, getString(com.torreza.lite.gps.logger.R.string.live_log), liveLogListView);

		}

		if (Prefs2.prefs_show_custom_grid) {
			GridManager gridm = this.customGridPrimary;
			gridm.gps = act2;
			// The pager grid saves to its own file, separate from the main-view grid's
			// grid_main.dat.
			gridm.fileName = "grid.dat";
			gridm.loadGrid();

			gridm.refreshImages();

			if (AppUtils.isDarkTheme()) {

				if (AppUtils.isNightTheme()) {
					gridm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_newlight, gridm.items);

				} else {
					gridm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid_light, gridm.items);
				}
			} else {
				gridm.adapter = new CustomGridViewAdapter(act2, com.torreza.lite.gps.logger.R.layout.cg_row_grid, gridm.items);
			}

			// set the lookup table
			gridm.buildLabelMap();

			pageAdapter.addPage(cnt++, "Custom grid", customGridView);

		}

		viewPager = (ViewPager) act2.findViewById(com.torreza.lite.gps.logger.R.id.viewpager);

		tabStrip = (VPager_TabStrip) act2.findViewById(com.torreza.lite.gps.logger.R.id.tabstrip);
		viewPager.setAdapter(pageAdapter);

		viewPager.setOnPageChangeListener(new MainPageChangeListener(act2));

		if (viewPager != null) {
			// The page is set only when it differs from the current one, so no extra page change
			// is fired.
			if (viewPager.mCurItem != AppUtils.activeMarkerCount) {
				viewPager.setCurrentItem(AppUtils.activeMarkerCount);
			}
			updateSubtitle();
		}

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		// Gesture detection
		gestureDetector = new GestureDetector(this, new FlingGestureListener());

		DragTouchListener touchListener = new DragTouchListener(this, 0);
		// listView is only available after ensureList, so it must be called before the touch
		// listener is attached.
		ensureList();
		listView.setOnTouchListener(touchListener);

		// With the alternate bind setting on, the service is neither started nor bound here.
		if (!Prefs2.prefs_alt_service_bind) {
			gpsServiceIntent = new Intent(this, GPSService.class);
			AppUtils.startLocationService(this, gpsServiceIntent);
			bindGpsService();
		}

		// Build type 0 shows this dialog every time the screen is built.
		if (AppUtils.getBuildType(this) == 0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Severe error");
			alertDialogBuilder.setMessage("Severe error occured.");
			alertDialogBuilder.setPositiveButton("OK", new SubscribeClickListener(this, 0));

			alertDialogBuilder.setOnCancelListener(new ErrorDialogCancelListener(this, 0));
			alertDialogBuilder.show();
		}

		ensureList();
		registerForContextMenu(listView);

		// gnssListening keeps the listeners from being registered twice. It is set only after a
		// successful registration, so a call without permission retries on the next run.
		if (!gnssListening) {
			if (satView != null) {
				satView.startSweep();

				// From API 24 on, listeners are registered only with fine location permission.
				if (AppUtils.androidApiLevel < 24 || ErrorFactory.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {

					// the old GpsStatus listeners only where they are still available
					if (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor) {
						locationManager.addGpsStatusListener(satView);
						locationManager.addGpsStatusListener(satSignal1);
						locationManager.addGpsStatusListener(satSignal2);
						locationManager.addGpsStatusListener(satSignal3);
						locationManager.addGpsStatusListener(satSignal4);
						locationManager.addGpsStatusListener(satSignal5);
					}

					locationManager.registerGnssStatusCallback(satView.listener);
					locationManager.registerGnssStatusCallback(satSignal1.signalListener);
					locationManager.registerGnssStatusCallback(satSignal2.signalListener);
					locationManager.registerGnssStatusCallback(satSignal3.signalListener);
					locationManager.registerGnssStatusCallback(satSignal4.signalListener);
					locationManager.registerGnssStatusCallback(satSignal5.signalListener);

					gnssListening = true;
				}
			}

			if (AppUtils.mainSatViewEnabled && locationManager != null) {

				mainSatView.startSweep();

				// The main satellite view gets only the older GpsStatus listeners, under the same
				// permission and API checks as above.
				if ((AppUtils.androidApiLevel < 24 ||
						ErrorFactory.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
						&& (AppUtils.androidApiLevel < 31 || Build.VERSION.SDK_INT <= AppUtils.defaultIconColor)) {
					locationManager.addGpsStatusListener(mainSatView);
					locationManager.addGpsStatusListener(mainSatSignal);
					gnssListening = true;
				}

				// This runs even when the listeners above were not added.
				AppUtils.onGpsStatusRegistered(act2, 1);
			}
		}

		int minApkVersion = PlayServicesUtil.apkVersion;

		// Handle Google Play Services
		int isGooglePlayServicesAvailable = PlayServicesUtil.isAvailable(this, 12451000);
		// The Play Services error dialog is shown only when the drawer (and so the map) is
		// enabled. The version passed is the minimum required.
		if (isGooglePlayServicesAvailable != 0
				&& drawerEnabled) {

			// 18: the services are being updated
			if (true == PlayServicesUtil.isUpdating(this, isGooglePlayServicesAvailable)) {

				isGooglePlayServicesAvailable = 18;
			}
			PlayServicesDialogs.instance.getErrorDialog(this, isGooglePlayServicesAvailable, 0, null).show();
		}

		// Set last, once all views, the service binding and the listeners are in place.
		geofenceActive = true;
	}
}

/*
 * Runs a two-tab screen, "POI" and "Layer", that lists points of interest held by the bound
 * GPSService in five categories: main, user, track, city and places. populateList reads the
 * service's point collections, sorts each by distance to the last fix or by name, and turns every
 * point into a row map shared by its category list and allItems. It then writes the sorted lists
 * back into the service's pending* fields, where the Delete action counts checked rows through
 * each point's listItem. Action-bar items (onOptionsItemSelected) and custom popup items
 * (onItemAdded) both end in handleMenuAction. Most actions dereference gpsService, so they need it
 * to be non-null, and the sensor listener keeps AppUtils.azimuth current while the screen is
 * resumed.
 */
package com.torreza.lite.gps.logger;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.Toast;

import com.torreza.easytracking.TrackedTabActivity;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.PoiTabContentFactory;
import unnamed.FileNameComparator;
import unnamed.TrackPoint;
import unnamed.TabContentFactory;
import unnamed.MainItemClickListener;
import unnamed.BroadcastGroup;
import unnamed.PoiItemClickListener;
import unnamed.PoiListAdapter;
import unnamed.DialogDismissListener;
import unnamed.HeaderViewAdapter;
import unnamed.PoiServiceConnection;
import unnamed.NegativeListener;
import unnamed.ScanResultParser;
import unnamed.BasicTrackPoint;
import unnamed.ItemChangeListener;
import unnamed.RefreshRunnable;
import unnamed.AppLog;
import unnamed.CustomMenu;
import unnamed.TextBinder;
import unnamed.DialogClickHandler5;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.ScanResult;
import unnamed.TrackGroup;
import unnamed.FormatSelectListener;
import unnamed.ProfilePreferences;
import unnamed.PoiArrayAdapter;
import unnamed.DistanceComparator;
import unnamed.CityResult;

public class TabPOILayerManager extends TrackedTabActivity implements TabHost.OnTabChangeListener, ItemChangeListener, SensorListener {
	
	/**
	 * Set to 0 in the static initializer below rather than at the declaration.
	 */
	public static final int NO_FLAG;
            
	/**
	 * Every row map built by addPoiItem, across all categories; the same map objects also sit in
	 * the per-category lists, so bulk check changes made here show up in every adapter.
	 */
	public final ArrayList<HashMap<String, String>> allItems = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> mainPois = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> userPois = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> trackPois = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> cityPois = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> placesPois = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> poweredItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Log tag passed to AppLog and, in onDestroy and onPause, to GPSService.onClientDisconnected.
	 */
	public final String logTag = "UGL_POIManager";
	public final ArrayList<HashMap<String, String>> userSelectList = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> placesSelectList = new ArrayList<HashMap<String, String>>();
	public final ArrayList<HashMap<String, String>> checkboxItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Always true, so onKeyDown always tries its own menu and back handling first.
	 */
	public final boolean keyHandlingEnabled = true;
	public final PoiListAdapter poiAdapter = new PoiListAdapter(this);
	public final HeaderViewAdapter layerAdapter = new HeaderViewAdapter(this);
	/**
	 * True between bindService and unbindService; it guards the unbind so it happens at most once
	 * per bind.
	 */
	public boolean serviceBound = false;
	public final PoiServiceConnection serviceConnection = new PoiServiceConnection(this);
	public final Handler handler = new Handler();
	public boolean refreshPending = false;
	public boolean bindingActive = false;
	/**
	 * Posted on handler elsewhere; onPause removes any pending run of it when the alternate
	 * binding mode is active.
	 */
	public final RefreshRunnable refreshRunnable = new RefreshRunnable(5, this);
	public CustomMenu popupMenu;
	/**
	 * 0 sorts rows by distance from the current position and 1 sorts them by name; the Sort action
	 * toggles between the two.
	 */
	public int sortMode = 0;
	/**
	 * While true, the MultiSelect popup item shows the "on" label.
	 */
	public boolean multiSelectMode = false;
	/**
	 * Kept as a field so handleMenuAction and onKeyDown can relabel this popup entry as the mode
	 * changes.
	 */
	public TextBinder multiSelectItem;
	public final MainItemClickListener mainItemClickListener = new MainItemClickListener(this);
	public final PoiItemClickListener layerItemClickListener = new PoiItemClickListener(this);
	public ListView poiListView;
	public ListView layerListView;
	public TabHost tabHost;
	public GPSService gpsService;
	public Intent serviceIntent;
	public PoiArrayAdapter mainPoiAdapter;
	public PoiArrayAdapter userPoiAdapter;
	public PoiArrayAdapter trackPoiAdapter;
	public PoiArrayAdapter cityPoiAdapter;
	public PoiArrayAdapter placesPoiAdapter;
	public PoiArrayAdapter poweredAdapter;
	public PoiArrayAdapter checkboxAdapter;
	public PoiArrayAdapter userSelectAdapter;
	public SimpleAdapter placesSelectAdapter;
    public SensorManager sensorManager;
    
    static {
        NO_FLAG = 0;
    }
	
    /**
     * Adds one checkbox row whose label is itemName under the "CheckBox_POI" key, then refreshes
     * the adapter so the row appears at once.
     */
    public static void addCheckItem(final SimpleAdapter adapter, final ArrayList<HashMap<String, String>> list, final String itemName) {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("CheckBox_POI", itemName);
        list.add(map);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Sorts pointList in place, so a list passed in that belongs to the service is reordered for
     * every other user of it. With sortMode 0 and origin at 47,8, a point at 47.1,8 sorts ahead of
     * one at 48,8.
     */
    public final void sortList(final List pointList, final BasicTrackPoint origin) {
        final BasicTrackPoint[] array = (BasicTrackPoint[]) pointList.toArray(new BasicTrackPoint[pointList.size()]);
        // Sort mode 0 orders by distance to the origin, any other mode by name
        if (this.sortMode == 0) {
            Collections.sort(pointList, new DistanceComparator(origin));
        }
        else {
            Collections.sort(pointList, new FileNameComparator(2));
        }
        final BasicTrackPoint[] array2 = (BasicTrackPoint[]) pointList.toArray(new BasicTrackPoint[pointList.size()]);
    }
    
    /**
     * Builds one list row and returns its map so the caller can store it on the point as listItem.
     * That link is what the Delete action later reads the "check" flag through.
     */
    public final HashMap<String, String> addPoiItem(final PoiArrayAdapter adapter, final ArrayList<HashMap<String, String>> list, final String icon, final String iconArrow, final String name, final String created, final String distance, final String latText, final String lonText, final boolean selectable) {
        final HashMap<String, String> map = new HashMap<String, String>();
        // An empty icon string leaves the key out, so the row's icon view gets no binding.
        if (!icon.equals("")) {
            map.put("icon", icon);
        }
        // The arrow value is the drawable id followed by ",lat,lon" of the point, so one string
        // carries both the image and the target coordinates.
        if (!iconArrow.equals("")) {
            map.put("icon_arrow", iconArrow);
        }
        map.put("text_poi_name", name);
        map.put("text_created", created);
        map.put("text_distance", distance);
        map.put("text_lat", latText);
        map.put("text_lon", lonText);
        // Only selectable rows get a "check" of "0" and a "selectable" of "1"; SelectAllPOI checks
        // exactly the rows that have this marker.
        if (selectable) {
            map.put("check", "0");
            map.put("selectable", "1");
        }
        list.add(map);
        // Added to allItems as well as the category list, which is why populateList clears both
        // before it rebuilds.
        this.allItems.add(map);
        adapter.notifyDataSetChanged();
        return map;
    }
    
    @Override
    public final void onItemAdded(final TextBinder textBinder) {
        // Popup entries carry their action id in savedEnd (set in onCreate), so a tap in the popup
        // runs the same switch as the action bar.
        this.handleMenuAction(textBinder.savedEnd);
    }
    
    @Override
    public final void onItemRemoved(final TextBinder textBinder) {
    }
    
    /**
     * Central dispatcher for menu ids; every branch returns true, including unknown ids and the -1
     * that onOptionsItemSelected passes for a null item.
     */
    public final boolean handleMenuAction(final int id) {
        switch (id) {
            case android.R.id.home: {
                final Intent intent = new Intent(this, GPS.class);
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing GPS activity in the
                // task is brought forward and the activities above it are closed.
                intent.addFlags(67108864);
                this.startActivity(intent);
                return true;
            }
            case R.string.Mark: {
                // Switches to the POI tab before opening the new-POI dialog, so the list that gets
                // updated is the one on screen.
                this.tabHost.setCurrentTab(0);
                AppUtils.showPoiDialog(this, this.gpsService, false, null, null, null, null);
                return true;
            }
            case R.string.More: {
                // The same id toggles the popup: a second tap closes it.
                if (this.popupMenu.shown) {
                    this.popupMenu.dismiss();
                    return true;
                }
                this.popupMenu.show(this.findViewById(R.id.list1));
                return true;
            }
            case R.string.MultiSelect: {
                this.tabHost.setCurrentTab(0);
                // Toggling in either direction clears every check mark, so no selection carries
                // over between sessions.
                this.multiSelectMode = !this.multiSelectMode;
                for (int i = 0; i < this.allItems.size(); ++i) {
                    this.allItems.get(i).put("check", "0");
                }
                this.poiAdapter.notifyDataSetChanged();
                if (this.multiSelectMode) {
                    this.multiSelectItem.setText(this.getString(R.string.MultiSelectOn));
                }
                else {
                    this.multiSelectItem.setText(this.getString(R.string.MultiSelect));
                }
                return true;
            }
            case R.string.SelectAllPOI: {
                this.tabHost.setCurrentTab(0);
                // Forces multi-select on and checks only rows marked selectable, which
                // populateList gives only to main and track points; user, city and places rows
                // stay unchecked.
                this.multiSelectMode = true;
                for (int j = 0; j < this.allItems.size(); ++j) {
                    final HashMap<String, String> hashMap = this.allItems.get(j);
                    if (hashMap.get("selectable") != null && hashMap.get("selectable").equalsIgnoreCase("1")) {
                        hashMap.put("check", "1");
                    }
                }
                this.poiAdapter.notifyDataSetChanged();
                if (this.multiSelectMode) {
                    this.multiSelectItem.setText(this.getString(R.string.MultiSelectOn));
                    return true;
                }
                this.multiSelectItem.setText(this.getString(R.string.MultiSelect));
                return true;
            }
            case R.string.SelectAll: {
                // Moves to the Layer tab, then turns every key in the service's geofenceMap
                // visible, both in the profile preferences as "POIs_<key>" and in the service's
                // "UserPOI" settings.
                this.tabHost.setCurrentTab(1);
                final SharedPreferences.Editor editor = ProfilePreferences.getPreferences(this.getBaseContext()).edit();
                for (final Map.Entry entry : (Set<Map.Entry>) this.gpsService.geofenceMap.entrySet()) {
                    editor.putBoolean("POIs_" + (String) entry.getKey(), true);
                    this.gpsService.storeSetting("UserPOI", (String) entry.getKey(), true);
                }
                // Commits the editor once after the loop, then rebuilds the list so rows from the
                // newly enabled groups appear.
                editor.commit();
                Prefs2.savePrefsWithOptions(false, false);
                this.populateList();
                this.poiAdapter.notifyDataSetChanged();
                this.layerAdapter.notifyDataSetChanged();
                return true;
            }
            case R.string.SelectNone: {
                // Mirror of SelectAll: writes false for every geofenceMap key and rebuilds, which
                // empties the user-POI rows of those groups.
                this.tabHost.setCurrentTab(1);
                final SharedPreferences.Editor editor2 = ProfilePreferences.getPreferences(this.getBaseContext()).edit();
                for (final Map.Entry entry2 : (Set<Map.Entry>) this.gpsService.geofenceMap.entrySet()) {
                    editor2.putBoolean("POIs_" + (String) entry2.getKey(), false);
                    this.gpsService.storeSetting("UserPOI", (String) entry2.getKey(), false);
                }
                editor2.commit();
                Prefs2.savePrefsWithOptions(false, false);
                this.populateList();
                this.poiAdapter.notifyDataSetChanged();
                this.layerAdapter.notifyDataSetChanged();
                return true;
            }
            case R.string.Delete: {
                // Counts checked rows across the five categories; each category's list is read
                // only if that category is enabled and under a lock on that list. For example, 2
                // checked main rows and 1 checked track row give n = 3 and the prompt "delete 3
                // POI?".
                int n = 0;
                if (this.gpsService.findUserPoi("Main POIs", Boolean.FALSE)) {
                    synchronized (this.gpsService.pendingUploads) {
                        // pendingUploads is the main list that populateList sorted and stored, so
                        // its points carry the listItem maps built there.
                        for (final BasicTrackPoint trackPoint2 : (List<BasicTrackPoint>) this.gpsService.pendingUploads) {
                            if (trackPoint2.listItem != null && trackPoint2.listItem.get("check") != null && ((String)trackPoint2.listItem.get("check")).equalsIgnoreCase("1")) {
                                ++n;
                            }
                        }
                    }
                }
                if (this.gpsService.findUserPoi("User POIs", Boolean.FALSE)) {
                    synchronized (this.gpsService.pendingPoints) {
                        // pendingPoints holds the user group points followed by the broadcast
                        // members, as combined at the end of the user-POI step in populateList.
                        for (final BasicTrackPoint trackPoint3 : (List<BasicTrackPoint>) this.gpsService.pendingPoints) {
                            if (trackPoint3.listItem != null && trackPoint3.listItem.get("check") != null && ((String)trackPoint3.listItem.get("check")).equalsIgnoreCase("1")) {
                                ++n;
                            }
                        }
                    }
                }
                if (this.gpsService.findUserPoi("Track POIs", Boolean.FALSE)) {
                    synchronized (this.gpsService.pendingAlerts) {
                        for (final BasicTrackPoint trackPoint4 : (List<BasicTrackPoint>) this.gpsService.pendingAlerts) {
                            if (trackPoint4.listItem != null && trackPoint4.listItem.get("check") != null && ((String)trackPoint4.listItem.get("check")).equalsIgnoreCase("1")) {
                                ++n;
                            }
                        }
                    }
                }
                if (this.gpsService.findUserPoi("City POIs", Boolean.FALSE)) {
                    synchronized (this.gpsService.pendingRoutes) {
                        for (final BasicTrackPoint trackPoint5 : (List<BasicTrackPoint>) this.gpsService.pendingRoutes) {
                            if (trackPoint5.listItem != null && trackPoint5.listItem.get("check") != null && ((String)trackPoint5.listItem.get("check")).equalsIgnoreCase("1")) {
                                ++n;
                            }
                        }
                    }
                }
                if (this.gpsService.findPlacesPoi("Places POIs")) {
                    synchronized (this.gpsService.pendingWaypoints) {
                        for (final BasicTrackPoint trackPoint6 : (List<BasicTrackPoint>) this.gpsService.pendingWaypoints) {
                            if (trackPoint6.listItem != null && trackPoint6.listItem.get("check") != null && ((String)trackPoint6.listItem.get("check")).equalsIgnoreCase("1")) {
                                ++n;
                            }
                        }
                    }
                }
                // With nothing checked, only an information dialog is shown and no deletion path
                // is entered.
                if (n == 0) {
                    final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(this);
                    alertDialog$Builder.setTitle("Nothing selected");
                    alertDialog$Builder.setMessage("You need to select at least 1 POI while multi select is active.");
                    alertDialog$Builder.setPositiveButton(R.string.ok, new NegativeListener(4));
                    alertDialog$Builder.show();
                    return true;
                }
                final AlertDialog.Builder alertDialog$Builder2 = new AlertDialog.Builder(this);
                alertDialog$Builder2.setTitle("Delete POI?");
                alertDialog$Builder2.setMessage("Do you really want to delete " + n + " POI?");
                // The deletion itself runs in DialogClickHandler5 once the user confirms; this
                // method only counts and asks.
                alertDialog$Builder2.setPositiveButton(R.string.yes, new DialogClickHandler5(4, this));
                alertDialog$Builder2.setNegativeButton(R.string.no, new DialogDismissListener(7));
                alertDialog$Builder2.show();
                return true;
            }
            case R.string.Sort: {
                this.tabHost.setCurrentTab(0);
                // Flips between distance order (0) and name order (1), then rebuilds so the new
                // order shows at once.
                if (this.sortMode == 0) {
                    this.sortMode = 1;
                    final String logTag = this.logTag;
                    AppLog.showInfo(this, logTag, "Sort mode: alphabetic");
                }
                else {
                    this.sortMode = 0;
                    final String logTag2 = this.logTag;
                    AppLog.showInfo(this, logTag2, "Sort mode: distance");
                }
                this.populateList();
                this.poiAdapter.notifyDataSetChanged();
                return true;
            }
            case R.string.Send: {
                final AlertDialog.Builder alertDialog$Builder3 = new AlertDialog.Builder(this);
                alertDialog$Builder3.setTitle("Select format for POI file");
                // The chosen index, 0 for KML or 1 for GPX, is handled by FormatSelectListener.
                alertDialog$Builder3.setItems(new String[] { "KML", "GPX" }, new FormatSelectListener(1, this));
                alertDialog$Builder3.create().show();
                return true;
            }
            default: {
                return true;
            }
        }
    }
    
    /**
     * Rebuilds all five category lists from the service. Each category is filled only when the
     * service reports it enabled, and each is sorted, published back to the service and turned
     * into rows.
     */
    public final void populateList() {
        final Location resolveLastLocation = AppUtils.resolveLastLocation(null, false);
        Location location;
        if (resolveLastLocation == null) {
            AppLog.warn(this.logTag, "No valid pos in populateList");
            // With no known fix, distances and distance sorting are measured from 0,0 instead of
            // skipping the sort.
            location = new AdvLocation(new BasicTrackPoint(0.0, 0.0, 0.0).toLocation(), false);
        }
        else {
            location = resolveLastLocation;
        }
        final BasicTrackPoint trackPoint2 = new BasicTrackPoint(location);
        // Clears allItems together with the category lists, since every row map lives in both; the
        // select lists are left alone.
        this.allItems.clear();
        this.mainPois.clear();
        this.userPois.clear();
        this.trackPois.clear();
        this.cityPois.clear();
        this.placesPois.clear();
        if (this.gpsService.findUserPoi("Main POIs", Boolean.FALSE)) {
            final GPSService service = this.gpsService;
            final List mainList = service.geofenceList;
            // Sorts the service's geofenceList in place and publishes that same list object as
            // pendingUploads, so both fields see one order.
            this.sortList(mainList, trackPoint2);
            service.pendingUploads = mainList;
            // The loop locks geofenceList while it reads it, but the sort above runs before the
            // lock is taken.
            synchronized (this.gpsService.geofenceList) {
                for (final BasicTrackPoint trackPoint3 : (List<BasicTrackPoint>) this.gpsService.geofenceList) {
                    final String string = "Lat: " + AppUtils.formatCoordinate(1, trackPoint3.lat, trackPoint3.lon);
                    final String string2 = "Lon: " + AppUtils.formatCoordinate(2, trackPoint3.lat, trackPoint3.lon);
                    // Main rows are selectable and show "NA*" instead of a computed distance.
                    trackPoint3.listItem = this.addPoiItem(this.mainPoiAdapter, this.mainPois, String.valueOf(R.drawable.main_poi), String.valueOf(R.drawable.green_arrow) + "," + trackPoint3.lat + "," + trackPoint3.lon, trackPoint3.name, trackPoint3.getCreatedText(this.gpsService), "NA*", string, string2, true);
                }
            }
        }
        if (this.gpsService.findUserPoi("User POIs", Boolean.FALSE)) {
            final ArrayList<BasicTrackPoint> list = new ArrayList<BasicTrackPoint>();
            final ArrayList<BasicTrackPoint> list2 = new ArrayList<BasicTrackPoint>();
            for (final Map.Entry entry : (Set<Map.Entry>) this.gpsService.geofenceMap.entrySet()) {
                final String key = (String) entry.getKey();
                // A group is taken only if it is enabled and its key contains neither " :: PR: "
                // nor " :: PL: ".
                if (this.gpsService.findUserPoi(key, Boolean.FALSE) && !key.contains(" :: PR: ") && !key.contains(" :: PL: ")) {
                    // The broadcast group stores its points in a map of members, and every other
                    // group stores them in a points list; the two are gathered and sorted
                    // separately.
                    if (key.equalsIgnoreCase("* Broadcast *")) {
                        list2.addAll(((BroadcastGroup)entry.getValue()).members.values());
                    }
                    else {
                        list.addAll(((TrackGroup)entry.getValue()).points);
                    }
                }
            }
            this.sortList(list, trackPoint2);
            this.sortList(list2, trackPoint2);
            for (int size = list.size(), i = 0; i < size; ++i) {
                final BasicTrackPoint trackPoint4 = list.get(i);
                final String string3 = "Lat: ".concat(AppUtils.formatCoordinate(1, trackPoint4.lat, trackPoint4.lon));
                final String string4 = "Lon: ".concat(AppUtils.formatCoordinate(2, trackPoint4.lat, trackPoint4.lon));
                // Only these user group points get a real distance: the distance in meters from
                // the current position, formatted and followed by "*". Broadcast members below get
                // "NA*".
                final String distance = AppUtils.formatDistance(AppUtils.calculateDistance(trackPoint4.lat, trackPoint4.lon, location.getLatitude(), location.getLongitude(), "meter"));
                trackPoint4.listItem = this.addPoiItem(this.userPoiAdapter, this.userPois, String.valueOf(R.drawable.user_poi), String.valueOf(R.drawable.green_arrow) + "," + trackPoint4.lat + "," + trackPoint4.lon, trackPoint4.name, trackPoint4.getCreatedText(this.gpsService), distance.concat("*"), string3, string4, false);
            }
            for (int size2 = list2.size(), j = 0; j < size2; ++j) {
                final BasicTrackPoint trackPoint5 = list2.get(j);
                final String string5 = "Lat: ".concat(AppUtils.formatCoordinate(1, trackPoint5.lat, trackPoint5.lon));
                final String string6 = "Lon: ".concat(AppUtils.formatCoordinate(2, trackPoint5.lat, trackPoint5.lon));
                trackPoint5.listItem = this.addPoiItem(this.userPoiAdapter, this.userPois, String.valueOf(R.drawable.person), String.valueOf(R.drawable.green_arrow) + "," + trackPoint5.lat + "," + trackPoint5.lon, trackPoint5.name, trackPoint5.getCreatedText(this.gpsService), "NA*", string5, string6, false);
            }
            // Broadcast members are appended after the group points, so pendingPoints matches the
            // row order of userPois: group points first, then members.
            list.addAll(list2);
            this.gpsService.pendingPoints = list;
        }
        final GPSService trackService = this.gpsService;
        List list3;
        // While logging, the live waypoint list is shown instead of the stored one; in both cases
        // the service's own list is sorted in place.
        if (trackService.logging) {
            list3 = trackService.liveWaypoints;
        }
        else {
            list3 = trackService.waypoints;
        }
        if (trackService.findUserPoi("Track POIs", Boolean.FALSE)) {
            final GPSService service1 = this.gpsService;
            this.sortList(list3, trackPoint2);
            service1.pendingAlerts = list3;
            // Track rows are selectable, so they take part in SelectAllPOI and in Delete.
            for (final BasicTrackPoint trackPoint6 : (List<BasicTrackPoint>) list3) {
                final String string7 = "Lat: ".concat(AppUtils.formatCoordinate(1, trackPoint6.lat, trackPoint6.lon));
                final String string8 = "Lon: ".concat(AppUtils.formatCoordinate(2, trackPoint6.lat, trackPoint6.lon));
                trackPoint6.listItem = this.addPoiItem(this.trackPoiAdapter, this.trackPois, String.valueOf(R.drawable.track_poi), String.valueOf(R.drawable.green_arrow) + "," + trackPoint6.lat + "," + trackPoint6.lon, trackPoint6.name, trackPoint6.getCreatedText(this.gpsService), "NA*", string7, string8, true);
            }
        }
        if (this.gpsService.findUserPoi("City POIs", Boolean.FALSE)) {
            final List nearbyCities = this.gpsService.findNearbyCities(location.getLatitude(), location.getLongitude());
            final ArrayList<BasicTrackPoint> list4 = new ArrayList<BasicTrackPoint>();
            // No city database: no list (the service returns null).
            for (final CityResult cityResult : nearbyCities == null ? new ArrayList<CityResult>() : (List<CityResult>) nearbyCities) {
                // Each city hit is wrapped in a point at height 0 that keeps the original result
                // as geocode.
                final BasicTrackPoint trackPoint7 = new TrackPoint(cityResult.lat, cityResult.lon, 0.0);
                trackPoint7.name = cityResult.name;
                trackPoint7.geocode = cityResult;
                list4.add(trackPoint7);
            }
            final GPSService service2 = this.gpsService;
            this.sortList(list4, trackPoint2);
            // The same city list is stored both as pendingRoutes, which Delete reads, and as
            // pendingEvents after the rows are built.
            service2.pendingRoutes = list4;
            for (int size3 = list4.size(), k = 0; k < size3; ++k) {
                final BasicTrackPoint trackPoint8 = list4.get(k);
                final String string9 = "Lat: ".concat(AppUtils.formatCoordinate(1, trackPoint8.lat, trackPoint8.lon));
                final String string10 = "Lon: ".concat(AppUtils.formatCoordinate(2, trackPoint8.lat, trackPoint8.lon));
                trackPoint8.listItem = this.addPoiItem(this.cityPoiAdapter, this.cityPois, String.valueOf(R.drawable.track_poi), String.valueOf(R.drawable.green_arrow) + "," + trackPoint8.lat + "," + trackPoint8.lon, trackPoint8.name, trackPoint8.getCreatedText(this.gpsService), "NA*", string9, string10, false);
            }
            this.gpsService.pendingEvents = list4;
        }
        if (this.gpsService.findPlacesPoi("Places POIs")) {
            final ArrayList<BasicTrackPoint> list5 = new ArrayList<BasicTrackPoint>();
            // Places groups come from sortedCache and are filtered one key at a time with
            // findPlacesPoi, the same check that gates the whole category above.
            for (final Map.Entry entry2 : (Set<Map.Entry>) this.gpsService.sortedCache.entrySet()) {
                if (!this.gpsService.findPlacesPoi((String) entry2.getKey())) {
                    continue;
                }
                list5.addAll(((TrackGroup) entry2.getValue()).points);
            }
            final GPSService service3 = this.gpsService;
            this.sortList(list5, trackPoint2);
            service3.pendingWaypoints = list5;
            for (int size4 = list5.size(), l = 0; l < size4; ++l) {
                final BasicTrackPoint trackPoint9 = list5.get(l);
                final String string11 = "Lat: ".concat(AppUtils.formatCoordinate(1, trackPoint9.lat, trackPoint9.lon));
                final String string12 = "Lon: ".concat(AppUtils.formatCoordinate(2, trackPoint9.lat, trackPoint9.lon));
                trackPoint9.listItem = this.addPoiItem(this.placesPoiAdapter, this.placesPois, String.valueOf(R.drawable.user_poi), String.valueOf(R.drawable.green_arrow) + "," + trackPoint9.lat + "," + trackPoint9.lon, trackPoint9.name, trackPoint9.getCreatedText(this.gpsService), "NA*", string11, string12, false);
            }
        }
    }
    
    /**
     * Fills the two checkbox lists with the service's "UserPOI" and "PlacesPOI" setting keys,
     * leaving out the six reserved names. It creates the UserPOIs storage folder if missing.
     */
    public final void loadUserPoiFiles() {
        // Only the user list is cleared up front; the places list is cleared only when the service
        // and its map exist, otherwise it keeps its earlier rows.
        this.userSelectList.clear();
        Prefs2.loadPreferences();
        final File dir = new File(Prefs2.resolveStorageDir(true, false).getPath(), "UserPOIs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File[] listFiles = dir.listFiles();
        for (final File file : listFiles == null ? new File[0] : listFiles) {
        }
        if (this.gpsService != null && this.gpsService.caseInsensitiveMap != null) {
            if (this.gpsService.caseInsensitiveMap.containsKey("UserPOI")) {
                for (final Map.Entry entry : (Set<Map.Entry>) ((TreeMap) this.gpsService.caseInsensitiveMap.get("UserPOI")).entrySet()) {
                    // The reserved names are the category switches and "Track", which populateList
                    // handles itself; showing them as user groups would list them twice.
                    if (!((String) entry.getKey()).equals("Track") && !((String) entry.getKey()).equals("Main POIs") && !((String) entry.getKey()).equals("User POIs") && !((String) entry.getKey()).equals("Track POIs") && !((String) entry.getKey()).equals("City POIs") && !((String) entry.getKey()).equals("Places POIs")) {
                        addCheckItem(this.userSelectAdapter, this.userSelectList, (String)entry.getKey());
                    }
                }
            }
            this.placesSelectList.clear();
            if (this.gpsService.caseInsensitiveMap.containsKey("PlacesPOI")) {
                for (final Map.Entry entry2 : (Set<Map.Entry>) ((TreeMap) this.gpsService.caseInsensitiveMap.get("PlacesPOI")).entrySet()) {
                    if (!((String) entry2.getKey()).equals("Track") && !((String) entry2.getKey()).equals("Main POIs") && !((String) entry2.getKey()).equals("User POIs") && !((String) entry2.getKey()).equals("Track POIs") && !((String) entry2.getKey()).equals("City POIs") && !((String) entry2.getKey()).equals("Places POIs")) {
                        addCheckItem(this.placesSelectAdapter, this.placesSelectList, (String)entry2.getKey());
                    }
                }
            }
        }
    }
    
    @Override
    public final void onAccuracyChanged(final int sensor, final int accuracy) {
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The parser returns null for results that are not a scan, and then the QR handling is
        // skipped.
        final ScanResult scanResult = ScanResultParser.parseActivityResult(requestCode, resultCode, intent);
        final String logTag = this.logTag;
        if (scanResult != null) {
            final String contents = scanResult.contents;
            if (contents == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(this, "Scanned: ".concat(contents), Toast.LENGTH_LONG).show();
            }
            // A QR code that yields a point is pushed and applied to the service; otherwise an
            // error message is shown.
            final TrackPoint point = AppUtils.parseQrPoi(contents);
            if (point != null) {
                AppUtils.pushPoint(point);
                AppUtils.updateSilently(this, this.gpsService, point);
            }
            else {
                AppLog.showMessage(this, logTag, "No valid position in QR code!", 1);
            }
        }
        // For this request code the list is not rebuilt; every other result refreshes it below
        // while the service is bound.
        if (requestCode == 10010) {
            AppLog.debug(logTag, "request_Camera TabPOILayerManager", true);
            AppUtils.logFile = new File(AppUtils.lastFixText);
            return;
        }
        if (this.gpsService != null) {
            this.populateList();
            this.poiAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT; in both, an open
        // popup is closed and reopened so it is laid out again for the new orientation.
        if (configuration.orientation == 2) {
            if (this.popupMenu != null && this.popupMenu.shown) {
                this.popupMenu.dismiss();
                this.popupMenu.show(this.findViewById(R.id.list1));
                return;
            }
        }
        else if (configuration.orientation == 1 && this.popupMenu != null && this.popupMenu.shown) {
            this.popupMenu.dismiss();
            this.popupMenu.show(this.findViewById(R.id.list1));
        }
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Theme and locale are applied before setContentView so the inflated views pick them up.
        AppUtils.applyActivityTheme(this, false);
        Prefs2.updateLocale();
        this.setContentView(R.layout.tab_activity_layout);
        // The layout's own TabHost (android:id/tabhost), which TabActivity set up in
        // onContentChanged; getTabHost() returns the same view on a device.
        this.tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
        if (this.tabHost == null) {
            this.tabHost = this.getTabHost();
        }
        this.tabHost.setOnTabChangedListener(this);
        // Both lists are looked up inside the tab host; the POI list also anchors the popup menu
        // throughout this class.
        this.poiListView = (ListView)this.tabHost.findViewById(R.id.list1);
        this.layerListView = (ListView)this.tabHost.findViewById(R.id.list2);
        this.poiListView.setOnItemClickListener(this.mainItemClickListener);
        this.layerListView.setOnItemClickListener(this.layerItemClickListener);
        // The POI tab is index 0 and the Layer tab is index 1, the indexes that handleMenuAction
        // passes to setCurrentTab.
        this.tabHost.addTab(this.tabHost.newTabSpec("POI").setIndicator("POI").setContent(new PoiTabContentFactory(this, 1)));
        this.tabHost.addTab(this.tabHost.newTabSpec("Layer").setIndicator("Layer").setContent(new TabContentFactory(this, 1)));
        String[] from = new String[] { "icon", "icon_arrow", "text_poi_name", "text_created", "text_distance", "text_lat", "text_lon", "check" };
        // Each category gets its own adapter over its own list, all built on the same row layout
        // and keys.
        this.mainPoiAdapter = new PoiArrayAdapter(this, this.mainPois, R.layout.poimanager_itm, from, new int[] { R.id.icon, R.id.icon_arrow, R.id.text_poi_name, R.id.text_created, R.id.text_distance, R.id.text_lat, R.id.text_lon });
        from = new String[] { "icon", "icon_arrow", "text_poi_name", "text_created", "text_distance", "text_lat", "text_lon", "check" };
        this.userPoiAdapter = new PoiArrayAdapter(this, this.userPois, R.layout.poimanager_itm, from, new int[] { R.id.icon, R.id.icon_arrow, R.id.text_poi_name, R.id.text_created, R.id.text_distance, R.id.text_lat, R.id.text_lon });
        from = new String[] { "icon", "icon_arrow", "text_poi_name", "text_created", "text_distance", "text_lat", "text_lon", "check" };
        this.trackPoiAdapter = new PoiArrayAdapter(this, this.trackPois, R.layout.poimanager_itm, from, new int[] { R.id.icon, R.id.icon_arrow, R.id.text_poi_name, R.id.text_created, R.id.text_distance, R.id.text_lat, R.id.text_lon });
        from = new String[] { "icon", "icon_arrow", "text_poi_name", "text_created", "text_distance", "text_lat", "text_lon", "check" };
        this.cityPoiAdapter = new PoiArrayAdapter(this, this.cityPois, R.layout.poimanager_itm, from, new int[] { R.id.icon, R.id.icon_arrow, R.id.text_poi_name, R.id.text_created, R.id.text_distance, R.id.text_lat, R.id.text_lon });
        from = new String[] { "icon", "icon_arrow", "text_poi_name", "text_created", "text_distance", "text_lat", "text_lon", "check" };
        this.placesPoiAdapter = new PoiArrayAdapter(this, this.placesPois, R.layout.poimanager_itm, from, new int[] { R.id.icon, R.id.icon_arrow, R.id.text_poi_name, R.id.text_created, R.id.text_distance, R.id.text_lat, R.id.text_lon });
        from = new String[] { "icon", "icon_arrow", "text_poi_name", "text_created", "text_distance", "text_lat", "text_lon", "check" };
        this.poweredAdapter = new PoiArrayAdapter(this, this.poweredItems, R.layout.powered, from, new int[] { R.id.icon, R.id.icon_arrow, R.id.text_poi_name, R.id.text_created, R.id.text_distance, R.id.text_lat, R.id.text_lon });
        from = new String[] { "CheckBox_POI" };
        this.checkboxAdapter = new PoiArrayAdapter(this, this.checkboxItems, R.layout.upoi_select_itm, from, new int[] { R.id.CheckBox_POI });
        from = new String[] { "CheckBox_POI" };
        this.userSelectAdapter = new PoiArrayAdapter(this, this.userSelectList, R.layout.upoi_select_itm, from, new int[] { R.id.CheckBox_POI });
        from = new String[] { "CheckBox_POI" };
        this.placesSelectAdapter = new SimpleAdapter(this, this.placesSelectList, R.layout.upoi_select_itm, from, new int[] { R.id.CheckBox_POI });
        // Default mode: start and bind the service once for the activity's lifetime, undone in
        // onDestroy. In the alternate mode, onResume and onPause bind and unbind instead.
        if (!Prefs2.prefs_alt_service_bind) {
            AppUtils.startLocationService(this, this.serviceIntent = new Intent(this, GPSService.class));
            // Flag 1 is Context.BIND_AUTO_CREATE, so the bind creates the service if it is not
            // already running.
            this.bindService(this.serviceIntent, this.serviceConnection, 1);
            this.serviceBound = true;
        }
        // "sensor" is Context.SENSOR_SERVICE; onResume and onPause register and unregister this
        // activity with it.
        this.sensorManager = (SensorManager)this.getSystemService("sensor");
        final LayoutInflater layoutInflater = this.getLayoutInflater();
        (this.popupMenu = new CustomMenu(this, this, layoutInflater)).columnsPortrait = 4;
        this.popupMenu.columnsLandscape = 4;
        final ArrayList<TextBinder> list = new ArrayList<TextBinder>();
        final ArrayList<TextBinder> list2 = new ArrayList<TextBinder>();
        final TextBinder textBinder;
        textBinder = new TextBinder();
        textBinder.setText(this.getString(R.string.Mark));
        // savedStart holds the entry's icon and savedEnd the action id that onItemAdded passes to
        // handleMenuAction.
        textBinder.savedStart = android.R.drawable.ic_menu_myplaces;
        textBinder.savedEnd = R.string.Mark;
        final TextBinder textBinder2 = new TextBinder();
        textBinder2.setText(this.getString(R.string.Send));
        textBinder2.savedStart = android.R.drawable.ic_menu_send;
        textBinder2.savedEnd = R.string.Send;
        (this.multiSelectItem = new TextBinder()).setText(this.getString(R.string.MultiSelect));
        this.multiSelectItem.savedStart = android.R.drawable.ic_menu_agenda;
        this.multiSelectItem.savedEnd = R.string.MultiSelect;
        final TextBinder textBinder3 = new TextBinder();
        textBinder3.setText(this.getString(R.string.Delete));
        textBinder3.savedStart = android.R.drawable.ic_menu_delete;
        textBinder3.savedEnd = R.string.Delete;
        final TextBinder textBinder4 = new TextBinder();
        textBinder4.setText(this.getString(R.string.SelectAllPOI));
        textBinder4.savedStart = android.R.drawable.ic_menu_add;
        textBinder4.savedEnd = R.string.SelectAllPOI;
        final TextBinder textBinder5 = new TextBinder();
        textBinder5.setText(this.getString(R.string.SelectAll));
        textBinder5.savedStart = android.R.drawable.checkbox_on_background;
        textBinder5.savedEnd = R.string.SelectAll;
        final TextBinder textBinder6 = new TextBinder();
        textBinder6.setText(this.getString(R.string.SelectNone));
        textBinder6.savedStart = android.R.drawable.checkbox_off_background;
        textBinder6.savedEnd = R.string.SelectNone;
        final TextBinder textBinder7 = new TextBinder();
        textBinder7.setText(this.getString(R.string.Sort));
        textBinder7.savedStart = android.R.drawable.ic_menu_sort_alphabetically;
        textBinder7.savedEnd = R.string.Sort;
        // Portrait and landscape get the same eight entries in the same order: Mark, Send,
        // MultiSelect, SelectAllPOI, Delete, Sort, SelectAll, SelectNone.
        list.add(textBinder);
        list.add(textBinder2);
        list.add(this.multiSelectItem);
        list.add(textBinder4);
        list.add(textBinder3);
        list.add(textBinder7);
        list.add(textBinder5);
        list.add(textBinder6);
        list2.add(textBinder);
        list2.add(textBinder2);
        list2.add(this.multiSelectItem);
        list2.add(textBinder4);
        list2.add(textBinder3);
        list2.add(textBinder7);
        list2.add(textBinder5);
        list2.add(textBinder6);
        if (!this.popupMenu.shown) {
            try {
                // A failure while building the popup is shown to the user as an error dialog
                // instead of ending onCreate.
                this.popupMenu.setItems(list, list2);
            }
            catch (Exception ex) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Error!");
                builder.setMessage(ex.getMessage());
                builder.show();
            }
        }
    }
    
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Without an action bar no options menu is offered, and the popup opened by the menu key
        // is the only way into these actions.
        if (!AppUtils.isActionBarEnabled()) {
            return false;
        }
        // Show-as-action 6 is ALWAYS plus WITH_TEXT, so Mark shows with its label; More uses 2
        // (ALWAYS), icon only.
        menu.add(10, R.string.Mark, 0, R.string.Mark).setIcon(android.R.drawable.ic_menu_myplaces).setShowAsAction(6);
        menu.add(20, R.string.More, 0, R.string.More).setIcon(android.R.drawable.ic_menu_more).setShowAsAction(2);
        return true;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final String logTag = this.logTag;
        AppLog.debug(logTag, "onDestroy", true);
        // Only the default binding mode unbinds here; the alternate mode has already unbound in
        // onPause.
        final boolean altServiceBind = Prefs2.prefs_alt_service_bind;
        if (!altServiceBind) {
            this.bindingActive = false;
            if (this.serviceBound) {
                if (altServiceBind) {
                    this.gpsService = null;
                }
                // Tells the service a client is leaving before the unbind; the same order is used
                // in onPause.
                GPSService.onClientDisconnected(logTag);
                this.unbindService(this.serviceConnection);
                this.serviceBound = false;
            }
        }
    }
    
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        if (this.keyHandlingEnabled) {
            try {
                // 82 is KeyEvent.KEYCODE_MENU: the MultiSelect label is refreshed before the popup
                // opens, and the key toggles the popup.
                if (keyCode == 82) {
                    if (this.multiSelectMode) {
                        this.multiSelectItem.setText(this.getString(R.string.MultiSelectOn));
                    }
                    else {
                        this.multiSelectItem.setText(this.getString(R.string.MultiSelect));
                    }
                    if (this.popupMenu.shown) {
                        this.popupMenu.dismiss();
                    }
                    else {
                        this.popupMenu.show(this.findViewById(R.id.list1));
                    }
                    return true;
                }
                // 4 is KeyEvent.KEYCODE_BACK: an open popup is closed and the key is used up;
                // otherwise back goes to the default handling.
                if (keyCode == 4 && this.popupMenu.shown) {
                    this.popupMenu.dismiss();
                    return true;
                }
            }
            catch (Exception ex) {
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // A null item is sent as -1, which hits the default branch, so the menu still reports the
        // event as handled.
        if (menuItem == null) {
            this.handleMenuAction(-1);
            return true;
        }
        this.handleMenuAction(menuItem.getItemId());
        return true;
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        final String logTag = this.logTag;
        AppLog.debug(logTag, "onPause", true);
        // Releases what onResume acquired: wake lock, sensor listener, foreground count and the
        // GPS activation check. Each service call is skipped while gpsService is null.
        if (this.gpsService != null) {
            this.gpsService.releaseWakeLockAndOrient(null);
        }
        this.sensorManager.unregisterListener(this);
        AppUtils.decreaseForegroundCounter();
        if (this.gpsService != null) {
            this.gpsService.checkDeactivateGps();
        }
        // In the alternate binding mode the activity drops its refresh callbacks and unbinds on
        // every pause, and gpsService is cleared so no calls reach it until the next bind.
        if (Prefs2.prefs_alt_service_bind) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.refreshRunnable);
            }
            this.bindingActive = false;
            if (this.serviceBound) {
                if (Prefs2.prefs_alt_service_bind) {
                    this.gpsService = null;
                }
                GPSService.onClientDisconnected(logTag);
                this.unbindService(this.serviceConnection);
                this.serviceBound = false;
            }
        }
    }
    
    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        return true;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        AppLog.debug(this.logTag, "onResume", true);
        // In the alternate mode the service is started and bound on every resume. gpsService is
        // still the value from before this call, so the service calls below run only if it is
        // already set.
        if (Prefs2.prefs_alt_service_bind) {
            AppUtils.startLocationService(this, this.serviceIntent = new Intent(this, GPSService.class));
            this.bindService(this.serviceIntent, this.serviceConnection, 1);
            this.serviceBound = true;
        }
        if (this.gpsService != null) {
            this.gpsService.acquireWakeLock();
        }
        // Mask 1 is SensorManager.SENSOR_ORIENTATION for this listener interface, so
        // onSensorChanged gets heading values until onPause unregisters.
        this.sensorManager.registerListener(this, 1);
        AppUtils.increaseForegroundCounter();
        if (this.gpsService != null) {
            this.gpsService.checkActivateGpsDefault();
        }
    }
    
    @Override
    public final void onSensorChanged(final int sensor, final float[] values) {
        // Use the first value unless it is NaN, then fall back to the fourth one
        if (!Float.isNaN(values[0])) {
            // Values that round to 0 at four decimals leave the azimuth unchanged. For example
            // 0.00004 gives round(0.4) = 0 and is ignored, while 123.45678 gives 123.4568 and is
            // stored unrounded.
            if (Math.round(values[0] * 10000.0) / 10000.0 != 0.0) {
                AppUtils.azimuth = values[0];
            }
        }
        else if (values.length > 3 && Math.round(values[3] * 10000.0) / 10000.0 != 0.0) {
            AppUtils.azimuth = values[3];
        }
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        AppLog.debug(this.logTag, "onStart", true);
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        AppLog.debug(this.logTag, "onStop", true);
    }
    
    @Override
    public final void onTabChanged(final String tabId) {
        // Neither tab needs extra work when selected; both known ids end without side effects.
        if (tabId.equals("Layer")) {
            return;
        }
        tabId.equals("POI");
    }
}

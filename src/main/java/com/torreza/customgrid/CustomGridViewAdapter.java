/*
 * Builds the rows of an info grid list and fills seven switchable info panels with track,
 * position, address, elevation and map-size data. getView inflates or reuses a row, shows the 1-,
 * 2- or 3-column table row or the panel row depending on the item, and wires click and long-click
 * listeners for each cell; a "Panel" item switches panelMode on and calls updatePanel. updatePanel
 * reads shared state from the GPSService, the MapManager and static AppUtils fields, shows the one
 * panel chosen by AppUtils.resultCode, and queues address and elevation lookups on a single
 * background thread. Those lookups are guarded per pane by atomic pending flags, and their last
 * results live in this adapter's volatile text fields and the static elevation cache. setServices
 * must supply the service and map manager before updatePanel does any work beyond switching
 * panels.
 */
package com.torreza.customgrid;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.Rose;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AddressLookupTask;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.BackgroundThreadFactory;
import unnamed.ElevationTask;
import unnamed.ErrorFactory;
import unnamed.GeoPoint2;
import unnamed.GeocodeResult;
import unnamed.GridItemClickListener;
import unnamed.RowTwoClickListener;
import unnamed.RowTwoColClickListener;
import unnamed.GridItemLongClickListener;
import unnamed.RowThreeColLongClickListener;
import unnamed.GridLongClickListener;
import unnamed.MapManager;
import unnamed.ActionClickListener;
import unnamed.PanelHolder;
import unnamed.PanelLongClickListener;
import unnamed.RowThreeClickListener;
import unnamed.RowThreeColClickListener;
import unnamed.RowThreeThirdClickListener;
import unnamed.RowThreeThirdLongClickListener;
import unnamed.RowTwoColLongClickListener;
import unnamed.RowTwoLongClickListener;

/**
 * Adapter for the info grid panel list.
 *
 * Manages GrItem rows (1-column, 2-col, 3-col), panel content (track info /
 * positions / address / elevation), and a background executor for
 * reverse-geocoding and elevation lookups.
 */
public final class CustomGridViewAdapter extends ArrayAdapter {

    // =========================================================================
    // Constants
    // =========================================================================

    public static final ExecutorService EXECUTOR =
            Executors.newSingleThreadExecutor(new BackgroundThreadFactory());

    /** Elevation cache keyed by "lon_lat" rounded to ~100 m precision. */
    public static final ConcurrentHashMap<String, Double> ELEVATION_CACHE = new ConcurrentHashMap<>();



    // =========================================================================
    // Fields
    // =========================================================================

    public final GPS     activity;
    /**
     * Row layout inflated in getView whenever the list supplies no view to reuse.
     */
    public final int     layoutResId;
    /**
     * Same list that is passed to the ArrayAdapter constructor; getView casts the element at each
     * position to GrItem, so every element must be a GrItem.
     */
    public ArrayList     items            = new ArrayList();

    public GridClickHandler                     listener;
    /**
     * Supplied by setServices; while it is null, updatePanel stops right after choosing which
     * panel is visible.
     */
    public  MapManager mapManager;
    /**
     * Read on every updatePanel pass once mapManager is set, without a null check first, so it
     * must be non-null by then.
     */
    public GPSService gpsService;
    
    /**
     * Stays false until getView renders an item whose action is "Panel"; updatePanel returns at
     * once while it is false, and nothing in this adapter sets it back to false.
     */
    public boolean panelMode = false;

    /** Cache handed to the nearest-point lookup. */
    public final ConcurrentHashMap addressCache;
    	
    /**
     * Holder refreshed by refreshPanels; nothing happens there while it is null.
     */
    public PanelHolder   panels;

    /** Drawables used for the status icon (logging vs not logging). */
    public   Drawable      movingIcon;
    /**
     * updatePanel shows movingIcon while gpsService.startDate is set and stoppedIcon otherwise.
     */
    public   Drawable      stoppedIcon;

    // Caches passed to the GrItem label and value lookups.
    
    public final ConcurrentHashMap<String, String> labelTexts = new ConcurrentHashMap<String, String>();    
    /**
     * Handed to every getLblVal, getLblVal2 and getLblVal3 call in getView, just as labelTexts is
     * handed to the label getters.
     */
    public final ConcurrentHashMap valueTexts = new ConcurrentHashMap();

    /** Index of the next track point to replay on the map; -1 when idle. */
    public int panelIndex    = -1;
    /**
     * Value of AppUtils.resultCode seen by the previous updatePanel pass that got past the map
     * manager check; a change resets the remembered lookup coordinates.
     */
    public int lastPanelIndex = -1;

    /** Last-read formatted address per pane; shown while new lookup is in-flight. */
    public volatile String addressText;
    /**
     * Both texts start empty, get an ellipsis appended in updatePanel while the matching address
     * lookup is pending, and are cleared when their pane has no position.
     */
    public volatile String addressText2;
    /** Per-pane elevation state: 0 = current location, 1 = cursor. pending guards one task at a time. */
    public final AtomicBoolean[]   elevationPending;
    /**
     * Last formatted elevation per pane, empty at first; getElevationText returns it with an
     * ellipsis while a new lookup may be running.
     */
    public final String[]          elevationText;
    /** Per-pane address lookup guard: index 0 = current location, index 1 = cursor. */
    public final AtomicBoolean[]   addressPending;
    /**
     * Coordinates of the last submitted address lookup for pane 0 and pane 1; compared at four
     * decimals so a new lookup starts only after the position has moved.
     */
    public double lastLatitude, lastLongitude, lastLatitude2, lastLongitude2;

    // =========================================================================
    // Constructor
    // =========================================================================

    /**
     * @param activity
     * @param layoutResourceId
     * @param data             initial list of GrItem objects
     */
    public CustomGridViewAdapter(GPS activity, int layoutResourceId, ArrayList data) {
        // The superclass and the items field share the same list, so changes to data are seen by
        // both.
        super(activity, layoutResourceId, data);
        new Handler();
        // Starts empty and is passed to AppUtils.nearestPoint for the cursor pane.
        this.addressCache = new ConcurrentHashMap();
        this.addressText = "";
        this.addressText2 = "";
        // Each array holds two entries, index 0 for the current location pane and index 1 for the
        // map cursor pane; every flag starts false so the first updatePanel pass can submit
        // lookups.
        this.elevationPending = new AtomicBoolean[]{ new AtomicBoolean(false), new AtomicBoolean(false) };
        this.elevationText = new String[]{ "", "" };
        this.addressPending = new AtomicBoolean[]{ new AtomicBoolean(false), new AtomicBoolean(false) };
        this.layoutResId    = layoutResourceId;
        this.activity= activity;
        this.items  = data;
        
    }

    // =========================================================================
    // Static helpers (usable from GrItem inner subclasses)
    // =========================================================================

    /**
     * Geocodes the given coordinates and returns a result string:
     *   - address result : first address line(s), or the place name if they are empty
     *   - other results  : "Place [sunrise / sunset]", or "No city nearby..."
     *
     * @param gpsService service that performs the lookup
     * @param latitude  decimal degrees
     * @param longitude decimal degrees
     * @return formatted location name
     */
    public static String getLocationName(GPSService gpsService, double latitude, double longitude) {
        // The lookup point is built with zero altitude; only latitude and longitude reach the
        // geocoder and the sun time calculations.
        final GeoPoint2 p = new GeoPoint2(latitude, longitude, 0.0);
        final GeocodeResult info = gpsService.lookupAddress(p);
        if (info != null) {
            // Result type 3 carries an android Address; other types fall through to the place name
            // with sun times.
            if (info.type == 3) {
                final String line2 = info.address.getAddressLine(1);
                final String locationName = (line2 == null)
                        ? info.address.getAddressLine(0)
                        : info.address.getAddressLine(0) + ", " + info.address.getAddressLine(1);
                // An empty or null combined address falls back to the place name; if that is null
                // too, the null or empty address text is returned as it is.
                if ((locationName == null || locationName.equalsIgnoreCase("")) && info.name != null) {
                    return info.name;
                }
                return locationName;
            }
            // Non-address results need a country name other than "Unknown" in any letter case;
            // otherwise the method ends with the no-city text.
            if (info.countryName != null && !info.countryName.equalsIgnoreCase("Unknown")) {
                String sunrise = "";
                String sunset;
                // Both times are computed for today in the result's own time zone, so they read as
                // local times at the looked-up place.
                try {
                    final String rise = AppUtils.formatTime(
                            ErrorFactory.sunriseTime(p.latitude, p.longitude,
                                    new Date(), TimeZone.getTimeZone(info.timeZoneId)), info.timeZoneId, true);
                    sunset = AppUtils.formatTime(
                            ErrorFactory.sunsetTime(p.latitude, p.longitude,
                                    new Date(), TimeZone.getTimeZone(info.timeZoneId)),  info.timeZoneId, true);
                    // sunrise is assigned only after sunset has also succeeded, so any exception
                    // leaves both empty and the text becomes the place name followed by "[ / ]".
                    sunrise = rise;
                } catch (Exception e) {
                    sunset = "";
                }
                // The place name is followed by the bracketed sunrise and sunset texts separated
                // by a slash.
                return info.name + " [" + sunrise + " / " + sunset + "]";
            }
        }
        // Reached for a null result and for a non-address result without a usable country name.
        return "No city nearby...";
    }

    /** Calls forceLayout() on a view and all of its descendants. */
    public static void forceLayoutTree(View v) {
        // Marks this view for a new layout pass, then recurses depth first into each child so the
        // whole subtree is remeasured; getView calls this on every row it returns.
        v.forceLayout();
        if (v instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                forceLayoutTree(vg.getChildAt(i));
            }
        }
    }

    /** Replaces missing, long or multi-line text with "--". */
    public static void resetIfMultiline(TextView tv) {
        final CharSequence t = tv.getText();
        // Text is kept only when it is non-null, at most 8 characters long and on one line: "12
        // km" stays, while null, "123456789" or "N 12\nE 3" become "--".
        if (t != null && t.length() <= 8 && t.toString().indexOf('\n') < 0) {
            return;
        }
        tv.setText("--");
    }

    /** Round a double to 4 decimal places for comparing coordinates. */
    public static float roundTo4(double val) {
        final int decimalPlaces = 4;
        // Scale factor 10^4, that is 10000.
        final float p = (float) Math.pow(10, decimalPlaces);
        // For 12.345678 the product 123456.78 rounds to 123457, which divided by 10000 gives
        // 12.3457 as a float; updatePanel compares coordinates through this so changes below the
        // fourth decimal start no new address lookup.
        return Math.round(val * p) / p;
    }

    /**
     * Returns a display string for the elevation at the given point for pane idx (0 or 1),
     * answering from ELEVATION_CACHE when possible and otherwise submitting an ElevationTask only
     * if none is pending for that pane, then returning the last known text with an ellipsis. A
     * cached NaN is shown as "n/a (ele)".
     */
    public final String getElevationText(final int idx, final double latitude, final double longitude) {
        // Both coordinates are rounded to three decimals, longitude first: longitude 13.40495 and
        // latitude 52.52 give the key "13.405_52.52".
        final String cacheKey = (double) Math.round(longitude * 1000) / 1000 + "_" + (double) Math.round(latitude * 1000) / 1000;
        final Double cached = ELEVATION_CACHE.get(cacheKey);
        if (cached != null) {
            // Refreshes the pane's remembered text from the cache, so later calls that miss the
            // cache fall back to this value.
            elevationText[idx] = cached.isNaN() ? "n/a (ele)" : (AppUtils.formatDistance2(cached) + " (ele)");
            return elevationText[idx];
        }
        // compareAndSet lets only the first caller per pane submit a task; this method never sets
        // the flag back to false, so while it stays set later calls only read the cache or the
        // remembered text.
        if (elevationPending[idx].compareAndSet(false, true)) {
            EXECUTOR.execute(new ElevationTask(this, latitude, longitude, cacheKey, idx));             
        }
        // With nothing known yet, or a previous "n/a" result, the answer is just an ellipsis with
        // "(ele)"; otherwise the old value is kept and an ellipsis is appended to show that a
        // refresh is in progress.
        return (elevationText[idx].equals("") || elevationText[idx].startsWith("n/a"))
                ? "\u2026 (ele)"
                : elevationText[idx] + " \u2026";
    }

    // =========================================================================
    // Panel views initialiser
    // =========================================================================

    /** Inflates the panel layouts and looks up their views for one holder. */
    public final void initPanelViews(final PanelHolder holder) {
        // Each of the seven panel layouts is inflated without a parent; getView adds all of them
        // to the row's panel container afterwards.
        holder.panel1 = activity.getLayoutInflater()  .inflate(R.layout.transparentpanel_1_track_info, null);
        holder.panel2 = activity.getLayoutInflater()  .inflate(R.layout.transparentpanel_2_latlon, null);
        holder.panel3 = activity.getLayoutInflater()  .inflate(R.layout.transparentpanel_3_utm, null);
        holder.panel4 = activity.getLayoutInflater()  .inflate(R.layout.transparentpanel_4_headto, null);
        holder.panel5 = activity.getLayoutInflater()  .inflate(R.layout.transparentpanel_5_address, null);
        holder.panel6= activity.getLayoutInflater()  .inflate(R.layout.transparentpanel_6_alti_elev, null);
        holder.panel7= activity.getLayoutInflater()  .inflate(R.layout.transparentpanel_7_mapdim, null);

        // Panel 1 holds the track info views; fields ending in 1, 2 and 3 are three columns of the
        // same quantities, filled in updatePanel.
        holder.icon     = (ImageView)  holder.panel1.findViewById(R.id.icon);
        holder.size1    = (TextView)   holder.panel1.findViewById(R.id.text_size);
        holder.duration1 = (TextView)  holder.panel1.findViewById(R.id.text_duration);
        holder.length1  = (TextView)   holder.panel1.findViewById(R.id.text_length);
        holder.speed1   = (TextView)   holder.panel1.findViewById(R.id.text_speed);
        // Panels 2 and 3 get a first set of views for the current location here and a second set
        // for the map cursor below.
        holder.lat1     = (TextView)   holder.panel2.findViewById(R.id.text_lat);
        holder.lon1     = (TextView)   holder.panel2.findViewById(R.id.text_lon);
        holder.utm1     = (TextView)   holder.panel3.findViewById(R.id.text_utm);

        holder.size2    = (TextView)   holder.panel1.findViewById(R.id.text_size2);
        holder.duration2 = (TextView)  holder.panel1.findViewById(R.id.text_duration2);
        holder.length2  = (TextView)   holder.panel1.findViewById(R.id.text_length2);
        holder.speed2   = (TextView)   holder.panel1.findViewById(R.id.text_speed2);

        holder.size3    = (TextView)   holder.panel1.findViewById(R.id.text_size3);
        holder.duration3 = (TextView)  holder.panel1.findViewById(R.id.text_duration3);
        holder.length3  = (TextView)   holder.panel1.findViewById(R.id.text_length3);
        holder.speed3   = (TextView)   holder.panel1.findViewById(R.id.text_speed3);

        // Second set: the map cursor pane.
        holder.lat2     = (TextView)   holder.panel2.findViewById(R.id.text_lat2);
        holder.lon2     = (TextView)   holder.panel2.findViewById(R.id.text_lon2);
        holder.utm2     = (TextView)   holder.panel3.findViewById(R.id.text_utm2);
        
        // Panel 4 shows distances to the point of interest in dist1 and to the map cursor in
        // dist2.
        holder.dist1    = (TextView)   holder.panel4.findViewById(R.id.text_dist);
        holder.dist2    = (TextView)   holder.panel4.findViewById(R.id.text_dist2);

        // Each rose is given its own mode value, 1 for the first and 2 for the second; updatePanel
        // afterwards only invalidates them.
        holder.bearingRose1   = (Rose) holder.panel4.findViewById(R.id.icond);
        holder.bearingRose1.mode = 1;
        holder.bearingRose2   = (Rose) holder.panel4.findViewById(R.id.icond2);
        holder.bearingRose2.mode = 2;

        holder.address1 = (TextView) holder.panel5.findViewById(R.id.text_a);
        holder.address2 = (TextView) holder.panel5.findViewById(R.id.text_a2);

        // Panel 6 pairs the altitude and elevation texts of the current location with those of the
        // cursor.
        holder.alt1 = (TextView) holder.panel6.findViewById(R.id.text_alt);
        holder.alt2 = (TextView) holder.panel6.findViewById(R.id.text_alt2);
        holder.ele1 = (TextView) holder.panel6.findViewById(R.id.text_ele);
        holder.ele2 = (TextView) holder.panel6.findViewById(R.id.text_ele2);

        // Panel 7 shows the map size, metric in dim1 and imperial in dim2.
        holder.dim1 = (TextView) holder.panel7.findViewById(R.id.text_dim);
        holder.dim2 = (TextView) holder.panel7.findViewById(R.id.text_dim2);
    }

    // =========================================================================
    // Panel update
    // =========================================================================

    /**
     * Refreshes panel views for one holder.
     */
    public final void updatePanel(final PanelHolder holder) {
        // Nothing is done until a Panel item has been rendered by getView.
        if (!panelMode) return;

        AppLog.debug("UpdateView", "UpdateView: " + AppUtils.resultCode);
        // All panels are hidden first, so at most one is visible after the switch.
        holder.panel1.setVisibility(View.GONE);
        holder.panel2.setVisibility(View.GONE);
        holder.panel3.setVisibility(View.GONE);
        holder.panel4.setVisibility(View.GONE);
        holder.panel5.setVisibility(View.GONE);
        holder.panel6.setVisibility(View.GONE);
        holder.panel7.setVisibility(View.GONE);
        // resultCode 0 to 6 selects panel 1 to 7, for example 4 shows the address panel; any other
        // value leaves every panel hidden.
        switch(AppUtils.resultCode)
        {
        	case 0:
        		holder.panel1.setVisibility(View.VISIBLE);
        		holder.panel1.getHeight();
        		break;
        	case 1:
        		holder.panel2.setVisibility(View.VISIBLE);
        		holder.panel2.getHeight();
        		break;
        	case 2:
        		holder.panel3.setVisibility(View.VISIBLE);
        		holder.panel3.getHeight();
        		break;
        	case 3:
        		holder.panel4.setVisibility(View.VISIBLE);
        		holder.panel4.getHeight();
        		break;
        	case 4:
        		holder.panel5.setVisibility(View.VISIBLE);
        		holder.panel5.getHeight();
        		break;
        	case 5:
        		holder.panel6.setVisibility(View.VISIBLE);
        		holder.panel6.getHeight();
        		break;
        	case 6:
        		holder.panel7.setVisibility(View.VISIBLE);
        		holder.panel7.getHeight();
        		break;
        	
        }
       
        if(!panelMode)return;
        // Reset the remembered lookup coordinates when another panel is shown.

       
        if(this.mapManager == null)   return;
        // Runs only with a map manager; switching to another panel forgets the last lookup
        // coordinates so the newly shown panel starts fresh lookups.
        if(AppUtils.resultCode!= lastPanelIndex) {
        	lastPanelIndex = AppUtils.resultCode; 
        	// Zero is written to all four; any position with a latitude or longitude that rounds
        	// to a non-zero value then counts as moved.
        	this.lastLatitude = this.lastLongitude= this.lastLatitude2 = this.lastLongitude2= 000000000000;
        	
        }

        // Track replay: when the map is not live and panelIndex points into currentPath, each
        // updatePanel pass moves the map to the next stored point.
        if (!this.mapManager.isLive && panelIndex != -1 && this.mapManager.currentPath != null) {
        	
        	float bearing = 0;
        	// The bearing is taken from the previous point to the current one, so the point at
        	// index 0 keeps bearing 0.
        	if(this.panelIndex > 0)
        	    bearing =(float) AppUtils.bearingBetweenPoints(((GeoPoint2) this.mapManager.currentPath.get(this.panelIndex-1)).getPosition(), ((GeoPoint2) this.mapManager.currentPath.get(this.panelIndex)).getPosition());
            if(this.panelIndex <= this.mapManager.currentPath.size())
              this.mapManager.goToPosition(((GeoPoint2) this.mapManager.currentPath.get(panelIndex)).toLocation(), true, 1, bearing, 0F);
            // After moving, panelIndex advances; with a path of 3 points the passes show indices
            // 0, 1 and 2, then panelIndex becomes -1 and replay stops.
            if (++panelIndex >= this.mapManager.currentPath.size()) {
                panelIndex = -1;
            }
        }

        // From here on the service is read without a null check, so setServices must have supplied
        // it.
        final GPSService gpsService = this.gpsService;
        final Date startDate = gpsService.startDate;

        //Panel 1: Track Info
        if (startDate != null) {
            // Logging in progress: live duration, distance and speed from the service, plus the
            // current log, KML and GPX sizes.
            holder.icon.setImageDrawable(movingIcon);
            holder.duration1.setText(gpsService.getLogDuration());
            holder.duration2.setText("");
            holder.duration3.setText("");
            // Metric text goes in the first column and imperial in the second; the third column is
            // cleared.
            holder.length1.setText(AppUtils.formatDistanceAuto(gpsService.distanceMeters));
            holder.length2.setText(AppUtils.formatDistanceImperial(gpsService.distanceMeters));
            holder.length3.setText("");
            holder.speed1.setText(AppUtils.formatSpeedKmh(gpsService.currentSpeedKmh(0)));
            holder.speed2.setText(AppUtils.formatMph(gpsService.currentSpeedKmh(0)));
            holder.speed3.setText("");
            
            holder.size1.setText(AppUtils.formatBytes("0 B", gpsService.logSize));
            
            holder.size2.setText(AppUtils.formatBytes("0 B", gpsService.kmlWriter.fileLength));
            
            holder.size3.setText(AppUtils.formatBytes("0 B", gpsService.gpxWriter.fileLength));
        } else {
            // Not logging: the values of the last finished track and the sizes of its files are
            // shown instead.
            holder.icon.setImageDrawable(stoppedIcon);
            holder.size1.setText(AppUtils.formatBytes( "0 B", gpsService.txtFileSize));
            holder.size2.setText(AppUtils.formatBytes("0 B", gpsService.kmlFileSize));
            holder.size3.setText(AppUtils.formatBytes("0 B", gpsService.gpxFileSize));
            holder.duration1.setText(gpsService.duration);
            holder.duration2.setText("");
            holder.duration3.setText("");
            holder.length1.setText(AppUtils.formatDistanceAuto(gpsService.lastTrackLength));
            holder.length2.setText(AppUtils.formatDistanceImperial(gpsService.lastTrackLength));
            holder.length3.setText("");
            holder.speed1.setText(AppUtils.formatSpeedKmh(gpsService.lastTrackSpeed));
            holder.speed2.setText(AppUtils.formatMph(gpsService.lastTrackSpeed));
            holder.speed3.setText("");
        }
        
        //Panel 5: Address
        String address = addressText;
        // While a lookup for the pane is queued, the old address stays visible with an ellipsis,
        // for example "Main St 1 …", or just "…" when nothing is known yet.
        if (addressPending[0].get()) {
            address = (address != null && !address.equals("")) ? address.concat(" \u2026") : "\u2026";
        }
        holder.address1.setText(address);
        String address2 = addressText2;
        if (addressPending[1].get()) {
            address2 = (address2 != null && !address2.equals("")) ? address2.concat(" \u2026") : "\u2026";
        }
        holder.address2.setText(address2);

        // Panels 2/3/4/6: current Android GPS location
        final Location loc = AppUtils.resolveLastLocation(null, false);
        // The current location pane is filled only when AppUtils.resolveLastLocation returns a
        // fix; otherwise its views are emptied below.
        if (loc != null) {
            final double la = loc.getLatitude();
            final double lo = loc.getLongitude();
            // The same latitude and longitude pair is formatted twice, with formatCoordinate modes
            // 1 and 2, into the latitude and longitude views.
            holder.lat1.setText(AppUtils.formatCoordinate(1, la, lo));
            holder.lon1.setText(AppUtils.formatCoordinate(2, la, lo));
            holder.alt1.setText(AppUtils.formatDistance2(loc.getAltitude())+" (alt)");
            holder.utm1.setText(AppUtils.formatCoordinates(la, lo));
            // Elevation is requested only while panel 6 (resultCode 5) is shown, so other panels
            // start no elevation tasks.
            if(AppUtils.resultCode == 5)
               holder.ele1.setText(getElevationText(0, la, lo));
            final GeoPoint2 poi    = AppUtils.poiPoint;
            if ( poi != null) {
                  	
              	// Distance in metres from the current fix to the point of interest, shown in
              	// metric and imperial units separated by three spaces.
              	double distance = AppUtils.distanceBetween(la, lo, poi.latitude, poi.longitude, "meter");
                String poiText = activity.getString(R.string.dist_to_poi_) +
                        AppUtils.formatDistanceAuto(distance) + "   " +  AppUtils.formatDistanceImperial(distance);
                holder.dist1.setText(poiText);
            } else {
                holder.dist1.setText(R.string.dist_to_poi_na);
            }
            final GeoPoint2 cursor = AppUtils.currentPoint;
            // Same pattern for the distance from the current fix to the map cursor.
            if(cursor  != null) {	
              	double distance = AppUtils.distanceBetween(la, lo, cursor.latitude, cursor.longitude, "meter");
                String cursorText = activity.getString(R.string.dist_to_cursor_) +
                        AppUtils.formatDistanceAuto(distance) + "   " +  AppUtils.formatDistanceImperial(distance);
                holder.dist2.setText(cursorText);

            }else {
                holder.dist2.setText(R.string.dist_to_cursor_na);
            }
            
            
            // Address lookups run only while panel 5 (resultCode 4) is shown and the fix differs
            // from the last submitted one at four decimals.
            if (AppUtils.resultCode == 4 && (roundTo4(la) != roundTo4(this.lastLatitude) || roundTo4(lo) != roundTo4(this.lastLongitude))) {
               // compareAndSet keeps at most one queued address task per pane.
               if (gpsService != null && addressPending[0].compareAndSet(false, true)) {
            	  
                    EXECUTOR.execute(new AddressLookupTask(this, gpsService, la, lo, 0));
                    // The coordinates are remembered only when a task was actually submitted, so a
                    // position skipped while a lookup is busy is tried again on a later pass.
                    this.lastLatitude = la;
                     this.lastLongitude = lo;
                }
            }
        } else {
            // No fix: every current location view is blanked, both distance texts show their
            // not-available strings and the stored address is dropped.
            holder.lat1.setText("");
            holder.lon1.setText("");
            holder.alt1.setText("");
            holder.ele1.setText("");
            holder.utm1.setText("");
            holder.dist1.setText(R.string.dist_to_poi_na);
            holder.dist2.setText(R.string.dist_to_cursor_na);
            holder.address1.setText("");
            addressText = "";
        }
        
        // Panel 7: map dimensions
        
        final int[] sz = new int[]{0,0};
		// Map pixel size is read from the map view's parent when that parent is a View; any
		// exception is logged and the size stays 0 * 0.
		try {
		    View mapContainer = this.mapManager.activity.findViewById(this.mapManager.mapViewId);
	        if (mapContainer != null && mapContainer.getParent() instanceof View) {
	            mapContainer = (View) mapContainer.getParent();
	        }
	        if (mapContainer != null) {
	            sz[0] = mapContainer.getWidth();
	            sz[1] = mapContainer.getHeight();
	        }
		} catch(Exception mapExc) {
		            AppLog.error("MapManager", "getMapSizePx", mapExc);
		}
        // For a 1080 by 1500 pixel container the suffix reads " - 1080 * 1500 px".
        final String sz0 = " - " + sz[0] + " * " + sz[1] + " px";
        // Metric and imperial lines list mapHeightMeters before mapWidthMeters, then the pixel
        // width and height suffix.
        holder.dim1.setText("Map: " + AppUtils.formatDistanceAuto(AppUtils.mapHeightMeters) + " * " + AppUtils.formatDistanceAuto(AppUtils.mapWidthMeters)  + sz0);
        holder.dim2.setText("Map: " + AppUtils.formatDistanceImperial(AppUtils.mapHeightMeters) + " * " + AppUtils.formatDistanceImperial(AppUtils.mapWidthMeters) + sz0);
        
        
        // Panels 2/3/5/6: map cursor position
        final GeoPoint2 target = AppUtils.currentPoint;
        // Cursor pane: filled from AppUtils.currentPoint when one is set.
        final Location gp = target != null ? target.toLocation() : null;
        if (gp != null) {
            final double lat       = gp.getLatitude();
            final double lon       = gp.getLongitude();
            // nearestPoint gets the service, the address cache and whether the map is live; its
            // result supplies the altitude below when it is non-null.
            final GeoPoint2 npt = AppUtils.nearestPoint(gpsService, this.addressCache, this.mapManager.isLive, lat, lon);
            holder.lat2.setText(AppUtils.formatCoordinate(1, lat, lon));
            holder.lon2.setText(AppUtils.formatCoordinate(2, lat, lon));
            // Without a nearest point the cursor location's own altitude is shown.
            holder.alt2.setText(npt != null ? AppUtils.formatDistance2(npt.altitude)+" (alt)" : AppUtils.formatDistance2(gp.getAltitude())+" (alt)");
            holder.utm2.setText(AppUtils.formatCoordinates(lat, lon));
            if(AppUtils.resultCode == 5)
                holder.ele2.setText(getElevationText(1, lat, lon));
            // Same rule as for the current location pane, using pane index 1 and its own
            // remembered coordinates.
            if (AppUtils.resultCode == 4 && (roundTo4(lat) != roundTo4(this.lastLatitude2) || roundTo4(lon) != roundTo4(this.lastLongitude2))) {
               if (gpsService != null && addressPending[1].compareAndSet(false, true)) {
                  
                    EXECUTOR.execute(new AddressLookupTask(this, gpsService, lat, lon, 1));
                    this.lastLatitude2 = lat;
                     this.lastLongitude2 = lon;
                }
            }
        } else {
            // No cursor: the cursor views are blanked and the stored cursor address is dropped.
            holder.lat2.setText("");
            holder.lon2.setText("");
            holder.alt2.setText("");
            holder.ele2.setText("");
            holder.utm2.setText("");
            holder.address2.setText("");
            addressText2 = "";
        }

        // Redraw the bearing roses of panel 4.
        try {
            // Both roses are redrawn on every pass; an exception here is logged rather than thrown
            // to the caller.
            final Rose r1 = holder.bearingRose1;
            if (r1 != null) r1.invalidate();
            final Rose r2 = holder.bearingRose2;
            if (r2 != null) r2.invalidate();
        } catch (Exception exc) {
            AppLog.error("CustomGridViewAdapter", "Error while icon_bear.invalidate", exc);
        }
    }


    @Override
    public final View getView(final int position, View convertView, ViewGroup parent){
        PanelHolder holder = null;
        // Each position is rendered from its GrItem; the cast fails for any other element type.
        final GrItem ccg = (GrItem) this.items.get(position);

        // A new row is built only when the list has none to reuse; recycled rows reuse the holder
        // stored in their tag and skip all inflation.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
            holder            = new PanelHolder();
            holder.titleView  = (TextView)  convertView.findViewById(R.id.item_text);
            holder.textView  = (TextView)   convertView.findViewById(R.id.item_text2);
            holder.imageView = (ImageView)  convertView.findViewById(R.id.item_image);
            // Panels are hosted in the layout_1_1 layout found inside the panel table row.
            holder.panelContainer = (LinearLayout) ((TableRow) convertView.findViewById(R.id.tableRow_1panel)).findViewById(R.id.layout_1_1);
            holder.panelContainer.setClickable(true);
            initPanelViews(holder);
            // Panel 1 is added and shown first; the other six are hidden before being added, and
            // updatePanel later picks the visible one.
            holder.panelContainer.addView(holder.panel1);
            holder.panel1.setVisibility(View.VISIBLE);
            holder.panel2.setVisibility(View.GONE);
            holder.panel3.setVisibility(View.GONE);
            holder.panel4.setVisibility(View.GONE);
            holder.panel5.setVisibility(View.GONE);
            holder.panel6.setVisibility(View.GONE);
            holder.panel7.setVisibility(View.GONE);
           
            holder.panelContainer.addView(holder.panel2);
            holder.panelContainer.addView(holder.panel3);
            holder.panelContainer.addView(holder.panel4);
            holder.panelContainer.addView(holder.panel5);
            holder.panelContainer.addView(holder.panel6);
            holder.panelContainer.addView(holder.panel7);
            // Storing the holder as the tag lets a recycled row reach its panels without another
            // lookup.
            convertView.setTag(holder);
        } else {
            holder = (PanelHolder) convertView.getTag();
        }
        
        
        TableRow tr1 = (TableRow) convertView.findViewById(R.id.tableRow_1col);

        // The one-column row is shown for a one-column item that is not a Panel item.
        if (ccg.cols == 1 && !ccg.action.equalsIgnoreCase("Panel")) {
            tr1.setVisibility(View.VISIBLE);
        } else {
            tr1.setVisibility(View.GONE);
        }

        tr1 = (TableRow) convertView.findViewById(R.id.tableRow_1panel);
        LinearLayout tmp = (LinearLayout) tr1.findViewById(R.id.layout_1_1);
        // A Panel item gets the panel click listeners, switches panelMode on and refreshes its
        // holder right away.
        if (ccg.action.equalsIgnoreCase("Panel")) {
            tr1 = (TableRow) convertView.findViewById(R.id.tableRow_1panel);
            tmp = (LinearLayout) tr1.findViewById(R.id.layout_1_1);
            holder.panelContainer.setOnClickListener(new ActionClickListener(0, this, holder));
            holder.panelContainer.setOnLongClickListener(new PanelLongClickListener(this, position, 0));
            this.panelMode = true;
            ((CustomGridViewAdapter) this).updatePanel(holder);
            tr1.setVisibility(View.VISIBLE);
        } else {
            tr1.setVisibility(View.GONE);
        }

        // Two- and three-column rows are shown only when cols matches exactly, independent of the
        // Panel check above.
        tr1 = (TableRow) convertView.findViewById(R.id.tableRow_2col);
        if (ccg.cols == 2) {
            tr1.setVisibility(View.VISIBLE);
        } else {
            tr1.setVisibility(View.GONE);
        }

        tr1 = (TableRow) convertView.findViewById(R.id.tableRow_3col);
        if (ccg.cols == 3) {
            tr1.setVisibility(View.VISIBLE);
        } else {
            tr1.setVisibility(View.GONE);
        }
        tmp = (LinearLayout) convertView.findViewById(R.id.layout_1_1);
        // Even positions get the light clickable background and odd ones the dark one, so rows
        // alternate; the same rule is applied to each of the six cells.
        if (position % 2 == 0) {
            tmp.setBackgroundResource(AppUtils.getListClickableIcon());
        } else {
            tmp.setBackgroundResource(AppUtils.getListClickableDarkIcon());
        }
        // Every cell gets its own click and long-click listener built with this adapter and the
        // row position, whether or not its row is visible.
        tmp.setOnClickListener(new GridItemClickListener(this, position));
        tmp.setOnLongClickListener(new GridItemLongClickListener(this, position));
        tmp = (LinearLayout) convertView.findViewById(R.id.layout_2_1);
        if (position % 2 == 0) {
            tmp.setBackgroundResource(AppUtils.getListClickableIcon());
        } else {
            tmp.setBackgroundResource(AppUtils.getListClickableDarkIcon());
        }
        tmp.setOnClickListener(new RowTwoClickListener(this, position));
        tmp.setOnLongClickListener(new RowTwoLongClickListener(this, position));
        tmp = (LinearLayout) convertView.findViewById(R.id.layout_2_2);
        if (position % 2 == 0) {
            tmp.setBackgroundResource(AppUtils.getListClickableIcon());
        } else {
            tmp.setBackgroundResource(AppUtils.getListClickableDarkIcon());
        }
        tmp.setOnClickListener(new RowTwoColClickListener(this, position));
        tmp.setOnLongClickListener(new RowTwoColLongClickListener(this, position));
        tmp = (LinearLayout) convertView.findViewById(R.id.layout_3_1);
        if (position % 2 == 0) {
            tmp.setBackgroundResource(AppUtils.getListClickableIcon());
        } else {
            tmp.setBackgroundResource(AppUtils.getListClickableDarkIcon());
        }
        tmp.setOnClickListener(new RowThreeClickListener(this, position));
        tmp.setOnLongClickListener(new GridLongClickListener(this, position));
        tmp = (LinearLayout) convertView.findViewById(R.id.layout_3_2);
        if (position % 2 == 0) {
            tmp.setBackgroundResource(AppUtils.getListClickableIcon());
        } else {
            tmp.setBackgroundResource(AppUtils.getListClickableDarkIcon());
        }
        tmp.setOnClickListener(new RowThreeColClickListener(this, position));
        tmp.setOnLongClickListener(new RowThreeColLongClickListener(this, position));
        tmp = (LinearLayout) convertView.findViewById(R.id.layout_3_3);
        if (position % 2 == 0) {
            tmp.setBackgroundResource(AppUtils.getListClickableIcon());
        } else {
            tmp.setBackgroundResource(AppUtils.getListClickableDarkIcon());
        }
        tmp.setOnClickListener(new RowThreeThirdClickListener(this, position));
        tmp.setOnLongClickListener(new RowThreeThirdLongClickListener(this, position));
        // One-column cell: label and value use the first text size, scaled small for the label and
        // large for the value.
        TextView lb = (TextView) convertView.findViewById(R.id.item_text_l1_1_1);
        lb.setText(ccg.getLblTxt(labelTexts));
        lb.setTextSize(AppUtils.scaleSmallText(ccg.getTextSize()));
        TextView lb_val = (TextView) convertView.findViewById(R.id.item_text_l1_1_2);
        lb_val.setTextSize(AppUtils.scaleLargeText(ccg.getTextSize()));

        // When the item shows a rose, the value view keeps its text unless that text is missing,
        // longer than 8 characters or multi-line, in which case it becomes "--".
        if (!ccg.getRose()) {
            lb_val.setText(ccg.getLblVal(valueTexts));
        } else {
            CustomGridViewAdapter.resetIfMultiline(lb_val);
        }
        // The value text is hidden whenever the item has a first image, which is shown in its
        // place further down.
        if (ccg.getImage() == null) {
            lb_val.setVisibility(View.VISIBLE);
        } else {
            lb_val.setVisibility(View.GONE);
        }
        // First cell of the two-column row mirrors the one-column cell.
        lb = (TextView) convertView.findViewById(R.id.item_text_l2_1_1);
        lb.setText(ccg.getLblTxt(labelTexts));
        lb.setTextSize(AppUtils.scaleSmallText(ccg.getTextSize()));
        lb_val = (TextView) convertView.findViewById(R.id.item_text_l2_1_2);
        lb_val.setTextSize(AppUtils.scaleLargeText(ccg.getTextSize()));
        // This text is replaced by getLblVal below unless the item shows a rose.
        lb_val.setText(ccg.getText());

        if (!ccg.getRose()) {
            lb_val.setText(ccg.getLblVal(valueTexts));
        } else {
            CustomGridViewAdapter.resetIfMultiline(lb_val);
        }
        if (ccg.getImage() == null) {
            lb_val.setVisibility(View.VISIBLE);
        } else {
            lb_val.setVisibility(View.GONE);
        }

        // Second cell uses the item's second label, value, size, rose and image.
        lb = (TextView) convertView.findViewById(R.id.item_text_l2_2_1);
        lb.setText(ccg.getLblTxt2(labelTexts));
        lb.setTextSize(AppUtils.scaleSmallText(ccg.getTextSize2()));
        lb_val = (TextView) convertView.findViewById(R.id.item_text_l2_2_2);
        lb_val.setTextSize(AppUtils.scaleLargeText(ccg.getTextSize2()));

        if (!ccg.getRose2()) {
            lb_val.setText(ccg.getLblVal2(valueTexts));
        } else {
            CustomGridViewAdapter.resetIfMultiline(lb_val);
        }
        if (ccg.getImage2() == null) {
            lb_val.setVisibility(View.VISIBLE);
        } else {
            lb_val.setVisibility(View.GONE);
        }

        // Three-column row: cells 1 and 2 repeat the first and second sets, and cell 3 uses the
        // third set.
        lb = (TextView) convertView.findViewById(R.id.item_text_l3_1_1);
        lb.setText(ccg.getLblTxt(labelTexts));
        lb.setTextSize(AppUtils.scaleSmallText(ccg.getTextSize()));
        lb_val = (TextView) convertView.findViewById(R.id.item_text_l3_1_2);
        lb_val.setTextSize(AppUtils.scaleLargeText(ccg.getTextSize()));

        if (!ccg.getRose()) {
            lb_val.setText(ccg.getLblVal(valueTexts));
        } else {
            CustomGridViewAdapter.resetIfMultiline(lb_val);
        }
        if (ccg.getImage() == null) {
            lb_val.setVisibility(View.VISIBLE);
        } else {
            lb_val.setVisibility(View.GONE);
        }

        lb = (TextView) convertView.findViewById(R.id.item_text_l3_2_1);
        lb.setText(ccg.getLblTxt2(labelTexts));
        lb.setTextSize(AppUtils.scaleSmallText(ccg.getTextSize2()));
        lb_val = (TextView) convertView.findViewById(R.id.item_text_l3_2_2);
        lb_val.setTextSize(AppUtils.scaleLargeText(ccg.getTextSize2()));

        if (!ccg.getRose2()) {
            lb_val.setText(ccg.getLblVal2(valueTexts));
        } else {
            CustomGridViewAdapter.resetIfMultiline(lb_val);
        }
        if (ccg.getImage2() == null) {
            lb_val.setVisibility(View.VISIBLE);
        } else {
            lb_val.setVisibility(View.GONE);
        }

        lb = (TextView) convertView.findViewById(R.id.item_text_l3_3_1);
        lb.setText(ccg.getLblTxt3(labelTexts));
        lb.setTextSize(AppUtils.scaleSmallText(ccg.getTextSize3()));
        lb_val = (TextView) convertView.findViewById(R.id.item_text_l3_3_2);
        lb_val.setTextSize(AppUtils.scaleLargeText(ccg.getTextSize3()));

        if (!ccg.getRose3()) {
            lb_val.setText(ccg.getLblVal3(valueTexts));
        } else {
            CustomGridViewAdapter.resetIfMultiline(lb_val);
        }
        if (ccg.getImage3() == null) {
            lb_val.setVisibility(View.VISIBLE);
        } else {
            lb_val.setVisibility(View.GONE);
        }

        // Each visible rose gets the value view of its own cell as statusView and is handed to the
        // item; a rose the item does not use is hidden.
        Rose rose = (Rose) convertView.findViewById(R.id.rose_l1_1_1);
        if (ccg.getRose()) {
            rose.statusView = (TextView) convertView.findViewById(R.id.item_text_l1_1_2);
            ccg.SetRoseObj(rose);
            rose.setVisibility(View.VISIBLE);
            rose.invalidate();
        } else {
            rose.setVisibility(View.GONE);
        }

        rose = (Rose) convertView.findViewById(R.id.rose_l2_1_1);
        if (ccg.getRose()) {
            rose.statusView = (TextView) convertView.findViewById(R.id.item_text_l2_1_2);
            ccg.SetRoseObj(rose);
            rose.setVisibility(View.VISIBLE);
            rose.invalidate();
        } else {
            rose.setVisibility(View.GONE);
        }

        rose = (Rose) convertView.findViewById(R.id.rose_l2_2_1);
        if (ccg.getRose2()) {
            rose.statusView = (TextView) convertView.findViewById(R.id.item_text_l2_2_2);
            ccg.SetRoseObj2(rose);
            rose.setVisibility(View.VISIBLE);
            rose.invalidate();
        } else {
            rose.setVisibility(View.GONE);
        }

        rose = (Rose) convertView.findViewById(R.id.rose_l3_1_1);
        if (ccg.getRose()) {
            rose.statusView = (TextView) convertView.findViewById(R.id.item_text_l3_1_2);
            ccg.SetRoseObj(rose);
            rose.setVisibility(View.VISIBLE);
            rose.invalidate();
        } else {
            rose.setVisibility(View.GONE);
        }

        rose = (Rose) convertView.findViewById(R.id.rose_l3_2_1);
        if (ccg.getRose2()) {
            rose.statusView = (TextView) convertView.findViewById(R.id.item_text_l3_2_2);
            ccg.SetRoseObj2(rose);
            rose.setVisibility(View.VISIBLE);
            rose.invalidate();
        } else {
            rose.setVisibility(View.GONE);
        }

        rose = (Rose) convertView.findViewById(R.id.rose_l3_3_1);
        if (ccg.getRose3()) {
            rose.statusView = (TextView) convertView.findViewById(R.id.item_text_l3_3_2);
            ccg.SetRoseObj3(rose);
            rose.setVisibility(View.VISIBLE);
            rose.invalidate();
        } else {
            rose.setVisibility(View.GONE);
        }

        // Images follow the same pattern: each cell shows its item bitmap when one is present and
        // hides the image view otherwise.
        ImageView img = (ImageView) convertView.findViewById(R.id.item_image_l1_1_1);
        if (ccg.getImage() != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(ccg.getImage());
        } else {
            img.setVisibility(View.GONE);
        }

        img = (ImageView) convertView.findViewById(R.id.item_image_l2_1_1);
        if (ccg.getImage() != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(ccg.getImage());
        } else {
            img.setVisibility(View.GONE);
        }

        img = (ImageView) convertView.findViewById(R.id.item_image_l2_2_1);
        if (ccg.getImage2() != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(ccg.getImage2());
        } else {
            img.setVisibility(View.GONE);
        }

        img = (ImageView) convertView.findViewById(R.id.item_image_l3_1_1);
        if (ccg.getImage() != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(ccg.getImage());
        } else {
            img.setVisibility(View.GONE);
        }

        img = (ImageView) convertView.findViewById(R.id.item_image_l3_2_1);
        if (ccg.getImage2() != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(ccg.getImage2());
        } else {
            img.setVisibility(View.GONE);
        }

        img = (ImageView) convertView.findViewById(R.id.item_image_l3_3_1);
        if (ccg.getImage3() != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(ccg.getImage3());
        } else {
            img.setVisibility(View.GONE);
        }

        // Title, text and image of the holder views are set for every row, new or recycled.
        holder.titleView.setText(ccg.getTitle());
        holder.textView.setText(ccg.getText());
        final Bitmap image = ccg.getImage();
        final ImageView iv1 = holder.imageView;

        if (image != null) {
            iv1.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(ccg.getImage());
        } else {
            iv1.setVisibility(View.GONE);
        }

        // The whole row is marked for layout before returning, since the visibility of many
        // children may have changed above.
        CustomGridViewAdapter.forceLayoutTree(convertView);
        return convertView;
    }

    /** Inject GPSService and MapManager - call once after construction. */
    public final void setServices(GPSService gpsService, MapManager mapManager) {
        // Both references are replaced on each call; updatePanel reads them on every pass.
        this.gpsService = gpsService;
        this.mapManager = mapManager;
    }

    /** Refreshes the stored panel holder, if there is one. */
    public final void refreshPanels() {
        // Does nothing until a panel holder has been stored in panels.
        if(this.panels != null)
          this.updatePanel(this.panels);        
    }

    
}

/*
 * Shows a Google map with a selectable base layer, one overlaid info panel at the top, a grid
 * popup menu and an action-bar menu. onCreate builds the view tree and registers the menu items.
 * With the default binding it also starts and binds the location service; with
 * prefs_alt_service_bind that happens in onResume and is undone in onPause. initMap, which logs
 * itself as onServiceConnected, creates the MapManager, applies any pending map type and posts
 * updateRunnable. applyMapType swaps layers to match AppUtils.logState. Menu clicks from the
 * action bar, the popup grid and the dialogs all go to onMenuAction, keyed by string resource ids.
 */
package com.torreza.lite.gps.logger;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.torreza.lite.gps.logger.radar.RadarActivity;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.GpsServiceConnection;
import unnamed.OsmTileProvider;
import unnamed.DialogClickHandler;
import unnamed.MapViewerChoiceListener;
import unnamed.MapInitializer;
import unnamed.SearchClickListener;
import unnamed.OfflineJgwFilter;
import unnamed.MapRefreshTask;
import unnamed.DialogCancelHandler;
import unnamed.FollowChoiceListener;
import unnamed.NegativeListener;
import unnamed.MapManager;
import unnamed.BasicTrackPoint;
import unnamed.ItemChangeListener;
import unnamed.MapPickerListener;
import unnamed.ItemArrayAdapter;
import unnamed.AppLog;
import unnamed.CustomMenu;
import unnamed.KeyBuilder;
import unnamed.TextBinder;
import unnamed.DialogClickHandler5;
import unnamed.AppUtils;
import unnamed.Prefs2;
import unnamed.PanelClickListener;
import unnamed.ErrorReporter;
import unnamed.ActionDelegate;

/**
 * The camera callbacks keep the scale bar in step with zoom and latitude. LocationSource lets the
 * map take its location listener from this activity once updateInfoPanels calls
 * setLocationSource(this). The legacy SensorListener feeds AppUtils.azimuth.
 */
public class MapViewerV2  extends FragmentActivity implements ItemChangeListener, SensorListener, LocationSource, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraChangeListener ,GoogleMap.OnCameraIdleListener {
	public final String logTag = "UGL_MapViewerV2";
	public static final int MAP_TYPE_NONE = 0;
	/**
	 * The type last applied by applyMapType. It starts at 0, so the first call with any nonzero
	 * AppUtils.logState counts as a change and builds the layers.
	 */
	public int currentMapType = MAP_TYPE_NONE;
	public int selectedIndex=-1;
	/**
	 * Created in initMap and null before that (or when there is no map), so most handlers
	 * null-check it before use.
	 */
	public MapManager mapManager;
	/**
	 * Carries updateRunnable. initMap posts it, and onPause and unbindGpsService remove it.
	 */
	public final Handler handler = new Handler();
	
	public GoogleMap mapProvider;
	public SensorManager sensorManager;
	
	/**
	 * Looked up in the head-to panel in onCreate and given mode 1; headingRose is given mode 2.
	 */
	public Rose compassRose;
	
	public View mapLayout;
	
	public Rose headingRose;

	
	public ImageView trackIcon;

	/**
	 * Three parallel sets of track text views, all found inside trackInfoPanel in onCreate.
	 */
	public TextView trackSizeText;
	public TextView trackDurationText;
	public TextView trackLengthText;
	public TextView trackSpeedText;
	
	public TextView trackSizeText2;
	public TextView trackDurationText2;
	public TextView trackLengthText2;
	public TextView trackSpeedText2;
	
	public TextView trackSizeText3;
	public TextView trackDurationText3;
	public TextView trackLengthText3;
	public TextView trackSpeedText3;

	public TextView latText;
	public TextView lonText;
	public TextView utmText;
	
	public TextView latText2;
	public TextView lonText2;
	public TextView utmText2;
	
	public TextView dimText;
	public TextView dimText2;

	public TextView distText;
	public TextView distText2;
	public TextView altitudeText;
	public TextView altitudeText2;
	public TextView elevationText;
	public TextView elevationText2;
	public TextView addressText;
	public TextView addressText2;
	
	public View trackInfoPanel;
	public View latLonPanel;
	public View utmPanel;
	public View mapDimPanel;
    public View headToPanel;
	public View altiElevPanel;
	public View addressPanel;
	public Drawable recordDrawable;
	public Drawable recordGreyDrawable;
	/**
	 * Set as soon as bindService is called, not when the connection arrives. unbindGpsService
	 * checks it so that unbindService runs at most once per bind.
	 */
	public boolean isServiceBound;
	public Intent serviceIntent;
	/**
	 * Null until supplied from outside this class. unbindGpsService clears it again under
	 * prefs_alt_service_bind. The ShowHide, ToggleCompass and View menu cases and applyMapType
	 * read it without a null check, so they expect it to be bound.
	 */
	public GPSService gpsService;
	public MapScaleView mapScaleView = null;
	public double latitude;
	public double longitude;
	public double lastCursorLatitude;
	public double lastCursorLongitude;
	/** The map is centred on the target (or fitted to the track) once, at the first update. */
	public boolean centerOnStart = true;
	/**
	 * The value "live" makes initMap set mapManager.isLive. Stopping a log copies the service's
	 * kmlPath2 in here, and onSaveInstanceState saves it under "KMLPath".
	 */
	public double targetLat = 0;
	public double targetLon = 0;
	public String kmlPath = "";
	public Bundle savedState = null;
	
	public MenuItem startLogMenuItem;
	public MenuItem followMenuItem;
	public MenuItem compassMenuItem;
	public TextBinder startLogItem;
	public CustomMenu popupMenu;
	public FrameLayout rootLayout;
	public TransparentPanel transparentPanel;
	
	/**
	 * The same connection instance goes to bindService and unbindService, which lets the unbind
	 * match the bind.
	 */
	public final GpsServiceConnection serviceConnection = new GpsServiceConnection(this, 0);

	/**
	 * Scales by 10^4, rounds and scales back. For example, 12.345678 becomes 123456.78, rounds to
	 * 123457, and returns 12.3457 as a float.
	 */
	public static float roundTo4Decimals(double value) {
		float factor = (float) Math.pow(10.0, 4.0);
		return Math.round(value * factor) / factor;
	}
	
	@Override
    public final void onCameraChange(CameraPosition cameraPosition){
        if (mapProvider != null && mapScaleView != null) {
        	mapScaleView.update(cameraPosition.zoom, cameraPosition.target.latitude);
        }
	}
	@Override
	public final void onItemAdded(TextBinder item) {
		onMenuAction(item.savedEnd);
	}
	
	
	@Override
	public final void activate(LocationSource.OnLocationChangedListener source) {
		locationSource = source;
		
	}

	@Override
	public final void deactivate() {
		locationSource = null;
		
	}

	@Override
	public final void onItemRemoved(TextBinder item) {
		
	}
	@Override
	public final void onCameraMoveCanceled() {
		if (mapProvider != null && mapScaleView != null) {
        	CameraPosition cameraPosition = mapProvider.getCameraPosition();
        	mapScaleView.update(cameraPosition.zoom, cameraPosition.target.latitude);
        }
		
	}
	@Override
	public final void onCameraIdle() {
		if (mapProvider != null && mapScaleView != null) {
        	CameraPosition cameraPosition = mapProvider.getCameraPosition();
        	mapScaleView.update(cameraPosition.zoom, cameraPosition.target.latitude);
        }
		
	}
	public final Handler uiHandler = new Handler();
	/**
	 * Always true, so onKeyDown always runs its own menu- and back-key handling first.
	 */
	public final boolean keyHandlingEnabled = true;
	public boolean viewLayoutChanged = true;
	public final ConcurrentHashMap overlayCache = new ConcurrentHashMap<>();
	/**
	 * The steps run in order. Build and register the MapManager against fragment map1 with
	 * followMode 1, then create the markers. Mark live mode, and apply a map type that was queued
	 * before the manager existed. Set the wake lock and GPS state, refresh the panels and the map,
	 * and finally post updateRunnable. An exception in the first part is logged and records 10 in
	 * prefs_map_activity, and the rest still runs.
	 */
	public final void initMap()
	{
		String str = "onServiceConnected";
		try
		{
			if(mapProvider!=null)
			{
				mapManager = new MapManager(); 
				mapManager.followMode = 1;
				mapManager.initMap(mapProvider,null,gpsService,this,R.id.map1);
				mapManager.register(null);
				
			}			
			if(mapProvider!=null){
				// Starts a map trial with 2. onPause ends it only when prefs_map_trial is still 2
				// and the activity is not finishing.
				Prefs2.startMapTrial(2);
				mapManager.createMapMarkers();
			}else{
				GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this,12451000);
			}	
			
			if(kmlPath.equals("live"))
			{
				mapManager.isLive=true;
			}
			// -1 means nothing is queued. applyMapType reads AppUtils.logState, so the queued
			// value is written there first and the queue is cleared afterwards.
			if(pendingMapType!=-1)
			{
		      AppUtils.logState=pendingMapType;
		      applyMapType();
		      pendingMapType=-1;
			} 
		}
		catch (Exception e)
		{
			AppLog.logError(logTag,"Error during map init",e);
			Prefs2.prefs_map_activity=10;
			Prefs2.savePrefsWithOptions(false,false);
		}
		if(gpsService!=null)
		{
			gpsService.applyWakeLockAndRotation(this,false);
		}
		if(gpsService!=null)
		{
			gpsService.checkActivateGpsDefault();
		}
		
		updateInfoPanels();
		
		if(mapManager!=null)
		{ 
			 mapManager.refreshMap(false);
		}
		else
		{
			AppLog.logError(logTag, "mManager==null",null);
		}			
		str = "onServiceConnected";
		AppLog.log(logTag,str,true);
		// Without a map or manager, the user is told and the map picker opens through the SatView
		// action. The method returns before updatePending is set or updateRunnable is posted.
		if(mapProvider==null || mapManager==null)
		{
			AppLog.showMessage(this,logTag,"Map provider cannot be initialized\nPlease select different provider",Toast.LENGTH_LONG,true,1);
			onMenuAction(R.string.SatView);
			return;
		}
		
		updatePending=true;
		// The first refresh runs 100 ms after initialisation rather than synchronously.
		handler.postDelayed(updateRunnable, 100);
	}
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		/* Layout is changed: */
	    if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	if(popupMenu!=null && popupMenu.shown){
		    	popupMenu.dismiss();
		    	popupMenu.show(findViewById(R.id.icon));
	    	}
	    }else if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    	if(popupMenu!=null && popupMenu.shown){
		    	popupMenu.dismiss();
		    	popupMenu.show(findViewById(R.id.icon));
	    	}
	    }  
	  }
	
	public int pendingMapType=-1;
	/**
	 * Copies AppUtils.logState into mapManager.osmZoom, then rebuilds only if the type differs
	 * from currentMapType. The map and panel views are taken out and added back in the same order,
	 * so the panel stays above the map. Each early exit re-adds them and restores prevType, so a
	 * later call retries. For example, going from 10 to 15 removes no overlay, sets MAP_TYPE_NONE
	 * and adds a tile overlay from OsmTileProvider(this, 15). Values with no branch only drop the
	 * old overlay. This method dereferences gpsService, so callers need the service bound.
	 */
	public final void applyMapType() {
		if(mapManager!=null)
		{
			mapManager.osmZoom=AppUtils.logState;
		}		
		int prevType = currentMapType;
		currentMapType = AppUtils.logState;		
		if (prevType != currentMapType)
		{				
			rootLayout.removeView(mapLayout);			
			rootLayout.removeView(transparentPanel);			
			if(mapProvider==null)
			{
				AppLog.showMessage(this,logTag,"Map provider cannot be initialized\nPlease select different provider",Toast.LENGTH_LONG,true,1);
				onMenuAction(R.string.SatView);
				rootLayout.addView(mapLayout);
				rootLayout.addView(transparentPanel);
				currentMapType = prevType;
				return;
			}
			// Any existing tile overlay is removed before a new base is chosen; otherwise an OSM
			// layer would stay drawn over a Google layer. If removal fails remotely, the switch is
			// abandoned and the field keeps the overlay.
			TileOverlay osmOverlay = mapManager.osmOverlay;
			if (osmOverlay!=null)
			{
				try {
					osmOverlay.remove();
				} catch (RuntimeRemoteException e) {
					ErrorReporter.report(e);
					rootLayout.addView(mapLayout);
					rootLayout.addView(transparentPanel);
					currentMapType = prevType;
					return;
				} 
				mapManager.osmOverlay = null;
			}
			if (AppUtils.logState == 10)
			{
				mapProvider.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
			else if (AppUtils.logState == 11)
			{
				mapProvider.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
			else if (AppUtils.logState == 12)
			{
				mapProvider.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			}
			else if (AppUtils.logState == 13)
			{
				mapProvider.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			}
			else if(AppUtils.logState==14)
			{
				mapProvider.setMapType(GoogleMap.MAP_TYPE_NONE);
				// The overlay was nulled above, so this check normally passes and a fresh overlay
				// is added for the requested tile source.
				if (mapManager.osmOverlay == null)
				{
					TileOverlayOptions opts = new TileOverlayOptions();
					opts.tileProvider(new OsmTileProvider(this,14));
					mapManager.osmOverlay = mapProvider.addTileOverlay(opts);
					// Clearing the cache right after adding makes the new provider fetch its own
					// tiles instead of reusing cached ones.
					mapManager.osmOverlay.clearTileCache();
				}
			}else if(AppUtils.logState==15)
			{
				mapProvider.setMapType(GoogleMap.MAP_TYPE_NONE);
				if (mapManager.osmOverlay == null)
				{
					TileOverlayOptions opts = new TileOverlayOptions();
					opts.tileProvider(new OsmTileProvider(this,15));
					mapManager.osmOverlay = mapProvider.addTileOverlay(opts);
					mapManager.osmOverlay.clearTileCache();
				}
			}else if(AppUtils.logState==16)
			{
				mapProvider.setMapType(GoogleMap.MAP_TYPE_NONE);
				if (mapManager.osmOverlay == null)
				{
					TileOverlayOptions opts = new TileOverlayOptions();
					opts.tileProvider(new OsmTileProvider(this,16));
					mapManager.osmOverlay = mapProvider.addTileOverlay(opts);
					mapManager.osmOverlay.clearTileCache();
				}
			}else if(AppUtils.logState==19)
			{
				// In mode 19 the base comes from prefs_map_activity_jgw when it is 10 to 13, using
				// the same mapping as above. For example, 12 gives MAP_TYPE_HYBRID.
				int mapType=Prefs2.prefs_map_activity_jgw;
				if(mapType>=10 && mapType<=13)
				{
					int gmsType = GoogleMap.MAP_TYPE_NORMAL;
					if(mapType==11)
					{
						gmsType=GoogleMap.MAP_TYPE_SATELLITE;
					}
					else if(mapType==12)
					{
						gmsType=GoogleMap.MAP_TYPE_HYBRID;
					}
					else if(mapType==13)
					{
						gmsType=GoogleMap.MAP_TYPE_TERRAIN;
					} 
					mapProvider.setMapType(gmsType);
				}else if(prevType<10 || prevType>13)
				{
					mapProvider.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				}		
			}
			
			rootLayout.addView(mapLayout);
			rootLayout.addView(transparentPanel);
			// Every real type change ends with gpsService.fixAvailable false. A toast appears only
			// when it was true before.
			if(gpsService.fixAvailable)
			{
				Toast.makeText(this, "Compass mode is not supported on this map type", Toast.LENGTH_LONG).show();	            			
			}
			gpsService.fixAvailable = false;
			mapLayout.invalidate();
		}
	}
	
	/**
	 * All seven panels are hidden, then AppUtils.resultCode 0 to 6 shows one of them; any other
	 * value shows none and leaves the padding at 0. Heights come from getHeight, which is 0 before
	 * the first layout. For example, resultCode 2 with a 120 px UTM panel pads the map top by 120.
	 */
	public final void updateInfoPanels() {
		AppLog.logDebug("UpdateView", "UpdateView: "+AppUtils.resultCode);
		 
		int hideView=AppUtils.resultCode;
		trackInfoPanel.setVisibility(View.INVISIBLE);
		latLonPanel.setVisibility(View.INVISIBLE);
    	utmPanel.setVisibility(View.INVISIBLE);
    	headToPanel.setVisibility(View.INVISIBLE);
    	addressPanel.setVisibility(View.INVISIBLE);
    	altiElevPanel.setVisibility(View.INVISIBLE);
    	mapDimPanel.setVisibility(View.INVISIBLE);
		{
			int panelYoffset=0;
			if(hideView==0)
			{
				trackInfoPanel.setVisibility(View.VISIBLE);	
				panelYoffset=trackInfoPanel.getHeight();
			}
			else if(hideView==1)
			{
				latLonPanel.setVisibility(View.VISIBLE);
				panelYoffset = latLonPanel.getHeight();
			}
			else if(hideView==2)
			{
				utmPanel.setVisibility(View.VISIBLE);
				panelYoffset = utmPanel.getHeight();
			}
			else if(hideView==3)
			{
				headToPanel.setVisibility(View.VISIBLE);
				panelYoffset = headToPanel.getHeight();
			}
			else if(hideView==4)
			{
				addressPanel.setVisibility(View.VISIBLE);
				panelYoffset = addressPanel.getHeight();
			}
			else if(hideView==5)
			{
				altiElevPanel.setVisibility(View.VISIBLE);
				panelYoffset = altiElevPanel.getHeight();
			}
			else if(hideView==6)
			{
				mapDimPanel.setVisibility(View.VISIBLE);
				panelYoffset = mapDimPanel.getHeight();
			}
			// setMyLocationEnabled needs the fine-location permission. Without it, on API 24 and
			// above, the method stops before enabling the location layer, the location source or
			// the padding.
			if(AppUtils.androidApiLevel>=24 && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
			{
				return;
			}
			if(mapProvider!=null)mapProvider.setMyLocationEnabled(true);
			if(mapProvider!=null)mapProvider.setLocationSource(this);
			if(mapProvider!=null)
			{
				try {
					// left, top, right and bottom; the visible panel's height goes on top
					mapProvider.setPadding(0, panelYoffset, 0, 0);
				} catch (RuntimeRemoteException e) {
					ErrorReporter.report(e);
				} 
			}
		}
		 
	}
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. The flag is set right away,
	 * before the connection callback arrives.
	 */
	public final void bindGpsService(){
		String str = "doBindService";
		KeyBuilder.log(new StringBuilder().append(logTag), AppUtils.cycleSuffix, str,true);
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		isServiceBound = true;
	}
	
	@Override
	public final void onAccuracyChanged(int sensor, int accuracy) {
		
	}
	
	/**
	 * Reloads and refreshes whatever the requestCode, then acts on resultCode with the Lat and Lon
	 * extras. 0 moves the camera there, 1 pushes a POI, and 2 opens RadarActivity with the point
	 * and its Name. Extras missing from the bundle read as 0.0.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
            Intent data) {
		if(mapManager!=null)
		{
			mapManager.reloadData();
			mapManager.refreshMap(false);
			if (data != null)
			{
				if(resultCode == 0)
				{
					Bundle bundle=data.getExtras();
					double resLat = bundle.getDouble("Lat");
					double resLon = bundle.getDouble("Lon");				
					BasicTrackPoint p = new BasicTrackPoint(resLat, resLon,0);
					mapManager.goToLocation(p.toLocation(), true);
				}
				if (resultCode==1)
				{
					Bundle bundle=data.getExtras();
					double resLat = bundle.getDouble("Lat");
					double resLon = bundle.getDouble("Lon");
					BasicTrackPoint p = new BasicTrackPoint(resLat, resLon,0);
					AppUtils.pushPoi(p);
				}
				if (resultCode==2)
				{
					Bundle bundle=data.getExtras();
					double resLat = bundle.getDouble("Lat");
					double resLon = bundle.getDouble("Lon");
					String pointTitle=bundle.getString("Name");
					Intent viewPOI = new Intent(this,RadarActivity.class);
					// RadarActivity receives the coordinates narrowed to float, which loses some
					// precision compared with the doubles read here.
					viewPOI.putExtra("latitude", (float)resLat);
					viewPOI.putExtra("longitude", (float)resLon);
					viewPOI.putExtra("name",pointTitle);
					startActivity(viewPOI);
				}
			}		
		}
	}
	
	/**
	 * The task initMap schedules. It is removed in onPause and in unbindGpsService when
	 * prefs_alt_service_bind is set.
	 */
	public final MapRefreshTask updateRunnable=new MapRefreshTask(4,this);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.log(logTag + AppUtils.cycleSuffix, "onCreate",true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		AppUtils.applyActivityTheme(this,false);
		mapLayout = getLayoutInflater().inflate(R.layout.mapviewerv2, null);
		// The map fragment (map1) exists once its layout is inflated: ask it for the map now.
		new MapInitializer(this,this);
		rootLayout=new FrameLayout(this);
		rootLayout.addView(mapLayout);
		transparentPanel=new TransparentPanel(this);
		transparentPanel.setClickable(true);
		// Full width, with height taken from the panel's content.
		LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(
		android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		transparentPanel.setLayoutParams(glp);
		transparentPanel.setOnClickListener(new PanelClickListener(0,this));
		trackInfoPanel = getLayoutInflater().inflate(R.layout.transparentpanel_1_track_info, null);
		latLonPanel = getLayoutInflater().inflate(R.layout.transparentpanel_2_latlon, null);
		utmPanel = getLayoutInflater().inflate(R.layout.transparentpanel_3_utm, null);
		headToPanel = getLayoutInflater().inflate(R.layout.transparentpanel_4_headto, null);
		addressPanel = getLayoutInflater().inflate(R.layout.transparentpanel_5_address, null);
		altiElevPanel = getLayoutInflater().inflate(R.layout.transparentpanel_6_alti_elev, null);
		mapDimPanel = getLayoutInflater().inflate(R.layout.transparentpanel_7_mapdim, null);
		transparentPanel.addView(trackInfoPanel);
		trackInfoPanel.setVisibility(View.INVISIBLE);
		latLonPanel.setVisibility(View.INVISIBLE);
    	utmPanel.setVisibility(View.INVISIBLE);
    	headToPanel.setVisibility(View.INVISIBLE);
    	addressPanel.setVisibility(View.INVISIBLE);
    	altiElevPanel.setVisibility(View.INVISIBLE);
    	mapDimPanel.setVisibility(View.INVISIBLE);
    	transparentPanel.addView(latLonPanel);
		transparentPanel.addView(utmPanel);
		transparentPanel.addView(headToPanel);
		transparentPanel.addView(addressPanel);
		transparentPanel.addView(altiElevPanel);
		transparentPanel.addView(mapDimPanel);
		rootLayout.addView(transparentPanel);
		setContentView(rootLayout);
    	trackIcon=(ImageView) trackInfoPanel.findViewById(R.id.icon);	
		trackSizeText=(TextView)trackInfoPanel.findViewById(R.id.text_size);
		trackDurationText=(TextView)trackInfoPanel.findViewById(R.id.text_duration);
		trackLengthText=(TextView)trackInfoPanel.findViewById(R.id.text_length);
		trackSpeedText=(TextView)trackInfoPanel.findViewById(R.id.text_speed);
		latText=(TextView)latLonPanel.findViewById(R.id.text_lat);	
		lonText=(TextView)latLonPanel.findViewById(R.id.text_lon);
		utmText=(TextView)utmPanel.findViewById(R.id.text_utm);
			

		trackSizeText2=(TextView)trackInfoPanel.findViewById(R.id.text_size2);
		trackDurationText2=(TextView)trackInfoPanel.findViewById(R.id.text_duration2);
		trackLengthText2=(TextView)trackInfoPanel.findViewById(R.id.text_length2);
		trackSpeedText2=(TextView)trackInfoPanel.findViewById(R.id.text_speed2);
		
		trackSizeText3=(TextView)trackInfoPanel.findViewById(R.id.text_size3);
		trackDurationText3=(TextView)trackInfoPanel.findViewById(R.id.text_duration3);
		trackLengthText3=(TextView)trackInfoPanel.findViewById(R.id.text_length3);
		trackSpeedText3=(TextView)trackInfoPanel.findViewById(R.id.text_speed3);
		
		latText2=(TextView)latLonPanel.findViewById(R.id.text_lat2);	
		lonText2=(TextView)latLonPanel.findViewById(R.id.text_lon2);
		utmText2=(TextView)utmPanel.findViewById(R.id.text_utm2);
		
		distText = (TextView)headToPanel.findViewById(R.id.text_dist);
		distText2 = (TextView)headToPanel.findViewById(R.id.text_dist2);
		// The two roses in the head-to panel share a class and differ only in the mode set here.
		compassRose = (Rose) headToPanel.findViewById(R.id.icond);
		compassRose.mode = 1;
		headingRose = (Rose) headToPanel.findViewById(R.id.icond2);
		headingRose.mode = 2;
		addressText=(TextView)addressPanel.findViewById(R.id.text_a);
		addressText2=(TextView)addressPanel.findViewById(R.id.text_a2);
		altitudeText=(TextView)altiElevPanel.findViewById(R.id.text_alt);
		altitudeText2=(TextView)altiElevPanel.findViewById(R.id.text_alt2);
		elevationText=(TextView)altiElevPanel.findViewById(R.id.text_ele);
		elevationText2=(TextView)altiElevPanel.findViewById(R.id.text_ele2);
		dimText=(TextView)mapDimPanel.findViewById(R.id.text_dim);
		dimText2=(TextView)mapDimPanel.findViewById(R.id.text_dim2);		
		savedState = savedInstanceState;

		recordDrawable = getResources().getDrawable(R.drawable.record);
		recordGreyDrawable = getResources().getDrawable(R.drawable.record_grey);
		// Default binding: the service is started and bound once here and released in onDestroy.
		// The alternate mode binds in onResume instead.
		if (Prefs2.prefs_alt_service_bind == false){
			serviceIntent = new Intent(this, GPSService.class);		
			AppUtils.startLocationService(this, serviceIntent);
			bindGpsService();
		}
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		// Four columns in both orientations, so rotating does not change the grid shape.
		popupMenu = new CustomMenu(this, this, getLayoutInflater());
		popupMenu.columnsPortrait = 4;
		popupMenu.columnsLandscape = 4;
		
		
		// Both lists receive the same eight item instances in the same order. Each stores its icon
		// in savedStart and its action id in savedEnd. startLogItem is also kept in a field so
		// updateMenuTitles can relabel it.
		ArrayList<TextBinder> itemList = new ArrayList<TextBinder>();
		ArrayList<TextBinder> iitemList = new ArrayList<TextBinder>();
		startLogItem = new TextBinder();
		startLogItem.setText(getString(R.string.StartLog));
		startLogItem.savedStart = android.R.drawable.ic_menu_save;
		startLogItem.savedEnd = R.string.StartLog;
		
		TextBinder markItem = new TextBinder();
		markItem.setText(getString(R.string.Mark));
		markItem.savedStart = android.R.drawable.ic_menu_myplaces;
		markItem.savedEnd = R.string.Mark;
		
		TextBinder showPoiItem = new TextBinder();
		showPoiItem.setText(getString(R.string.ShowPOI));
		showPoiItem.savedStart = android.R.drawable.ic_menu_view;
		showPoiItem.savedEnd = R.string.ShowPOI;
		
		TextBinder mapStyleItem = new TextBinder();
		mapStyleItem.setText(getString(R.string.SatView));
		mapStyleItem.savedStart = android.R.drawable.ic_menu_mapmode;
		mapStyleItem.savedEnd = R.string.SatView;
		
		TextBinder currentPosItem = new TextBinder();
		currentPosItem.setText(getString(R.string.CurrentPos));
		currentPosItem.savedStart = android.R.drawable.ic_menu_mylocation;
		currentPosItem.savedEnd = R.string.CurrentPos;

		TextBinder trackExtentItem = new TextBinder();
		trackExtentItem.setText(getString(R.string.CenterTrack));
		trackExtentItem.savedStart = android.R.drawable.ic_menu_gallery;
		trackExtentItem.savedEnd = R.string.CenterTrack;
		
		TextBinder searchItem = new TextBinder();
		searchItem.setText(getString(R.string.Search));
		searchItem.savedStart = android.R.drawable.ic_menu_search;
		searchItem.savedEnd = R.string.Search;
		
		TextBinder moreItem = new TextBinder();
		moreItem.setText(getString(R.string.View));
		moreItem.savedStart = android.R.drawable.ic_menu_manage;
		moreItem.savedEnd = R.string.View;
		
		itemList.add(startLogItem);
		itemList.add(markItem);
		itemList.add(currentPosItem);
		itemList.add(showPoiItem);
		itemList.add(mapStyleItem);
		itemList.add(searchItem);
		itemList.add(trackExtentItem);
		itemList.add(moreItem);
		
		iitemList.add(startLogItem);
		iitemList.add(markItem);
		iitemList.add(currentPosItem);
		iitemList.add(showPoiItem);
		iitemList.add(mapStyleItem);
		iitemList.add(searchItem);
		iitemList.add(trackExtentItem);
		iitemList.add(moreItem);
		
		if (!popupMenu.shown) {
			try{
				// A failure while filling the popup is shown to the user as an error dialog rather
				// than stopping onCreate.
				popupMenu.setItems(itemList, iitemList);
			} catch (Exception e){
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setTitle("Error!");
				ad.setMessage(e.getMessage());
				ad.show();
			}				
		}
	}

	/**
	 * Set in initMap just before updateRunnable is posted. It is cleared on pause under the
	 * alternate binding and on destroy under the default binding.
	 */
	public boolean updatePending=false;

	public LocationSource.OnLocationChangedListener locationSource;
	 
	/* Creates the menu items */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		if (!AppUtils.isActionBarEnabled()) {
			return false;
		}
		MenuItem mi;
        mi=menu.add(10, R.string.StartLog, 0, R.string.StartLog);
        mi.setIcon(android.R.drawable.ic_menu_save);
        startLogMenuItem = mi;
        // With prefs_force_startNmark, StartLog and Mark always stay in the bar. Otherwise they
        // show only if there is room.
        if (Prefs2.prefs_force_startNmark) {
	        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
	        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }

        mi=menu.add(15, R.string.Mark, 0, R.string.Mark);
        mi.setIcon(android.R.drawable.ic_menu_myplaces);
        if (Prefs2.prefs_force_startNmark) {
	        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
	        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT); 
        }

        mi=menu.add(15, R.string.ShowPOI, 0, R.string.ShowPOI);
        mi.setIcon(android.R.drawable.ic_menu_view);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT); 
        
        mi=menu.add(20, R.string.More, 0, R.string.More);
        mi.setIcon(android.R.drawable.ic_menu_more);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);  
        
        mi=menu.add(0, R.string.SatView, 0, R.string.SatView);
        mi.setIcon(android.R.drawable.ic_menu_mapmode);

        mi=menu.add(0, R.string.Search, 0, R.string.Search);
        mi.setIcon(android.R.drawable.ic_menu_search);

        
        SubMenu mv = menu.addSubMenu(getString(R.string.View));
        mv.setIcon(android.R.drawable.ic_menu_manage);
        mi=mv.add(0, R.string.CurrentPos, 0, R.string.CurrentPos);
        mi.setIcon(android.R.drawable.ic_menu_mylocation);
        mi=mv.add(0, R.string.CenterTrack, 0, R.string.CenterTrack);
        mi.setIcon(android.R.drawable.ic_menu_mapmode);
		followMenuItem = mv.add(0, R.string.FollowOff, 0, R.string.FollowOff);
		followMenuItem.setIcon(android.R.drawable.ic_menu_manage);
        mi=mv.add(0, R.string.MiniCompass, 0, R.string.MiniCompass);
        mi.setIcon(android.R.drawable.ic_menu_mylocation);
        compassMenuItem = mv.add(0, R.string.ToggleCompass, 0, R.string.ToggleCompass);
        compassMenuItem.setIcon(android.R.drawable.ic_menu_mapmode);
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		updateMenuTitles();
		if (followMenuItem != null) {
			int autoFollowMode = Prefs2.prefs_auto_follow;
			if (autoFollowMode == 0) {
				followMenuItem.setTitle(R.string.FollowOff);
			} else if (autoFollowMode == 1) {
				followMenuItem.setTitle(R.string.FollowPos);
			} else if (autoFollowMode == 2) {
				followMenuItem.setTitle(R.string.FollowTrack);
			}
		}
		if (gpsService != null && compassMenuItem != null) {
			if (gpsService.fixAvailable) {
				compassMenuItem.setTitle(R.string.ToggleCompass_ON);
				return true;
			}
			compassMenuItem.setTitle(R.string.ToggleCompass);
		}
		return true;
	}

	@Override
	public final void onSensorChanged(int sensor, float[] values) {
		// Takes the first value unless it is NaN, then falls back to the fourth when the array has
		// one. A reading that rounds to zero at four decimals is dropped, and AppUtils.azimuth
		// keeps its old value. For example, 0.00004 gives Math.round(0.4) = 0 and is ignored,
		// while 0.00005 gives 1 and is stored unrounded.
		if (!Float.isNaN(values[0])) {
			if (Math.round(values[0] * 10000.0) / 10000.0 == 0)  return;
			AppUtils.azimuth = values[0];
		} else {
			if (values.length > 3) {
				if (Math.round(values[3] * 10000.0) / 10000.0 == 0) return;
				AppUtils.azimuth = values[3];
			}
		}   			
	}

    /**
     * The action-bar item is relabelled only when both it and the service exist. The popup item
     * shows StartLog whenever the service is missing.
     */
    public final void updateMenuTitles()
    {
        if(startLogMenuItem!=null && gpsService!=null){
            if(gpsService.logging)
            {
                startLogMenuItem.setTitle(R.string.StopLog);
            } else
            {
                startLogMenuItem.setTitle(R.string.StartLog);
            }
        }
        if (startLogItem!=null) {
            if (gpsService!=null && gpsService.logging) {
                startLogItem.setText(getString(R.string.StopLog));
            } else {
                startLogItem.setText(getString(R.string.StartLog));
            }
        }
    }
	
	/* Handles item selections */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)  
	{
		// A null item becomes -1, which matches no case, so the call returns false.
		if(item==null)
		{
			return onMenuAction(-1);
		}
		return onMenuAction(item.getItemId());
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
		AppLog.log(logTag + AppUtils.cycleSuffix, "onPause",true);
		if(!isFinishing())
		{
			if(Prefs2.prefs_map_trial==2)
			{
				Prefs2.endMapTrial();
			}
		}
		if(mapManager!=null)
		{
			mapManager.unregister();
		}		
		if(gpsService!=null)
		{
			gpsService.releaseWakeLockAndOrient(this);
		}
		sensorManager.unregisterListener(this);		
		AppUtils.decreaseForegroundCounter();
		if(gpsService != null)
		{
			gpsService.checkDeactivateGps();
		}	
		if(Prefs2.prefs_alt_service_bind)
		{
			if(handler!=null)handler.removeCallbacks(updateRunnable);
			updatePending=false;
			unbindGpsService();
		}	
	}
	
	/**
	 * Dispatches by menu id. Only home returns true; every handled action and every unknown id
	 * returns false.
	 */
	public final boolean onMenuAction(int menuItemId) 
	{
		Integer iconCompass = android.R.drawable.ic_menu_compass;
		Integer iconMapMode = android.R.drawable.ic_menu_mapmode;
		Integer iconMyLocation = android.R.drawable.ic_menu_mylocation;
		Integer toggleCompassId = R.string.ToggleCompass;
		Integer iconTrackDialog = R.drawable.track_dlg;
		Integer followOffId = R.string.FollowOff;
		new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		switch (menuItemId) 
		{
			// CLEAR_TOP brings an existing GPS activity forward and finishes the activities above
			// it in the task.
			case android.R.id.home:
				Intent intent = new Intent(this, GPS.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			return true;				
			// Outside mode 19 this opens the map picker with the current type and kmlPath. In mode
			// 19 the list holds five fixed rows at indexes 0 to 4, then one row per file from the
			// maps directory accepted by OfflineJgwFilter, starting at 5. For example, two files
			// get 5 and 6. DialogClickHandler is given the same root array.
			case R.string.SatView:
				if(AppUtils.logState!=19){
					final ActionDelegate ld=new ActionDelegate(7);
					ld.listener=new MapPickerListener(4,this);
					ld.showMapPicker(AppUtils.logState, kmlPath, this,MapViewerV2.class,false);
				}else{
				File kml_dir=Prefs2.getMapsDir();
				String[] root = kml_dir.list(new OfflineJgwFilter());
				int cnt = 5;
				ItemArrayAdapter itemAdapter = new ItemArrayAdapter(this);
				itemAdapter.clickListener = new DialogClickHandler(0,this,root);
				itemAdapter.addIconItem(0, "_", iconTrackDialog, getString(R.string.change_map_type));
				itemAdapter.addIconItem(1, "_", iconTrackDialog, getString(R.string.regular_view));
				itemAdapter.addIconItem(2, "_", iconTrackDialog, getString(R.string.satelite_view));
				itemAdapter.addIconItem(3, "_", iconTrackDialog, getString(R.string.hybrid_view));
				itemAdapter.addIconItem(4, "_", iconTrackDialog, getString(R.string.terrain_view));
				for(String item:root)
				{
					itemAdapter.addIconItem(cnt++, "_", iconTrackDialog, item);
				}
				itemAdapter.showDialog(itemAdapter.context.getString(R.string.SatView));
				}	
			return false;
			case R.string.More:
				CustomMenu popupMenu1 = popupMenu;
				if (popupMenu1.shown) {
					popupMenu1.dismiss();				
				} else {
					popupMenu1.show(findViewById(R.id.icon));
				}
			return false;

			// Toggles logging on the service. Before stopping, the service's kmlPath2 is copied
			// into kmlPath so the finished track's path stays with this screen. The titles are
			// refreshed either way.
			case R.string.StartLog:
				GPSService g = gpsService;
				if (g == null) return false;
				if (g.logging) {
					kmlPath = g.kmlPath2;
					g.stopLogging(null,null,Prefs2.prefs_stop_log_dlg,false);
				} else {	
					AppUtils.showStartTrackDialog(this, g,null,null);
				}
				updateMenuTitles();	
			return false;
								
			case R.string.CurrentPos:
				if (mapManager != null) mapManager.goToLocation(AppUtils.resolveLastLocation(null,false), true);
			return false;

			case R.string.CenterTrack:
				if (mapManager != null) mapManager.zoomToBounds(true, 1, null,null);
			return false;
			// Passes the manager's handler and refreshRunnable so the map can refresh afterwards,
			// or nulls when there is no manager.
			case R.string.Mark:
				GPSService g1 = this.gpsService;
				MapManager mm = this.mapManager;
				AppUtils.updateWithCallback(this, g1, false,mm == null ? null : mm.handler,mm == null ? null : mm.refreshRunnable);
			return false;
			// SearchClickListener is handed the EditText so it can read the entered location when
			// Search is pressed.
			case R.string.Search:
		        AlertDialog.Builder alert = new AlertDialog.Builder(this);
		        alert.setTitle(getString(R.string.Search));
		        alert.setMessage(getString(R.string.enterLocation));
		        
		        final EditText input = new EditText(this);
		        alert.setView(input);
		        alert.setPositiveButton("Search", new SearchClickListener(1,this, input));

		        alert.setNegativeButton("Cancel", new NegativeListener(1));
		        alert.show();
		    	return false;
			// The four check states are read from the service's layer flags, and
			// MapViewerChoiceListener receives each toggle. This requires a bound service.
			case R.string.ShowHide:
				final String[] visibleItems = {getString(R.string.Track), getString(R.string.MainPOI), getString(R.string.UserPOI),
					getString(R.string.TrackPOI)
				};
				boolean[] checkedItems = {gpsService.showTrack, gpsService.showMainPois, gpsService.showUserPois, gpsService.showTrackPois};
		        alert = new AlertDialog.Builder(this);
		        alert.setTitle(getString(R.string.ShowHide));
		        alert.setPositiveButton("OK", new DialogCancelHandler(2));
		        alert.setMultiChoiceItems(visibleItems, checkedItems, new MapViewerChoiceListener(this));
		        alert.create().show();
		    	return false;
			case R.string.FollowOff:
		    	// The entries are listed in the same order as the 0, 1 and 2 values that
		    	// onPrepareOptionsMenu maps to these titles.
		    	final String[] dialogMenuEntries = {getString(R.string.FollowOff), getString(R.string.FollowPos), getString(R.string.FollowTrack)};
		        alert = new AlertDialog.Builder(this);
		        alert.setTitle(getString(R.string.FollowAuto));
		        alert.setItems(dialogMenuEntries, new FollowChoiceListener(4));
		        alert.create().show();			
		    	return false;
	        // An active compass flag is switched off. Otherwise the toast is shown and the flag
	        // ends false, so both paths leave it false.
	        case R.string.ToggleCompass:
				if (gpsService.fixAvailable) {
		        	gpsService.fixAvailable = false;
				} else {
					gpsService.fixAvailable = true;
		        	Toast.makeText(this, "Compass mode is not supported on this map type", Toast.LENGTH_LONG).show();	            			
		        	gpsService.fixAvailable = false;
				}
			return false;
	        case R.string.MiniCompass:
	            Toast.makeText(this,getString(R.string.pointingTo),Toast.LENGTH_LONG).show();
				AppUtils.pushPoi(null);	
			
			return false;
	        // Opened with request code 10002. onActivityResult does not check the code and reloads
	        // on every return.
	        case R.string.ShowPOI:
	    		Intent intent22 = new Intent(this, TabPOILayerManager.class);
	    		startActivityForResult(intent22, 10002);
			return false;
	        case R.string.PlaybackTrack:
	        	// playbackIndex starts at -1; this action sets it to 0.
	        	playbackIndex = 0;
			return false;
	        case R.string.View:
				// Six fixed rows. The follow and compass rows are then relabelled to show the
				// current prefs_auto_follow mode and compass state, in the same way as
				// onPrepareOptionsMenu.
				ItemArrayAdapter viewAdapter = new ItemArrayAdapter(this);
				viewAdapter.clickListener = new DialogClickHandler5(1,this);
				viewAdapter.addResourceItem(R.string.CurrentPos, iconMyLocation);
				viewAdapter.addResourceItem(R.string.CenterTrack, iconMapMode);
				viewAdapter.addResourceItem(R.string.PlaybackTrack, iconMapMode);
				viewAdapter.addResourceItem(followOffId, iconMyLocation);
				viewAdapter.addResourceItem(R.string.MiniCompass, iconCompass);
				viewAdapter.addResourceItem(toggleCompassId, iconCompass);
				int autoFollowMode = Prefs2.prefs_auto_follow;
				if (autoFollowMode == 0) {
					viewAdapter.setItemText(followOffId, followOffId);
				} else if (autoFollowMode == 1) {
					viewAdapter.setItemText(followOffId, R.string.FollowPos);
				} else if (autoFollowMode == 2) {
					viewAdapter.setItemText(followOffId, R.string.FollowTrack);
				}
				if (gpsService.fixAvailable) {
					viewAdapter.setItemText(toggleCompassId, R.string.ToggleCompass_ON);
				} else {
					viewAdapter.setItemText(toggleCompassId, toggleCompassId);
				}
				viewAdapter.showDialog(viewAdapter.context.getString(R.string.View));
			return false;
				
		}   
		return false;

	}
	public int playbackIndex = -1;
	@Override
	public final void onResume()
	{
		// Under the alternate binding, the service is started and bound on every resume, matching
		// the unbind in onPause. applyMapType runs only when the service is present, because it
		// dereferences it. The orientation sensor is registered through the legacy SensorManager
		// API.
		super.onResume();
		KeyBuilder.log(new StringBuilder().append(logTag), AppUtils.cycleSuffix, "onResume",true);
		if(Prefs2.prefs_alt_service_bind){
			serviceIntent = new Intent(this, GPSService.class);	
			AppUtils.startLocationService(this, serviceIntent);
			bindGpsService();
		}
		if(mapManager!=null)
		{
			mapManager.register(null);
		}				
		if(gpsService != null)
		{
			applyMapType();
		}
		if(gpsService!=null)
		{
			gpsService.applyWakeLockAndRotation(this,false);
		}
		sensorManager.registerListener(this, SensorManager.SENSOR_ORIENTATION);
		AppUtils.increaseForegroundCounter();
		if(gpsService != null)
		{
			gpsService.checkActivateGpsDefault();
		}
		
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		AppLog.log(logTag, "onSaveInstanceState",true);
		// Stores the log path and the current map mode under "KMLPath" and "newMapMode".
		outState.putString("KMLPath", kmlPath);
		outState.putInt("newMapMode", AppUtils.logState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Acts only while bound. Under the alternate binding it also drops the service reference and
	 * the queued refresh. It then notifies GPSService with logTag before unbinding and clears the
	 * flag. The default binding keeps the gpsService reference.
	 */
	public final void unbindGpsService() {
		String str = "doUnbindService";
		KeyBuilder.log(new StringBuilder().append(logTag), AppUtils.cycleSuffix, str,true);
		if(isServiceBound)
		{
			if(Prefs2.prefs_alt_service_bind)
			{
				gpsService=null;
				if(handler!=null)handler.removeCallbacks(updateRunnable);
			}
			GPSService.onClientDisconnected(logTag);
			unbindService(serviceConnection);
			isServiceBound = false;
		}
		
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);   
		// The immersive flags are reapplied each time the window regains focus while
		// prefs_full_screen is on, and failures are only logged.
		if (hasFocus && Prefs2.prefs_full_screen) {			
			try {
				View decorView = getWindow().getDecorView();
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			} catch (Exception e) {
				AppLog.logError(logTag, "ForceFullScreen error", e);
			}
		}
	}	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		KeyBuilder.log(new StringBuilder().append(logTag), AppUtils.cycleSuffix, "onDestroy",true);
		// The default binding unbinds only here, so the service connection lasts for the whole
		// life of the activity.
		if(Prefs2.prefs_alt_service_bind==false)
		{
			updatePending=false;
			unbindGpsService();
		}		
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyHandlingEnabled)
		{ 
			try
			{
				if (keyCode == KeyEvent.KEYCODE_MENU)
				{
					updateMenuTitles();
					if (popupMenu.shown)
					{
						popupMenu.dismiss();
					}
					else
					{				
						popupMenu.show(findViewById(R.id.icon));
					}
					return true;
				}			
				if (keyCode == KeyEvent.KEYCODE_BACK)		
				{		
					if (popupMenu.shown)
					{
						popupMenu.dismiss();
						return true;
					}			
				}
				
			}catch(Exception ex)
			{
				String pt="Exception in onKeyDown: "+ex.toString();
				AppLog.log(logTag, pt, true);
			}

		}
		return super.onKeyDown(keyCode, event);
	}
	
}

/*
 * Shows one track as three achartengine charts in tabs: elevation over distance, speed over
 * distance and speed over time. Each chart is a dataset paired with a multi-series renderer, and a
 * GraphicalView wraps the pair. onCreate builds the views and tabs, then starts GPSService and
 * binds to it through the connection. onSaveInstanceState keeps the track path and segment for a
 * recreated activity, and onDestroy removes this screen from the service's clients and unbinds.
 */
package com.torreza.lite.gps.charts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.R;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.HashMap;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.MultiActionClickListener;
import unnamed.TrackServiceConnection;

/**
 * Charts of one track in three tabs: elevation over distance, speed over distance and speed over
 * time. The track (extra "KMLPath", optional "Segment") is loaded and charted by the service
 * connection once GPSService is bound; a tap on a chart shows the nearest point.
 */
public class XYChartBuilder extends Activity {
    public static final String logTag = "XYChart";
    public GPSService gpsService;
    public Bundle extrasBundle;
    public String kmlPath;
    public String segmentName;
    /**
     * The dataset and renderer objects are final, so a GraphicalView built on them sees any series
     * added to them later.
     */
    public final XYMultipleSeriesDataset elevationChart = new XYMultipleSeriesDataset();
    public final XYMultipleSeriesRenderer elevationConfig = new XYMultipleSeriesRenderer();
    public XYSeries elevationSeries;
    public XYSeriesRenderer elevationRenderer;
    public final XYMultipleSeriesDataset speedDistChart = new XYMultipleSeriesDataset();
    public final XYMultipleSeriesRenderer speedDistConfig = new XYMultipleSeriesRenderer();
    public XYSeries speedDistSeries;
    public XYSeriesRenderer speedDistRenderer;
    public final XYMultipleSeriesDataset speedTimeChart = new XYMultipleSeriesDataset();
    public final XYMultipleSeriesRenderer speedTimeConfig = new XYMultipleSeriesRenderer();
    public XYSeries speedTimeSeries;
    public XYSeriesRenderer speedTimeRenderer;
    /** Times (ms) already charted in the speed/time series, with their speed in km/h. */
    public final HashMap<Long, Double> timeSpeedMap = new HashMap<>();
    public TabHost tabHost;
    public GraphicalView elevationView;
    public GraphicalView speedDistView;
    public GraphicalView speedTimeView;
    /** The chart of the tab shown. */
    public GraphicalView chartView;
    public final TrackServiceConnection connection = new TrackServiceConnection(this, 3);
    /**
     * Tells whether an unbind is still owed: set once bindService has been called, and cleared in
     * onDestroy.
     */
    public boolean serviceBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state, which onSaveInstanceState fills with "KMLPath" and "Segment", is kept
        // here so the track can be found again after a recreate; on a first start it is null.
        extrasBundle = savedInstanceState;
        AppUtils.applyActivityTheme(this, false);
        setContentView(R.layout.xychart);
        // The views must exist before addTab, which hands each one to its tab as content.
        elevationView = new GraphicalView(this, elevationChart, elevationConfig);
        speedDistView = new GraphicalView(this, speedDistChart, speedDistConfig);
        speedTimeView = new GraphicalView(this, speedTimeChart, speedTimeConfig);
        tabHost = findViewById(android.R.id.tabhost);
        // A TabHost taken from a layout needs setup() before any tab is added.
        tabHost.setup();
        addTab("Elevation", elevationView);
        addTab("Speed/Dist", speedDistView);
        addTab("Speed/Time", speedTimeView);
        // The tab listener fires only on a change, so the first tab's chart is set here.
        chartView = elevationView;
        tabHost.setOnTabChangedListener(tag -> chartView = (GraphicalView) tabHost.getCurrentView());
        Intent intent = new Intent(this, GPSService.class);
        // Starting the service before binding keeps it running beyond this binding; GPSService
        // goes foreground in onStartCommand.
        AppUtils.startLocationService(this, intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private void addTab(String title, GraphicalView view) {
        view.setOnClickListener(new MultiActionClickListener(this, 2));
        // The title also serves as the tab's tag, and the content factory returns the same view
        // each time.
        tabHost.addTab(tabHost.newTabSpec(title).setIndicator(title).setContent(tag -> view));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KMLPath", kmlPath);
        if (segmentName != null) {
            // Written only when a segment is set, so a missing key after a restore means no
            // segment was chosen.
            outState.putString("Segment", segmentName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.log(logTag, "onDestroy", true);
        if (serviceBound) {
            // Removing this screen's tag from the service's clients may let the service turn GPS
            // off. The flag prevents a second unbind, which would throw IllegalArgumentException.
            GPSService.onClientDisconnected(logTag);
            unbindService(connection);
            serviceBound = false;
        }
    }
}

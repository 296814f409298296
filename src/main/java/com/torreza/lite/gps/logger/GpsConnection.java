package com.torreza.lite.gps.logger;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.AppLog;
import unnamed.ServiceBinder;

/**
 * Binds the map viewer to GPSService: it shows the track of the KMLPath it was given (a saved
 * state's, else the intent's), or the live track when there is none or it is "live", and starts
 * the viewer's updates.
 */
final class GpsConnection implements ServiceConnection {
    final MapViewer viewer;

    GpsConnection(MapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        viewer.gpsService = ((ServiceBinder) binder).service;
        GPSService.onClientConnected(viewer.tag);
        Bundle extras = viewer.savedState != null ? viewer.savedState : viewer.getIntent().getExtras();
        if (extras != null && extras.getString("KMLPath") != null) {
            viewer.kmlPath = extras.getString("KMLPath");
        }
        viewer.useSecondTrack = viewer.kmlPath == null || viewer.kmlPath.equals("") || viewer.kmlPath.equals("live");
        if (!viewer.useSecondTrack) {
            try {
                viewer.gpsService.loadFile(viewer.kmlPath, false, false, false);
            } catch (Exception e) {
                AppLog.error(viewer.tag, "loadFile", e);
            }
        }
        viewer.applyMapType();
        viewer.gpsService.registerMapViewer(false, viewer);
        viewer.gpsReady = true;
        viewer.handler.postDelayed(viewer.dismissRunnable, 100L);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        GPSService.onClientDisconnected(viewer.tag);
        viewer.gpsService = null;
        viewer.gpsReady = false;
    }
}

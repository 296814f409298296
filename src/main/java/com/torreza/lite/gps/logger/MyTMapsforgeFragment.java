/*
 * Wraps the map view built by MapsforgeFragment in a MyTouchableWrapper, so touches on the map go
 * through the wrapper's block tracking.
 */
package com.torreza.lite.gps.logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.MapsforgeFragment;

public class MyTMapsforgeFragment extends MapsforgeFragment {
	
	public MyTouchableWrapper touchWrapper;
	public View mapView;
	
	@Override
	public final View getView() {		
		AppLog.log("UGL_MyTMapsforgeFragment" + AppUtils.cycleSuffix,
				"getView " + System.identityHashCode(this), true);		
		return mapView;
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
								final Bundle savedInstanceState) {
		AppLog.log("UGL_MyTMapsforgeFragment" + AppUtils.cycleSuffix,
				"onCreateView " + System.identityHashCode(this), true);
		// The unwrapped view is kept so that getView returns the map itself, not the wrapper
		// handed back to the framework.
		mapView = super.onCreateView(inflater, container, savedInstanceState);
		// The hosting activity must be a GPS, or the wrapper constructor throws.
		touchWrapper = new MyTouchableWrapper(this.getActivity());
        touchWrapper.addView(mapView);
		return touchWrapper;
	}
}

package org.mapsforge.map.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own mapsforge map view: the library's MapView with a switch for its scale bar.
 */
public class MyMFMapView extends MapView {

    public MyMFMapView(Context context) {
        super(context);
    }

    public MyMFMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setMapScaleBarVisible(boolean visible) {
        getMapScaleBar().setVisible(visible);
    }
}

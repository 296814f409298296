/*
 * Click listener whose behaviour depends on the constructor used. One built from MapZoomControls
 * and a MapView calls the view's k() and then zooms by 1 on the renderer reached through the
 * controls. One built from a Context and an Intent starts that Intent as an activity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.mapsforge.map.android.input.MapZoomControls;
import org.mapsforge.map.android.view.MapView;

public final class ResolutionClickListener implements View.OnClickListener {
    public final Object context;
    public final Object payload;
    public final int kind;

    /**
     * The fields swap roles here: context holds the MapView and payload holds the controls.
     */
    public ResolutionClickListener(MapZoomControls v, MapView mapView) {
        this.kind = 0;
        this.payload = v;
        this.context = mapView;
    }

    public ResolutionClickListener(Context context, Intent intent) {
        this.kind = 1;
        this.context = context;
        this.payload = intent;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object context = this.context;
        switch (kind) {
            case 0:
                ((MapView) context).k();
                ((MapRenderer) ((MapZoomControls) payload).k.r.l).zoom((byte) 1);
                return;
            default:
                try {
                    ((Context) context).startActivity((Intent) payload);
                    return;
                } catch (ActivityNotFoundException e) {
                    // A missing target activity is only logged, so the click ends without any
                    // other effect and the exception does not reach the caller.
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                    return;
                }
        }
    }
}

/*
 * Runnable that carries an integer tag and a payload object; run casts the payload to the type
 * that the tag expects and performs one deferred UI step. Tag 0 shows an Okay dialog on an
 * activity, and tag 1 forwards a restart menu command. Tag 3 shows a popup list again, tags 4 and
 * 5 move map markers to the shared pointer position and record that point, and tag 6 reports an
 * invalid voucher. Other tags, including 2, do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;

import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.R;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.overlay.Marker;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run. The payload must have the type that this branch casts to,
     * otherwise run throws ClassCastException.
     */
    public final int tag;
    public final Object payload;

    /**
     * Always builds a tag 0 action, whatever the int argument, so the payload here is the activity
     * that will host the dialog.
     */
    public DeferredAction(Activity context, int i) {
        this.tag = 0;
        this.payload = context;
    }

    @Override
    public final void run() {
        int tag = this.tag;
        boolean intervalIsValid = true;
        Object payload = this.payload;
        switch (tag) {
            case 0:
                NoOpViewClickListener okListener = new NoOpViewClickListener();
                CancelDismissHandler cancelListener = new CancelDismissHandler(0);
                // Only the "Okay" label and the two listeners are supplied; the title, the message
                // and the other options are passed as null or false.
                AppHandler.showDialog((Activity) payload, null, null, null, "Okay", null, false, null, okListener, null, cancelListener, null, null);
                return;
            case 1:
                ((DialogClickHandler7) payload).host.handleMenuCommand(R.string.ReStart);
                return;
            case 3:
                ListPopupWindow window = (ListPopupWindow) payload;
                ListView dropDownList = window.getListView();
                // The popup is shown again only while its list is attached and has more items than
                // child views, that is, while some rows have no view on screen.
                if (dropDownList != null && dropDownList.isAttachedToWindow() && dropDownList.getCount() > dropDownList.getChildCount()) {
                    window.setInputMethodMode(2);
                    window.show();
                }
                return;
            case 4:
                MapViewerOfflineNew mapViewer = (MapViewerOfflineNew) payload;
                // Tag 4 first removes every marker overlay's info bubble from its layer stack. It
                // then moves the pointer marker and records the point with a third value of 0.
                for (Layer overlay : mapViewer.overlays) {
                    if (overlay instanceof TrackMarker) {
                        TrackMarker markerOverlay = (TrackMarker) overlay;
                        Layers layers = markerOverlay.layers;
                        Marker marker = markerOverlay.marker;
                        if (marker != null && layers.contains(marker))
                            layers.remove(markerOverlay.marker);
                    }
                }
                mapViewer.pointerMarker.setLatLong(MapPointerState.position);
                mapViewer.pointerMarker.requestRedraw();
                LatLong pointerMarker = MapPointerState.position;
                double latitude = pointerMarker.latitude;
                double longitude = pointerMarker.longitude;
                AppUtils.pushPoint(new BasicTrackPoint(latitude, longitude, 0.0D));
                return;
            case 5:
                MapsforgeFragment fragment = (MapsforgeFragment) payload;
                String tag2 = fragment.logTag;
                // While the fragment has no current marker, this step does nothing at all, not
                // even the debug logging.
                if (fragment.currentMarker != null) {
                    String suffix = AppUtils.logSuffix;
                    AppLog.debug(tag2 + suffix, "r1 runnable", true);
                    AppLog.debug(tag2 + suffix, "CleanMFMarkers", true);
                    for (Layer overlay : fragment.layers) {
                        if (overlay instanceof TrackMarker) {
                            TrackMarker markerOverlay = (TrackMarker) overlay;
                            Layers layers = markerOverlay.layers;
                            Marker marker = markerOverlay.marker;
                            if (marker != null && layers.contains(marker))
                                layers.remove(markerOverlay.marker);
                        }
                    }

                    // The previous marker takes the current marker's old position before the
                    // current marker moves, so it trails one step behind. Swapping these two steps
                    // would place both markers on the new point.
                    Marker previous = fragment.prevMarker;
                    if (previous != null) {
                        previous.setLatLong(fragment.currentMarker.getLatLong());
                        fragment.prevMarker.requestRedraw();
                    }

                    fragment.currentMarker.setLatLong(MapPointerState.position);
                    fragment.currentMarker.requestRedraw();
                    LatLong point = MapPointerState.position;
                    double lat = point.latitude;
                    double lon = point.longitude;
                    AppUtils.pushPoint(new BasicTrackPoint(lat, lon, 0.0D));
                    // The distance lines are refreshed last, once both markers hold their new
                    // positions.
                    fragment.updateDistanceLines();
                }
                return;
            case 6:
                ActivityResultHelper activityResultHelper = ((LicenseCheckTask) payload).helper;
                Activity activity = activityResultHelper.activity;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle("Voucher invalid :-(");
                dialogBuilder.setMessage("This promotion ended\nVoucher invalid\nSorry for the inconvenience");
                dialogBuilder.setPositiveButton("OK", new NoOpDialogClickListener(5));
                // If showing the dialog throws, a short message is shown instead. A failure there
                // is also caught, so run still returns normally.
                try {
                    dialogBuilder.show();
                } catch (Exception ignored) {
                    try {
                        Activity hostActivity = activityResultHelper.activity;
                        AppLog.showMessage(hostActivity, "IA_IAPHelper", "Voucher invalid :-(", 1);
                    } catch (Exception ignored2) {
                    }
                }
                return;
        }
    }

    /**
     * General constructor. The caller must pair each tag with the payload type that run casts to
     * for that tag.
     */
    public DeferredAction(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
}

package unnamed;

import android.app.AlertDialog;
import android.os.Parcel;

import com.torreza.lite.gps.logger.R;
import com.google.android.gms.maps.model.LatLng;

/**
 * Binder stub for map long-click callbacks; only transaction code 1 is handled.
 */
public final class OnMapLongClickStub extends BinderStubBase {
    public final LocationConsumer listener;

    /**
     * mapCameraSink is accepted but not kept.
     */
    public OnMapLongClickStub(MapCameraSink mapCameraSink, LocationConsumer locationConsumer) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener", 6);
        this.listener = locationConsumer;
    }

    @Override // unnamed.BinderStubBase
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            // Returning false leaves unknown codes unhandled.
            return false;
        }
        LatLng latLng = (LatLng) ParcelHelper.readParcelable(data, LatLng.CREATOR);
        // Checks that nothing follows the LatLng in the parcel before acting on it.
        ParcelHelper.checkFullyRead(data);
        LocationConsumer locationConsumer = this.listener;
        MapManager mapManager = (MapManager) locationConsumer.owner;
        MarkerHandle previousMarker = mapManager.previousMarker;
        // The previous marker takes the current marker's old spot before the current marker moves
        // to the tapped point.
        if (previousMarker != null) {
            previousMarker.setPosition(mapManager.currentMarker.getPosition());
        }
        mapManager.currentMarker.setPosition(latLng);
        AppUtils.pushPoint(new TrackPoint2(latLng.d, latLng.e, 0.0d));
        mapManager.updateHeadToLines();
        CharSequence[] charSequenceArr = {mapManager.activity.getString(R.string.Mark), mapManager.activity.getString(R.string.GetAddress), mapManager.activity.getString(R.string.GetWeather)};
        // Advanced users may also request position info
        if (Prefs2.prefs_user_lvl >= 3 && Prefs2.prefs_pos_info) {
            charSequenceArr = new CharSequence[]{mapManager.activity.getString(R.string.Mark), mapManager.activity.getString(R.string.GetAddress), mapManager.activity.getString(R.string.GetWeather), mapManager.activity.getString(R.string.GetPosInfo)};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mapManager.activity);
        // Item order is Mark, GetAddress, GetWeather, then GetPosInfo when it is shown.
        builder.setItems(charSequenceArr, new FileSelectHolder(2, locationConsumer));
        builder.create().show();
        // The reply needs the no-exception marker because the call reports success.
        reply.writeNoException();
        return true;
    }
}

/*
 * Holds the place, its address text and the geocoded city, so a dialog button can pass them on
 * when pressed; which button was pressed and the dialog itself are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/** "Send/Share" of the address dialog: shares the place with its address text. */
public final class SharePlaceClickListener implements DialogInterface.OnClickListener {
    public final BasicTrackPoint point;
    public final Context context;
    public final String info;
    public final GeocodeResult city;

    public SharePlaceClickListener(BasicTrackPoint point, Context context, String info, GeocodeResult city) {
        this.point = point;
        this.context = context;
        this.info = info;
        this.city = city;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The four captured values go unchanged to the shared helper, with no null checks made
        // here.
        AppUtils.sharePlace(point, context, info, city);
    }
}

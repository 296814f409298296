/*
 * Keeps the context and POI given at construction and, on each click, passes both to
 * AppUtils.viewUserPhoto; the clicked view is not used.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** Shows the photo of the POI being edited. */
public final class ViewPoiClickListener implements View.OnClickListener {
    public final Context context;
    public final TrackPoint poi;

    public ViewPoiClickListener(Context context, TrackPoint poi) {
        this.context = context;
        this.poi = poi;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.viewUserPhoto(context, poi);
    }
}

package unnamed;

import android.view.View;
import android.widget.SimpleAdapter;

/**
 * Binds the footer rows of the POI list ("Powered by Google", the places source) as plain values.
 */
public final class PoweredViewBinder implements SimpleAdapter.ViewBinder {
    @Override
    public final boolean setViewValue(View view, Object data, String text) {
        return false;
    }
}

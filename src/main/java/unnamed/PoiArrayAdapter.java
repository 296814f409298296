package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Binds row maps to a row layout, key i of from to view id i of to. A view binder set by the
 * screen draws the values a plain text view can't show, such as the check state.
 */
public final class PoiArrayAdapter extends SimpleAdapter {
    public PoiArrayAdapter(Context context, List<? extends Map<String, ?>> rows, int layout, String[] from, int[] to) {
        super(context, rows, layout, from, to);
    }
}

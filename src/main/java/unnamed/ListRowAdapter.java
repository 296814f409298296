package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.torreza.lite.gps.logger.GPS;

import java.util.ArrayList;

/**
 * Rows of one section of the main list: each row is a map with "line1" (label) and "line2"
 * (value), which the refresh rewrites in place. visible is false while the section is collapsed,
 * selectable is false for rows that take no touch, and GPS sets active for the sections it shows.
 */
public final class ListRowAdapter extends SimpleAdapter {
    public final GPS gps;
    public boolean active;
    public boolean selectable = true;
    public boolean visible = true;

    public ListRowAdapter(Context context, GPS gps, ArrayList rows, int layout, String[] from, int[] to) {
        super(context, rows, layout, from, to);
        this.gps = gps;
    }

    @Override
    public final int getCount() {
        return visible ? super.getCount() : 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        return selectable;
    }
}

/*
 * Supplies the header rows of the POI tab's sectioned list, built from the manager's layout
 * inflater. Header views are plain TextViews.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.logger.TabPOILayerManager;

/**
 * The POI tab's list: Main, User, Track, City and Places POIs, each under its header.
 */
public final class PoiListAdapter extends BaseHeaderAdapter {
    public final TabPOILayerManager manager;

    public PoiListAdapter(TabPOILayerManager manager) {
        this.manager = manager;
    }

    @Override
    public final View createHeaderView(String header, View convertView, ViewHolderSource viewHolderList) {
        TextView textView = (TextView) convertView;
        // A recycled view is reused as is. Only a null convertView inflates a new header, whose
        // root must be a TextView for the cast.
        if (convertView == null) {
            textView = (TextView) this.manager.getLayoutInflater().inflate(R.layout.header, null);
        }
        textView.setText(header);
        return textView;
    }
}

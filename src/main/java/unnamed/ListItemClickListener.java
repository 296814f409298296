package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torreza.lite.gps.logger.FragmentListActivity;

/**
 * Hands a tap on a row of the list to the activity as its position.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final FragmentListActivity activity;

    public ListItemClickListener(FragmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(position);
    }
}

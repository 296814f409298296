/*
 * Sends a long press to the grid listener's onLongClick with the item at the stored position, that
 * position and cell code 1.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GrItem;

/**
 * Long click on the first cell of a two-column grid row.
 */
public final class RowTwoLongClickListener implements View.OnLongClickListener {
    public final CustomGridViewAdapter adapter;
    public final int position;

    public RowTwoLongClickListener(CustomGridViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLongClick((GrItem) adapter.items.get(position), position, 1);
        }
        // True is returned in every case, so the long press counts as handled even without a
        // listener.
        return true;
    }
}

/*
 * Passes a click on to the adapter's grid listener as cell code 2, with the item at the stored
 * position and that position. Nothing happens while no listener is set.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GrItem;

/**
 * Click on the second cell of a three-column grid row.
 */
public final class RowThreeColClickListener implements View.OnClickListener {
    public final CustomGridViewAdapter adapter;
    /**
     * The item is fetched by this index when the click happens.
     */
    public final int position;

    public RowThreeColClickListener(CustomGridViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onClick((GrItem) adapter.items.get(position), position, 2);
        }
    }
}

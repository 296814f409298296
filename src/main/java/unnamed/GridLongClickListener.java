/*
 * Forwards a long press on one grid cell to the adapter's click handler, passing the item at the
 * stored position, that position and a constant 1.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GridClickHandler;
import com.torreza.customgrid.GrItem;

import java.util.ArrayList;

public final class GridLongClickListener implements View.OnLongClickListener {

    public final int position;
    public final CustomGridViewAdapter adapter;

    public GridLongClickListener(CustomGridViewAdapter customGridViewAdapter, int i) {
        this.position = i;
        this.adapter = customGridViewAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {

        CustomGridViewAdapter customGridViewAdapter;

        GridClickHandler gridClickHandler;

        customGridViewAdapter = adapter;

        // The handler is read when the press happens, not at construction; with none set nothing
        // is forwarded.
        gridClickHandler = customGridViewAdapter.listener;
        if (gridClickHandler != null) {
            ArrayList items = customGridViewAdapter.items;
            int position = this.position;
            gridClickHandler.onLongClick((GrItem) items.get(position), position, 1);
        }
        // True is returned in both branches, so the press counts as handled either way.
        return true;
    }
}

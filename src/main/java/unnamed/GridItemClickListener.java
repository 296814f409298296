/*
 * Click listener bound to one grid position. On click it takes the item at that position from the
 * adapter's list and passes the item, the position and a fixed 1 to the adapter's click handler.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GridClickHandler;
import com.torreza.customgrid.GrItem;

import java.util.ArrayList;

public final class GridItemClickListener implements View.OnClickListener {
    public final CustomGridViewAdapter adapter;
    public final int position;

    public GridItemClickListener(CustomGridViewAdapter customGridViewAdapter, int i) {
        this.position = i;
        this.adapter = customGridViewAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomGridViewAdapter customGridViewAdapter = this.adapter;
        // With no handler set the click is ignored. The list is read at click time, so the stored
        // position must still be a valid index into items.
        if (customGridViewAdapter.listener != null) {
            ArrayList items = customGridViewAdapter.items;
            GrItem grItem = (GrItem) items.get(this.position);
            GridClickHandler gridClickHandler = customGridViewAdapter.listener;
            int i = this.position;
            gridClickHandler.onClick(grItem, i, 1);
        }
    }
}

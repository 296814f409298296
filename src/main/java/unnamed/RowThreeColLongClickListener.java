/*
 * Long-click listener for one grid cell: it passes the item at its fixed index, that index and the
 * constant 2 to the adapter's click handler, if one is set.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.GrItem;

public final class RowThreeColLongClickListener implements View.OnLongClickListener {

    public RowThreeColLongClickListener(com.torreza.customgrid.CustomGridViewAdapter instance, int i) {
        this.index = i;
        this.instance = instance;
    }

    public final int index;
    public final com.torreza.customgrid.CustomGridViewAdapter instance;

    @Override
    public boolean onLongClick(View view) {
    com.torreza.customgrid.GridClickHandler h = this.instance.listener;
    if (h != null) {
      h.onLongClick((GrItem) this.instance.items.get(this.index), this.index, 2);
    }

    // Returning true consumes the long click even when no handler is set.
    return true;
    }
}

/*
 * Long-click listener bound to one grid cell. It passes the adapter's item at the captured
 * position, the position and the constant 1 to the adapter's handler when a handler is set.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GridClickHandler;
import com.torreza.customgrid.GrItem;

public final class GridItemLongClickListener implements View.OnLongClickListener {
    /**
     * Captured when the listener is made; it must still be a valid index into adapter.items when
     * the click arrives.
     */
    public final int position;
    
    public final CustomGridViewAdapter adapter;

    public GridItemLongClickListener(final CustomGridViewAdapter adapter, final int position) {
        this.position = position;
        this.adapter = adapter;
    }
    
    @Override 
    public final boolean onLongClick(final View ignored) {
        final GridClickHandler listener = this.adapter.listener;
        if (listener != null) {
            listener.onLongClick((GrItem)this.adapter.items.get(this.position), this.position, 1);
        }
        // Returns true even when no handler is set, so Android treats the long click as consumed.
        return true;
    }
}

/*
 * Hands a click to the adapter's grid listener with the item at the stored position, that position
 * and cell code 1. Without a listener, the click is dropped.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GrItem;

public final class RowTwoClickListener implements View.OnClickListener {
    public final CustomGridViewAdapter adapter;
    public final int position;

    public RowTwoClickListener(CustomGridViewAdapter customGridViewAdapter, int i) {
        this.position = i;
        this.adapter = customGridViewAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            // The item is read from adapter.items at click time, not when the listener was built.
            this.adapter.listener.onClick((GrItem) this.adapter.items.get(this.position), this.position, 1);
        }
    }
}

/*
 * Passes a click to the adapter's grid listener as cell code 2, along with the stored position and
 * the item at it. When no listener is set, nothing happens.
 */
package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GrItem;

public final class RowTwoColClickListener implements View.OnClickListener {
    public final int position;
    public final CustomGridViewAdapter adapter;


    public RowTwoColClickListener(final CustomGridViewAdapter adapter, final int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final CustomGridViewAdapter adapter = this.adapter;
        if (adapter.listener != null) {
            // The lookup by position happens on every click.
            adapter.listener.onClick((GrItem) adapter.items.get(position),
                    position, 2);
        }
    }

}

package unnamed;

import android.view.View;

import com.torreza.customgrid.CustomGridViewAdapter;
import com.torreza.customgrid.GrItem;

/**
 * Long click on the info panel row of a grid: the row menu (add, delete, restore rows) opens.
 */
public final class PanelLongClickListener implements View.OnLongClickListener {
    public final CustomGridViewAdapter adapter;
    public final int position;
    public final int kind;

    public PanelLongClickListener(CustomGridViewAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLongClick((GrItem) adapter.items.get(position), position, 1);
        }
        return true;
    }
}

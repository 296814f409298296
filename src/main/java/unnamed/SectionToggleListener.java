package unnamed;

import android.view.View;

/**
 * Click on a collapsible section header of the main list: folds its rows in or out.
 */
public final class SectionToggleListener implements View.OnClickListener {
    public final SectionManager manager;
    public final ListRowAdapter rows;

    public SectionToggleListener(SectionManager manager, ListRowAdapter rows) {
        this.manager = manager;
        this.rows = rows;
    }

    @Override
    public final void onClick(View view) {
        rows.visible = !rows.visible;
        manager.notifyDataSetChanged();
    }
}

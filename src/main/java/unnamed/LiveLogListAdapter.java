/*
 * Wraps another adapter and guards count, item and view lookups with the lock on
 * StatusNotifier.lines. The list then never reads rows while the service changes them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The live log list: the rows adapter read under the lock of the log lines, which the service
 * writes from other threads.
 */
public final class LiveLogListAdapter extends BaseAdapter {
    public final ListAdapterHolder holder;
    public BaseAdapter baseAdapter;

    public LiveLogListAdapter(ListAdapterHolder holder) {
        this.holder = holder;
    }

    public final void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    @Override
    public final int getCount() {
        synchronized (StatusNotifier.lines) {
            // Until setBaseAdapter is called, the list shows no rows.
            return baseAdapter == null ? 0 : baseAdapter.getCount();
        }
    }

    @Override
    public final Object getItem(int position) {
        synchronized (StatusNotifier.lines) {
            // A position past the count returns null, which onItemClick checks for.
            return position < baseAdapter.getCount() ? baseAdapter.getItem(position) : null;
        }
    }

    @Override
    public final long getItemId(int position) {
        // The row id is its position, so it changes as the rows shift.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        synchronized (StatusNotifier.lines) {
            // The position is clamped to the last row, so a list that shrank since getCount still
            // gets a view to draw.
            return baseAdapter.getView(Math.min(position, baseAdapter.getCount() - 1), convertView, parent);
        }
    }
}

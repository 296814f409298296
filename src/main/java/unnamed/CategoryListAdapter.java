/*
 * Wraps a replaceable inner adapter and forwards count, item and view requests to it, each inside
 * a lock on StatsCategoryListener.rows, so these reads never run alongside other code that holds
 * that lock.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The category statistics list: the rows adapter read under the lock of the shared rows, which
 * loadRows refills.
 */
public final class CategoryListAdapter extends BaseAdapter {
    public final StatsCategoryListener manager;
    public BaseAdapter baseAdapter;

    public CategoryListAdapter(StatsCategoryListener manager) {
        this.manager = manager;
    }

    public final void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    @Override
    public final int getCount() {
        synchronized (StatsCategoryListener.rows) {
            // Before setBaseAdapter is called, the list reports zero rows instead of failing on
            // null.
            return baseAdapter == null ? 0 : baseAdapter.getCount();
        }
    }

    @Override
    public final Object getItem(int position) {
        synchronized (StatsCategoryListener.rows) {
            // Unlike getCount, this and getView need an inner adapter to be set and pass positions
            // through unchecked.
            return baseAdapter.getItem(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        synchronized (StatsCategoryListener.rows) {
            return baseAdapter.getView(position, convertView, parent);
        }
    }
}

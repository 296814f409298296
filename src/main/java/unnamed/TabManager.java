/*
 * Merges several adapters into one list, each preceded by a bold text header. Item lookup, view
 * types and views are each found by walking the sections in order and subtracting each one's row
 * count plus its header. An observer on every child turns any child change into a refresh of the
 * whole list, and header rows are disabled so they can't be clicked.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One list made of sections: each tab is a header row followed by the rows of its adapter. A list
 * position counts the header rows too, so with the tabs "Current" (1 row) and "Folders" position 0
 * is the first header, 1 the row and 2 the second header.
 */
public final class TabManager extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<Adapter> sections = new ArrayList<>();
    /**
     * One observer shared by all added adapters; it forwards each child's data change as a change
     * of this adapter.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public TabManager(Context context) {
        this.context = context;
    }

    public final void addTab(String title, Adapter adapter) {
        titles.add(title);
        sections.add(adapter);
        // Registering here keeps the combined counts current when a child's data changes later.
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (Adapter adapter : sections) {
            // Each section adds one for its header, so tabs of 1 and 0 rows give 3.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            if (position == 0) {
                return titles.get(i);
            }
            // Positions 1 to count are this section's rows, shifted down by one for the header;
            // otherwise the section and header are skipped.
            if (position <= adapter.getCount()) {
                return adapter.getItem(position - 1);
            }
            position -= adapter.getCount() + 1;
        }
        // A position past the end gives null instead of throwing.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The flat position is the id, so ids shift when an earlier section changes size.
        return position;
    }

    /** Type 0 is a header; the rows of tab i take the types after those of the tabs before it. */
    @Override
    public final int getItemViewType(int position) {
        // Starts at 1 because type 0 is the header. With tab A having 2 types and tab B 1, a B row
        // of child type 0 gets 1 + 2 + 0 = 3.
        int typeOffset = 1;
        for (Adapter adapter : sections) {
            if (position == 0) {
                return 0;
            }
            if (position <= adapter.getCount()) {
                return typeOffset + adapter.getItemViewType(position - 1);
            }
            position -= adapter.getCount() + 1;
            typeOffset += adapter.getViewTypeCount();
        }
        // An out-of-range position gives -1, the value Android uses for views it should not
        // recycle.
        return -1;
    }

    @Override
    public final int getViewTypeCount() {
        // One type for headers plus each child's count, matching the offsets given by
        // getItemViewType.
        int count = 1;
        for (Adapter adapter : sections) {
            count += adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Because areAllItemsEnabled returns false, the list asks this for each row, and header
        // rows (type 0) are refused.
        return getItemViewType(position) != 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            if (position == 0) {
                // A recycled TextView is relabelled and reused; anything else is replaced by a new
                // TextView.
                TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                header.setText(titles.get(i));
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setPadding(8, 4, 8, 4);
                return header;
            }
            if (position <= adapter.getCount()) {
                // Each child's types map to their own range, so a recycled convertView passed here
                // came from a row of this same child.
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= adapter.getCount() + 1;
        }
        return null;
    }
}

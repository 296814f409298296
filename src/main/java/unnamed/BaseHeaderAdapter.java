/*
 * Flattens an ordered list of sections into one list, where each visible section gives an optional
 * header row followed by its own adapter's rows. getCount, getItem, getItemViewType and getView
 * all walk the sections the same way: they skip hidden ones and subtract each section's size from
 * the position until it falls inside one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list made of sections, each a header row followed by the rows of its own adapter. Hidden
 * sections take no rows.
 */
public abstract class BaseHeaderAdapter extends BaseAdapter {
    /**
     * Sections in display order; a section's index also fixes the view type of its rows.
     */
    public final ArrayList<ViewHolderSource> rows = new ArrayList<>();

    public abstract View createHeaderView(String header, View convertView, ViewHolderSource viewHolderList);

    public final void addSection(String title, android.widget.Adapter adapter) {
        ViewHolderSource section = new ViewHolderSource();
        section.visible = true;
        section.title = title;
        section.adapter = adapter;
        rows.add(section);
        notifyDataSetChanged();
    }

    /** Shows or hides the section of that title. */
    public final void setItemChecked(String title, boolean visible) {
        for (ViewHolderSource section : rows) {
            // Every section with a matching title changes, not only the first one.
            if (section.title.equals(title)) {
                section.visible = visible;
            }
        }
        notifyDataSetChanged();
    }

    private int headerRows(ViewHolderSource section) {
        // A section of type 0 has one header row; any other type has none.
        return section.type == 0 ? 1 : 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ViewHolderSource section : rows) {
            if (section.visible) {
                count += headerRows(section) + section.adapter.getCount();
            }
        }
        return count;
    }

    /** The header's title for a header row, else the row of the section's adapter. */
    @Override
    public Object getItem(int position) {
        for (ViewHolderSource section : rows) {
            if (!section.visible) {
                continue;
            }
            int size = headerRows(section) + section.adapter.getCount();
            if (position < size) {
                // For sections A (header plus 2 rows) and B (header plus 3 rows), position 4
                // passes A's size of 3 and becomes 1, and since 1 is past B's header, the result
                // is item 0 of B's adapter.
                return position < headerRows(section) ? section.title : section.adapter.getItem(position - headerRows(section));
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 for headers plus one type per section index, with at least 2 in total, so hidden
        // sections keep their type numbers.
        return 1 + Math.max(1, rows.size());
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < rows.size(); i++) {
            ViewHolderSource section = rows.get(i);
            if (!section.visible) {
                continue;
            }
            int size = headerRows(section) + section.adapter.getCount();
            if (position < size) {
                return position < headerRows(section) ? 0 : 1 + i;
            }
            position -= size;
        }
        // A position past the last row matches no section.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be selected or clicked.
        return getItemViewType(position) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ViewHolderSource section : rows) {
            if (!section.visible) {
                continue;
            }
            int size = headerRows(section) + section.adapter.getCount();
            if (position < size) {
                if (position < headerRows(section)) {
                    return createHeaderView(section.title, convertView, section);
                }
                return section.adapter.getView(position - headerRows(section), convertView, parent);
            }
            position -= size;
        }
        return null;
    }
}

package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torreza.lite.gps.logger.GPS;

import java.util.ArrayList;

/**
 * The main list of GPS: a sequence of parts, each a list adapter (a section's rows) or a single
 * view (a header, the sky view, the quick controls), shown one after the other. A collapsible
 * section's header folds its rows in and out on a click.
 */
public final class SectionManager extends BaseAdapter {
    public final GPS gps;
    /** The parts in list order; a single view is held by a ViewPart. */
    public final ArrayList views = new ArrayList();

    public SectionManager(GPS gps) {
        this.gps = gps;
    }

    /** A part of exactly one view. */
    public static final class ViewPart extends BaseAdapter {
        public final View view;

        public ViewPart(View view) {
            this.view = view;
        }

        @Override
        public final int getCount() {
            return 1;
        }

        @Override
        public final Object getItem(int position) {
            return view;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return view;
        }
    }

    public final TextView createHeader(String title) {
        TextView header = new TextView(gps);
        float density = gps.getResources().getDisplayMetrics().density;
        header.setPadding((int) (8 * density), (int) (6 * density), (int) (8 * density), (int) (2 * density));
        header.setTypeface(null, Typeface.BOLD);
        header.setTextColor(AppUtils.getHighlightColor());
        header.setText(title);
        return header;
    }

    public final void addView(View view) {
        views.add(new ViewPart(view));
        notifyDataSetChanged();
    }

    public final void addAdapter(ListAdapter adapter) {
        views.add(adapter);
        notifyDataSetChanged();
    }

    public final ListAdapter[] addSection(String title, ListRowAdapter adapter) {
        return addSection(title, adapter, false);
    }

    /** Adds a header and the rows; the two parts are returned so that they can be removed again. */
    public final ListAdapter[] addSection(String title, ListRowAdapter adapter, boolean collapsed) {
        ViewPart header = new ViewPart(createHeader(title));
        adapter.visible = !collapsed;
        views.add(header);
        views.add(adapter);
        notifyDataSetChanged();
        return new ListAdapter[] { header, adapter };
    }

    /** As addSection, with a header whose click folds the rows in or out. */
    public final ListAdapter[] addCollapsibleSection(String title, ListRowAdapter adapter, boolean collapsed) {
        ListAdapter[] parts = addSection(title, adapter, collapsed);
        View header = ((ViewPart) parts[0]).view;
        header.setClickable(true);
        header.setOnClickListener(new SectionToggleListener(this, adapter));
        return parts;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (Object part : views) {
            count += ((ListAdapter) part).getCount();
        }
        return count;
    }

    /** The part holding a list position, and the position inside it, or null. */
    public final Object[] locate(int position) {
        for (Object part : views) {
            int count = ((ListAdapter) part).getCount();
            if (position < count) {
                return new Object[] { part, position };
            }
            position -= count;
        }
        return null;
    }

    @Override
    public final Object getItem(int position) {
        Object[] at = locate(position);
        return at == null ? null : ((ListAdapter) at[0]).getItem((Integer) at[1]);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Parts hold views of their own (the sky view, the quick controls), so nothing is recycled.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        Object[] at = locate(position);
        return at != null && ((ListAdapter) at[0]).isEnabled((Integer) at[1]);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object[] at = locate(position);
        return ((ListAdapter) at[0]).getView((Integer) at[1], null, parent);
    }
}

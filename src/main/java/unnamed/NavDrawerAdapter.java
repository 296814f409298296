/*
 * Feeds the drawer's expandable list from a list of NavSection groups, each holding NavItem
 * children. Counts and ids are read straight from that list. Single groups report no children, so
 * they show as a plain row. Both row kinds come from one TextView builder that differs only in
 * left indent.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torreza.lite.gps.logger.GPS;

import java.util.ArrayList;

/**
 * The drawer menu: NavSection groups with their NavItem children. A group with a single entry of
 * its own id (Main, Satellites...) acts as that entry. Checked entries carry a check mark, a
 * selected group is drawn bold, and a value or hint is shown after the title.
 */
public final class NavDrawerAdapter extends BaseExpandableListAdapter {
    public GPS activity;
    /**
     * A null list counts as zero groups in getGroupCount.
     */
    public ArrayList groups;

    @Override
    public final int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        NavSection group = (NavSection) getGroup(groupPosition);
        // Returning 0 keeps a single group from expanding into a copy of itself.
        return isSingle(group) ? 0 : group.children.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((NavSection) getGroup(groupPosition)).children.get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are the titles' string ids, and hasStableIds is false, so the list does not rely on
        // them across data changes.
        return ((NavSection) getGroup(groupPosition)).titleId;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return ((NavItem) getChild(groupPosition, childPosition)).titleId;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** A group whose only entry has the group's own id. */
    public static boolean isSingle(NavSection group) {
        // Example: a group with titleId 5 and one child of titleId 5 is single. One child of
        // titleId 6, or two children, is not.
        return group.children.size() == 1 && ((NavItem) group.children.get(0)).titleId == group.titleId;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NavSection group = (NavSection) getGroup(groupPosition);
        TextView view = row(convertView, 16);
        String text = group.title;
        // Example: title Speed, valueText 42 and hint km/h give "Speed  (42)  km/h".
        if (group.showValue) text += "  (" + group.valueText + ")";
        if (group.showHint) text += "  " + group.hint;
        view.setText(text);
        view.setTypeface(null, group.selected ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(AppUtils.getHighlightColor());
        return view;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NavItem item = (NavItem) getChild(groupPosition, childPosition);
        TextView view = row(convertView, 40);
        // Visible items get a check mark or three spaces so their titles line up. Items whose
        // visible flag is false get no prefix.
        String text = (item.visible ? (item.checked ? "\u2713 " : "   ") : "") + item.title;
        if (item.showValue) text += "  (" + item.valueText + ")";
        if (item.showHint) text += "  " + item.hint;
        view.setText(text);
        // Unchecked children are grey, while checked children and every group header use the
        // highlight color.
        view.setTextColor(item.checked ? AppUtils.getHighlightColor() : Color.GRAY);
        return view;
    }

    public final TextView row(View convertView, int indentDp) {
        // Padding and text size are set on every call, so a recycled view from a row with another
        // indent is corrected.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // Example: density 2 gives a 32 px indent for groups and 80 px for children, with 20 px
        // top and bottom.
        view.setPadding((int) (indentDp * density), (int) (10 * density), (int) (8 * density), (int) (10 * density));
        view.setTextSize(16);
        return view;
    }
}

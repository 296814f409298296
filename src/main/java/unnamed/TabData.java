/*
 * Mutable holder for one tab's icon, text, description, position and custom view, plus links to
 * its TabLayout and tab view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabData {
    public Drawable icon;
    public CharSequence text;
    public CharSequence contentDescription;
    public int position;
    public View customView;
    public TabLayout parent;
    public TabLayout.TabView tabView;
}

package unnamed;

import java.util.ArrayList;

/**
 * A group of the drawer menu (NavDrawerAdapter), keyed by the string id of its title; children
 * are its NavItems.
 */
public final class NavSection {
    public String title;
    public int titleId;
    public int order;
    public ArrayList children;
    public String hint;
    public String valueText;
    public boolean enabled;
    public boolean showHint;
    public boolean showValue;
    public boolean checkable;
    public boolean expanded;
    /** The group of the page or map shown; drawn highlighted. */
    public boolean selected;
}

package unnamed;

/**
 * An entry of a drawer group. Checkable entries of a group are exclusive: checking one unchecks
 * the others of its group. The hint of an offline map entry is its map file name.
 */
public final class NavItem {
    public String title;
    public int titleId;
    public int order;
    public NavSection group;
    public String hint;
    public String valueText;
    public boolean showHint;
    public boolean showValue;
    public boolean checkable;
    public boolean visible;
    public boolean checked;

    public final void setChecked(boolean checked) {
        if (checked && group != null) {
            for (Object other : group.children) {
                ((NavItem) other).checked = false;
            }
        }
        this.checked = checked;
    }
}

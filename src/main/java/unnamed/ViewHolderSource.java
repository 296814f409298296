package unnamed;

import android.widget.Adapter;

/**
 * One section of a sectioned list: its title, its rows and whether it is shown. Type 0 shows the
 * title as a header row above the rows; type 1 (a footer) shows the rows only.
 */
public final class ViewHolderSource {
    public boolean visible;
    public String title;
    public Adapter adapter;
    public int type;
}

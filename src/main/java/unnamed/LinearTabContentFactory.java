/*
 * Tab content factory that returns the same LinearLayout for every tab, whatever the tab tag.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

public final class LinearTabContentFactory implements TabHost.TabContentFactory {
    public final LinearLayout content;

    public LinearTabContentFactory(LinearLayout linearLayout) {
        this.content = linearLayout;
    }

    @Override
    public final View createTabContent(String str) {
        return this.content;
    }
}

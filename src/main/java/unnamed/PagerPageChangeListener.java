/*
 * On each page change, drops focus from the pager. If a child still holds focus, it moves focus
 * forward (direction 2 is View.FOCUS_FORWARD) within the inner RecyclerView.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerPageChangeListener extends ValueCallback {
    public final ViewPager2 pager;

    public PagerPageChangeListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final void onChanged(int position) {
        ViewPager2 pager = this.pager;
        pager.clearFocus();
        if (pager.hasFocus()) {
            pager.mRecyclerView.requestFocus(2);
        }
    }
}

/*
 * Watches a data set and, on either a change or an invalidation, calls dataSetChanged on the
 * ViewPager it was built with.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerDataObserver extends
        DataSetObserver {
	
    public final ViewPager pager;
	
    public ViewPagerDataObserver(final ViewPager viewPager) {
        this.pager = viewPager;
    }
    
    @Override
    public final void onChanged() {
        this.pager.dataSetChanged();
    }
    
    @Override
    public final void onInvalidated() {
        this.pager.dataSetChanged();
    }
}

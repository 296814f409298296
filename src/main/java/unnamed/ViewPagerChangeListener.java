/*
 * A single-method callback interface that takes a ViewPager and two fh4 values, so a lambda can
 * implement it.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface ViewPagerChangeListener
{
	void onPagesChanged(ViewPager viewPager, fh4 adapterObj1, fh4 adapterObj2);
}

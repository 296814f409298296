/*
 * Forwards a ViewPager adapter change to the TabLayout, passing the new adapter and autoRefresh
 * (false until set), but only when tabLayout.V is the same pager object.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutPageChangeListener implements ViewPagerChangeListener {
   public boolean autoRefresh;
   public final TabLayout tabLayout;

   public TabLayoutPageChangeListener(TabLayout tabLayout) {
      this.tabLayout = tabLayout;
   }

   @Override
   public final void onPagesChanged(ViewPager viewPager, PageAdapter oldAdapter, PageAdapter newAdapter) {
      TabLayout tabLayout = this.tabLayout;
      if (tabLayout.V == viewPager) {
         tabLayout.k(newAdapter, this.autoRefresh);
      }

   }
}

package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.torreza.lite.gps.logger.GPS;

/**
 * Keeps the shown page as the start page (AppUtils.activeMarkerCount) and the subtitle, and marks
 * the page in the drawer.
 */
public final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final GPS gps;

    public MainPageChangeListener(GPS gps) {
        this.gps = gps;
    }

    @Override
    public final void onPageSelected(int position) {
        AppUtils.activeMarkerCount = position;
        AppUtils.titleIndex = position;
        gps.updateSubtitle();
        if (gps.navAdapter != null) {
            gps.selectNavItem(position, false);
        }
    }
}

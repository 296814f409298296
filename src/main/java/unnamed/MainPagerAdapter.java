package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the main screen (live map, main list, satellites, categories, live log, custom
 * grid), added in page order. pageCount is the number of pages of the last screen built.
 */
public final class MainPagerAdapter extends PagerAdapter {
    public static int pageCount;
    public final ArrayList<String> titles = new ArrayList<String>();
    public final ArrayList<View> pages = new ArrayList<View>();

    public final void addPage(int index, String title, View page) {
        titles.add(index, title);
        pages.add(index, page);
        pageCount = pages.size();
        notifyDataSetChanged();
    }

    /** Title of a page; an index outside the pages gives the first page's title. */
    public final String resolveTitle(int index) {
        if (titles.isEmpty()) return "";
        return titles.get(index >= 0 && index < titles.size() ? index : 0);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

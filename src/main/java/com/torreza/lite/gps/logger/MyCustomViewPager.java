package com.torreza.lite.gps.logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.mapsforge.map.android.view.MapView;

/**
 * ViewPager that lets map views keep horizontal drags, except for drags starting
 * in the right 15% of the map.
 */
public class MyCustomViewPager extends ViewPager {
	
	public MyCustomViewPager(final Context context) {
		super(context);
	}
	
	public MyCustomViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Returning true lets the map keep the drag. With a width of 1000, x below 850 stays with the
	 * map, and 850 or more goes to the pager.
	 */
	@Override
	public final boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
		// Views from a package whose name contains "maps." are treated as maps too.
		if ((v instanceof MapView || v.getClass().getPackage().getName().contains("maps."))) {
			// we are on a map - the map keeps the drag unless x is in the right 15% of the view
			if (x < 0.85*v.getWidth())
				return true;
			else
				return false;
		}
		else 
			return super.canScroll(v, checkV, dx, x, y);
	}
}

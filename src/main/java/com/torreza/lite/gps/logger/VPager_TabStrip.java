package com.torreza.lite.gps.logger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerTabStrip;

/**
 * The page titles above the main screen's pages (shown when there is no drawer).
 */
public class VPager_TabStrip extends PagerTabStrip {

	public VPager_TabStrip(Context context) {
		super(context);
	}

	public VPager_TabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

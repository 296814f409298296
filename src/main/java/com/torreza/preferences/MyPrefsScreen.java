package com.torreza.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A leaf entry that looks like a screen entry: Prefs gives it an intent or a click listener that
 * opens the screen it stands for.
 */
public class MyPrefsScreen extends Preference {
	public MyPrefsScreen(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPrefsScreen(final Context context) {
		super(context);
	}
}

package com.torreza.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list whose entry values are whole numbers, stored as an int (the map lists, which Prefs and
 * Prefs2 read with getInt).
 */
public class IntListPreference extends ListPreference {
	public IntListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public IntListPreference(final Context context) {
		super(context);
	}

	@Override
	public final boolean persistString(final String value) {
		return value != null && this.persistInt(Integer.parseInt(value.trim()));
	}

	@Override
	public final String getPersistedString(final String defaultReturnValue) {
		if(!this.shouldPersist()||!this.getSharedPreferences().contains(this.getKey())) return defaultReturnValue;
		return String.valueOf(this.getPersistedInt(0));
	}
}

package com.torreza.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

/**
 * A clock time chosen in a 24 h picker and stored as "H:MM". summaryFormat, when not empty, is
 * the summary template with %value% standing for the time (Prefs.updateSummary fills it).
 */
public class TimePickerPreference extends DialogPreference {
	public String summaryFormat = "";
	public int hour = 0;
	public int minute = 0;
	public TimePicker picker;

	public TimePickerPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public TimePickerPreference(final Context context) {
		this(context, null);
	}

	public final int getHour() {
		return this.hour;
	}

	public final int getMinute() {
		return this.minute;
	}

	@Override
	public View onCreateDialogView() {
		this.picker = new TimePicker(this.getContext());
		this.picker.setIs24HourView(true);
		return this.picker;
	}

	@Override
	public void onBindDialogView(final View view) {
		super.onBindDialogView(view);
		this.picker.setHour(this.hour);
		this.picker.setMinute(this.minute);
	}

	@Override
	public final void onDialogClosed(final boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if(positiveResult){
			final String value = this.formatValue(this.picker.getHour(), this.picker.getMinute());
			if(this.callChangeListener(value)) this.setTime(value);
		}
	}

	public String formatValue(final int h, final int m) {
		return h + ":" + (m < 10?"0":"") + m;
	}

	/**
	 * Takes "H:MM" (a leading sign is kept out of the clock fields), stores it and shows it.
	 */
	public void setTime(final String value) {
		final String[] parts = value.replace("-", "").replace("+", "").split(":");
		this.hour = Integer.parseInt(parts[0].trim());
		this.minute = Integer.parseInt(parts[1].trim());
		this.persistString(value);
		this.notifyChanged();
	}

	@Override
	public final Object onGetDefaultValue(final TypedArray a, final int index) {
		return a.getString(index);
	}

	@Override
	public final void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
		final String value = restoreValue?this.getPersistedString("0:00"):(String)defaultValue;
		this.setTime(value == null?"0:00":value);
	}
}

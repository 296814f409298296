/*
 * Extends the time preference with a sign: the dialog stacks a minus check box above the parent's
 * picker, the box adds the sign when the value is formatted, and setTime reads it back into
 * negative. The box is made in onCreateDialogView, so formatValue depends on the dialog view
 * having been built first.
 */
package com.torreza.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * A signed time offset: the 24 h picker of TimePickerPreference with a box for the minus sign,
 * stored as "-H:MM" or "H:MM".
 */
public class NegativeTimePickerPreference extends TimePickerPreference {
	public boolean negative = false;
	public CheckBox signBox;

	public NegativeTimePickerPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public NegativeTimePickerPreference(final Context context) {
		super(context);
	}

	public final String getSign() {
		return this.negative?"-":"";
	}

	@Override
	public final View onCreateDialogView() {
		final LinearLayout column = new LinearLayout(this.getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		this.signBox = new CheckBox(this.getContext());
		this.signBox.setText("-");
		column.addView(this.signBox);
		column.addView(super.onCreateDialogView());
		return column;
	}

	@Override
	public final void onBindDialogView(final View view) {
		super.onBindDialogView(view);
		this.signBox.setChecked(this.negative);
	}

	@Override
	public final String formatValue(final int h, final int m) {
		return (this.signBox.isChecked()?"-":"") + super.formatValue(h, m);
	}

	@Override
	public final void setTime(final String value) {
		// Read before the parent call, which strips the sign: "-1:05" gives negative true, hour 1
		// and minute 5, and stores "-1:05" unchanged.
		this.negative = value.trim().startsWith("-");
		super.setTime(value);
	}
}

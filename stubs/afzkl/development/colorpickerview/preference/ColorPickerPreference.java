// Stand-in for the ColorPickerPreference of afzkl's ColorPickerView library, which no registry
// serves. Written from the app's calls: a preference that stores one int colour (ARGB); its dialog
// takes the colour as hex digits ("aarrggbb" or "rrggbb").
package afzkl.development.colorpickerview.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.EditText;

public class ColorPickerPreference extends Preference implements DialogInterface.OnClickListener {
	/** The colour. */
	public int k = Color.BLACK;
	/** Whether the alpha part may be edited; without it a chosen colour is made opaque. */
	public boolean l = false;
	private EditText input;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, Color.BLACK);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		setColor(restorePersistedValue ? getPersistedInt(k) : (Integer) defaultValue);
	}

	@Override
	protected void onClick() {
		input = new EditText(getContext());
		input.setSingleLine();
		input.setText(String.format("%08x", k));
		new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(input)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int color;
		try {
			color = Color.parseColor("#" + input.getText().toString().trim().replace("#", ""));
		} catch (IllegalArgumentException e) {
			return;
		}
		if (!l) color |= 0xff000000;
		if (callChangeListener(color)) setColor(color);
	}

	public void setColor(int color) {
		k = color;
		persistInt(color);
		notifyChanged();
	}
}

package com.torreza.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

import unnamed.ErrorReporter;
import unnamed.MultiChoiceListener;

/**
 * A {@link Preference} that displays a list of entries as a dialog and allows
 * multiple selections
 * <p>
 * This preference will store a string into the SharedPreferences. This string
 * will be the values selected from the {@link #setEntryValues(CharSequence[])}
 * array.
 * </p>
 */
public class MultiSelectListPreference extends ListPreference {
	// Need to make sure we have something that is the same length as the entry
	// values
	public boolean[]	checked;
	/**
	 * Captured in onGetDefaultValue and used when no value has been persisted.
	 */
	public String		defaultValue;

	public MultiSelectListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiSelectListPreference(final Context context) {
		super(context);
	}

	/**
	 * checked must already be sized to the entry values. Persisted values with no matching entry
	 * are ignored, and flags are only ever set, never cleared. For example, "a, c" with entries
	 * [a, b, c] sets checked[0] and checked[2].
	 */
	public final void restoreSelections() {
		CharSequence[] entryValues = this.getEntryValues();
		final String val = this.getPersistedString(this.defaultValue);
		// Splits on comma plus space, the separator that onDialogClosed writes.
		final String[] myStringArray = "".equals(val)||(val == null)?null:val.split(", ");
		if(myStringArray != null){
			for(int i = 0; i < myStringArray.length; i++ ){
				final String tokenizedString = myStringArray[i].trim();
				for(int j = 0; j < entryValues.length; j++ )
					if(entryValues[j].equals(tokenizedString)){
						this.checked[j] = true;
						break;
					}
			}
		}
	}

	@Override
	public final void onDialogClosed(final boolean positiveResult) {
		final CharSequence[] entryValues = this.getEntryValues();

		// A cancelled dialog leaves the stored value unchanged.
		if(positiveResult&&(entryValues != null)){
			final StringBuffer value = new StringBuffer();
			for(int i = 0; i < (entryValues.length); i++ )
				if(this.checked[i]) value.append(entryValues[i]).append(", ");

			// Drops the last ", ", so "a, c, " is stored as "a, c". An empty selection stores
			// "".
			final String val = value.length() > 0?value.substring(0, value.length() - 2):value.toString();
			// The listener receives the same string that is stored.
			if(this.callChangeListener(val)){
				this.setValue(val);
			}
		}
	}

	@Override
	public final Object onGetDefaultValue(final TypedArray a, final int index) {
		this.defaultValue = a.getString(index);
		return this.defaultValue;
	}

	@Override
	public final void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		final CharSequence[] entries = this.getEntries();
		final CharSequence[] entryValues = this.getEntryValues();

		// On a mismatch the dialog gets no items and checked keeps its previous array.
		if((entries == null)||(entryValues == null)||(entries.length != entryValues.length)){
			ErrorReporter.report("ListPreference requires an entries array and an entryValues array which are both the same length");
			return;
		}

		// A new array on every open discards toggles from a cancelled dialog and reloads the
		// persisted selection.
		this.checked = new boolean[entryValues.length];
		this.restoreSelections();

		builder.setMultiChoiceItems(entries, this.checked, new MultiChoiceListener(this));
	}
}

package com.torreza.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text preference whose dialog holds the text field and a button beside it. The button is
 * created with the preference, so a listener can be set before the dialog first opens (Prefs
 * sets one that offers name placeholders). The stored value is a String.
 */
public class EditTextDialogPreference extends DialogPreference {
	public final EditText editText;
	public final Button button;
	/**
	 * The stored text, shown as summary by Prefs.updateSummary.
	 */
	public String summaryText;

	public EditTextDialogPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.editText = new EditText(context);
		this.editText.setSingleLine();
		this.button = new Button(context);
		this.button.setText("...");
	}

	public EditTextDialogPreference(final Context context) {
		this(context, null);
	}

	public final String getText() {
		return this.summaryText;
	}

	public final void setText(final String text) {
		this.summaryText = text;
		this.persistString(text);
		this.notifyChanged();
	}

	@Override
	public final View onCreateDialogView() {
		// The same views are reused for every opening, so they are taken off the last dialog first.
		for(final View v : new View[]{this.editText, this.button}){
			final ViewParent parent = v.getParent();
			if(parent != null) ((ViewGroup)parent).removeView(v);
		}
		// Only a button that something listens to is shown.
		this.button.setVisibility(this.button.hasOnClickListeners()?View.VISIBLE:View.GONE);
		final LinearLayout row = new LinearLayout(this.getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.addView(this.editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		row.addView(this.button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}

	@Override
	public final void onBindDialogView(final View view) {
		super.onBindDialogView(view);
		this.editText.setText(this.summaryText);
		this.editText.setSelection(this.editText.getText().length());
	}

	@Override
	public final void onDialogClosed(final boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if(positiveResult){
			final String value = this.editText.getText().toString();
			if(this.callChangeListener(value)) this.setText(value);
		}
	}

	@Override
	public final Object onGetDefaultValue(final TypedArray a, final int index) {
		return a.getString(index);
	}

	@Override
	public final void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
		this.setText(restoreValue?this.getPersistedString(this.summaryText):(String)defaultValue);
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		if(this.isPersistent()) return superState;
		final SavedState state = new SavedState(superState);
		state.text = this.summaryText;
		return state;
	}

	@Override
	public final void onRestoreInstanceState(final Parcelable state) {
		if(state == null||!state.getClass().equals(SavedState.class)){
			super.onRestoreInstanceState(state);
			return;
		}
		final SavedState myState = (SavedState)state;
		super.onRestoreInstanceState(myState.getSuperState());
		this.setText(myState.text);
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new EditTextDialogSavedStateCreator();
		public String text;

		public SavedState(final Parcel source) {
			super(source);
		}

		public SavedState(final Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.text);
		}
	}
}

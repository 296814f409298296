package com.torreza.preferences;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * A folder path typed as text, with a button under the field that hands the choice to dirListener
 * (Prefs sets a folder picker there, which writes the chosen path into the field).
 */
public class FileDirPreference extends EditTextPreference {
	public View.OnClickListener dirListener;

	public FileDirPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public FileDirPreference(final Context context) {
		super(context);
	}

	@Override
	public final void onAddEditTextToDialogView(final View dialogView, final EditText editText) {
		super.onAddEditTextToDialogView(dialogView, editText);
		if(this.dirListener == null) return;
		final ViewGroup container = (ViewGroup)editText.getParent();
		final Button browse = new Button(this.getContext());
		browse.setText("...");
		browse.setOnClickListener(this.dirListener);
		container.addView(browse, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}

/*
 * Stores the preference text in encrypted form through CasHelper and decrypts it again when it is
 * read.
 */
package com.torreza.preferences;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

import unnamed.CasHelper;

public class EncryptedEditTextPreference extends EditTextPreference {
	public EncryptedEditTextPreference(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public EncryptedEditTextPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public EncryptedEditTextPreference(final Context context) {
		super(context);
	}

	@Override
	public final String getText() {
		// A null text is treated as empty. Only values longer than 20 characters go through
		// decryption; shorter ones are returned as they are, and a failed decryption returns
		// "Error".
		String text = super.getText();
		if(text == null) text = "";
		if(text.length() > 20) // values longer than 20 chars are decrypted
			try{
				return CasHelper.decrypt(text);
			}
			catch(Exception e){
				e.printStackTrace();
				return "Error";
			}
		else return text;
	}

	@Override
	public final void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
		// A restored value is already encrypted, so it goes to super.setText directly; the default
		// value passes through setText and gets encrypted.
		if(restoreValue) super.setText(this.getPersistedString((String)null));
		else this.setText((String)defaultValue);
	}

	@Override
	public final void setText(String text) {
		if(text == null) text = "";
		// An empty text is stored as is. If encryption throws, nothing is stored and the previous
		// value stays.
		if(text.equalsIgnoreCase("")) super.setText(text);
		else try{
			super.setText(CasHelper.encrypt(text));
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}

/*
 * Adds to ListPreference a summary read from a "MySummary" attribute, a five-line summary view,
 * logged restore failures, and escaping of percent signs in summaries.
 */
package com.torreza.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.AppLog;

public class MyListPreference extends ListPreference {

	public String summaryText;

	public MyListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.readSummaryAttribute(attrs);
	}

	public MyListPreference(final Context context) {
		super(context);
		this.readSummaryAttribute(null);
	}

	public final void readSummaryAttribute(final AttributeSet attrs) {
		String result = null;
		try{
			// Only a value such as "@" followed by a numeric resource id is resolved. Any other
			// form, a failed parse, or null attrs (from the one-argument constructor) throws or is
			// skipped, leaving summaryText null.
			final String summaryAttributeName = attrs.getAttributeValue(null, "MySummary");
			if(summaryAttributeName != null) // token = "@"+ R.string.name;
				if(summaryAttributeName.length() > 1) if(summaryAttributeName.charAt(0) == '@'){
				final int token = Integer.parseInt(summaryAttributeName.substring(1));
				result = this.getContext().getString(token);
			}
		}catch(Exception e) {
		}
		this.summaryText = result;
	}

	@Override
	public final void onBindView(final View view) {
		super.onBindView(view);
		final TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
		// Lets long summaries wrap to up to five lines.
		summaryView.setMaxLines(5);
	}

	@Override
	public final void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
		try{
			// Any exception while restoring the value is logged with the key instead of being
			// passed on.
			super.onSetInitialValue(restorePersistedValue, defaultValue);
		}
		catch(final Exception e){
			AppLog.error("MyList", "onSetInitialValue: "+this.getKey(), e);
		}
	}

	@Override
	public final void setSummary(final CharSequence summary) {
		// ListPreference passes the summary to String.format, so a literal "50%" is stored as
		// "50%%" and still shows as "50%".
		super.setSummary(summary == null?null:summary.toString().replace("%","%%"));
	}
}

/*
 * Creates views from a class name by reflection and keeps each (Context, AttributeSet) constructor
 * in one static map shared by all instances. createView looks the name up, loads and caches the
 * constructor on a miss, and calls it with whatever is stored in constructorArgs. The create
 * methods return the AppCompat versions of common widgets.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;

public class AppCompatViewInflater {
	/**
	 * This is the parameter list of the two-argument view constructor used for inflation from XML.
	 */
	public static final Class[] CONSTRUCTOR_SIGNATURE;
	public static final SmallArrayMap CONSTRUCTOR_CACHE;
	public static final int[] ONCLICK_ATTRS;
	public static final int[] HEADING_ATTRS;
	public static final int[] PANE_TITLE_ATTRS;
	public static final int[] SCREEN_READER_FOCUSABLE_ATTRS;
	/**
	 * These are package prefixes that can be put in front of unqualified widget names.
	 */
	public static final String[] WIDGET_PREFIXES;
	public final Object[] constructorArgs;

	static {
		CONSTRUCTOR_SIGNATURE = new Class[] { Context.class, AttributeSet.class };
		CONSTRUCTOR_CACHE = new SmallArrayMap(0);
		ONCLICK_ATTRS = new int[] { android.R.attr.onClick };
		HEADING_ATTRS = new int[] { android.R.attr.accessibilityHeading };
		PANE_TITLE_ATTRS = new int[] { android.R.attr.accessibilityPaneTitle };
		SCREEN_READER_FOCUSABLE_ATTRS = new int[] { android.R.attr.screenReaderFocusable };
		WIDGET_PREFIXES = new String[] { "android.widget.", "android.view.", "android.webkit." };
	}

	public AppCompatViewInflater() {
		this.constructorArgs = new Object[2];
	}

	public AppCompatAutoCompleteTextView createAutoCompleteTextView(final Context context,
			final AttributeSet set) {
		return new AppCompatAutoCompleteTextView(context, set);
	}

	public AppCompatButton createButton(final Context context, final AttributeSet set) {
		return new AppCompatButton(context, set);
	}

	public AppCompatCheckBox createCheckBox(final Context context, final AttributeSet set) {
		return new AppCompatCheckBox(context, set);
	}

	public AppCompatRadioButton createRadioButton(final Context context,
			final AttributeSet set) {
		return new AppCompatRadioButton(context, set);
	}

	public AppCompatTextView createTextView(final Context context, final AttributeSet set) {
		return new AppCompatTextView(context, set);
	}

	public final View createView(final Context context, final String name, final String prefix) {
		final SmallArrayMap cache = AppCompatViewInflater.CONSTRUCTOR_CACHE;
		// The cache is keyed by the bare name, so the prefix is not part of the key.
		Constructor<? extends View> constructor = (Constructor<? extends View>) cache.get(name);
		try {
			if (constructor == null) {
				// Loading does not initialise the class, and asSubclass throws for a non-View
				// class, which the catch below turns into null.
				constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader())
						.asSubclass(View.class)
						.getConstructor(AppCompatViewInflater.CONSTRUCTOR_SIGNATURE);
				cache.put(name, constructor);
			}
			constructor.setAccessible(true);
			return (View) constructor.newInstance(this.constructorArgs);
		} catch (Exception e) {
			return null;
		}
	}
}

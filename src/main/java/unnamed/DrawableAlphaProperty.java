/*
 * Exposes a Drawable's int alpha as an android.util.Property of Integer so property-driven code
 * can read and set it; DRAWABLE_ALPHA is a shared instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableAlphaProperty extends Property {
	public static final DrawableAlphaProperty DRAWABLE_ALPHA = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

	@Override
	public final Object get(Object obj) {
		return Integer.valueOf(((Drawable) obj).getAlpha());
	}

	@Override
	public final void set(Object obj, Object obj2) {
		((Drawable) obj).setAlpha(((Integer) obj2).intValue());
	}

	public DrawableAlphaProperty(Class cls, String str) {
		super(cls, str);
	}
}

/*
 * Returns the drawable's optical insets as the platform Insets object.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.drawable.Drawable;

public abstract class DrawableInsets {
    public static Insets getOpticalInsets(final Drawable drawable) {
        return drawable.getOpticalInsets();
    }
}

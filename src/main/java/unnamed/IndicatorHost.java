/*
 * Contract for a component that shows an indicator drawable with a content description.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IndicatorHost {
   Context getHostContext();

   Drawable getDrawable();

   boolean isShowing();

   void setIndicatorDrawable(Drawable drawable, int contentDescription);
}

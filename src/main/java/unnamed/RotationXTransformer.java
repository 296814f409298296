/*
 * Sets a view's X rotation to valueAt(position) from the inherited PropertyBase.
 */
package unnamed;

import android.view.View;

public final class RotationXTransformer extends PropertyBase {
   @Override
   public final void setValue(View view, float position) {
      view.setRotationX(this.valueAt(position));
   }
}

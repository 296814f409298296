/*
 * Holds a single view, passed unchanged to the base view holder.
 */
package unnamed;

import android.view.View;

public final class ViewHolderWrapper2 extends ViewHolderBase {
   public ViewHolderWrapper2(View view) {
      super(view);
   }
}

/*
 * Asks a view to reapply window insets once, the first time it is attached to a window.
 */
package unnamed;

import android.view.View;

public final class ReapplyInsetsOnAttachListener implements View.OnAttachStateChangeListener {
   @Override
   public final void onViewAttachedToWindow(View view) {
      // Removing itself first makes the request run only on the first attach.
      view.removeOnAttachStateChangeListener(this);
      view.requestApplyInsets();
   }

   @Override
   public final void onViewDetachedFromWindow(View view) {
   }
}

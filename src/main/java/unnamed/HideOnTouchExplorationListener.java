/*
 * Listens for accessibility touch-exploration changes and calls the behavior's x on the stored
 * view. The call happens only when exploration turns on, the behavior's k flag is set and its r
 * field equals 1.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
   public final HideViewOnScrollBehavior behavior;
   public final View view;

   public HideOnTouchExplorationListener(HideViewOnScrollBehavior behavior, View view) {
      this.behavior = behavior;
      this.view = view;
   }

   @Override
   public void onTouchExplorationStateChanged(boolean enabled) {
      int unusedState = HideViewOnScrollBehavior.v;
      HideViewOnScrollBehavior behavior = this.behavior;
      // Turning exploration off never triggers the call, and all three conditions must hold
      // together.
      if (behavior.k && enabled && behavior.r == 1) {
         behavior.x(this.view);
      }

   }
}

/*
 * Controls the system bars through a WindowInsetsController together with a
 * KeyboardControllerHolder. show and hide first call the holder's keyboard controller, then the
 * insets controller with a type mask of 0. When a Window was given, the light-bar setters also set
 * or clear a flag on the decor view's system UI visibility before calling InsetsAppearanceHelper.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class InsetsControllerImpl extends InsetsControllerImpl2 {
   public final KeyboardControllerHolder compat;
   public final WindowInsetsController insetsController;
   /**
    * Stays null when the object is built from a WindowInsetsController alone, and then the
    * decor-view steps are skipped.
    */
   public Window window;

   public InsetsControllerImpl(WindowInsetsController insetsController, KeyboardControllerHolder compat) {
      this.insetsController = insetsController;
      this.compat = compat;
   }

   public InsetsControllerImpl(Window window, KeyboardControllerHolder compat) {
      this(window.getInsetsController(), compat);
      this.window = window;
   }

   @Override
   public final void hide() {
      ((LocationConsumer)this.compat.keyboardController).hide();
      this.insetsController.hide(0);
   }

   @Override
   public final void setAppearanceLightNavigationBars(boolean light) {
      if (light) {
         Window window = this.window;
         if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
         }

         InsetsAppearanceHelper.setLightNavigationBars(this.insetsController);
      } else {
         Window window = this.window;
         if (window != null) {
            View decorView = window.getDecorView();
            // -17 is the bitwise complement of 16, so this clears exactly the bit that the light
            // branch sets and keeps every other flag.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -17);
         }

         InsetsAppearanceHelper.clearLightNavigationBars(this.insetsController);
      }
   }

   @Override
   public final void setAppearanceLightStatusBars(boolean light) {
      if (light) {
         Window window = this.window;
         if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
         }

         InsetsAppearanceHelper.setLightStatusBars(this.insetsController);
      } else {
         Window window = this.window;
         if (window != null) {
            View decorView = window.getDecorView();
            // -8193 is the bitwise complement of 8192, so only the bit set by the light branch is
            // cleared.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
         }

         InsetsAppearanceHelper.clearLightStatusBars(this.insetsController);
      }
   }

   @Override
   public final void show() {
      ((LocationConsumer)this.compat.keyboardController).show();
      this.insetsController.show(0);
   }
}

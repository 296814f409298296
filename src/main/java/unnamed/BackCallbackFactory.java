/*
 * Builds a platform back-gesture callback from four handlers: start, progress, invoke and cancel.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
   public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

   public final OnBackInvokedCallback createCallback(InsetsListener onStart, InsetsListener onProgress, Action onInvoke, Action onCancel) {
      // Each `getClass()` call throws at once if its argument is null, so a null handler fails
      // here and never reaches `BackCallback`.
      onStart.getClass();
      onProgress.getClass();
      onInvoke.getClass();
      onCancel.getClass();
      return new BackCallback(onStart, onProgress, onInvoke, onCancel);
   }
}

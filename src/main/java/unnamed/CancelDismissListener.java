package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Kind 0: the error report dialog was cancelled (Back); the screen gives way to the main screen.
 */
public final class CancelDismissListener implements DialogInterface.OnCancelListener {
   public final int kind;
   public final Object target;

   public CancelDismissListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      new ExitToGpsThread(new ErrorActivityHolder((Activity) target)).start();
   }
}

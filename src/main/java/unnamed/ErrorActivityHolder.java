package unnamed;

import android.app.Activity;

/**
 * The error report screen that ExitToGpsThread leaves for the main screen.
 */
public final class ErrorActivityHolder {
   public final Activity activity;

   public ErrorActivityHolder(Activity activity) {
      this.activity = activity;
   }
}

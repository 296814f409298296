/*
 * Stateless shared instance that reads progress, swipe edge and touch coordinates from a platform
 * BackEvent, and builds new events from the same four values.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventHelper {
   public static final BackEventHelper INSTANCE = new BackEventHelper();

   public final float getProgress(BackEvent backEvent) {
      float progress = backEvent.getProgress();
      return progress;
   }

   public final int getSwipeEdge(BackEvent backEvent) {
      int swipeEdge = backEvent.getSwipeEdge();
      return swipeEdge;
   }

   public final float getTouchX(BackEvent backEvent) {
      float touchX = backEvent.getTouchX();
      return touchX;
   }

   public final float getTouchY(BackEvent backEvent) {
      float touchY = backEvent.getTouchY();
      return touchY;
   }

   public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
      // Arguments go to the constructor in the order x, y, progress, then swipe edge.
      return new BackEvent(touchX, touchY, progress, swipeEdge);
   }
}

/*
 * Holds a single cancel listener guarded by this object's monitor. Setting a listener waits while
 * paused is true. A new non-null listener is notified at once when active is true.
 */
package unnamed;

public final class CancelListenerHolder {
   public boolean active;
   public Logger3 cancelListener;
   public boolean paused;

   public final void setCancelListener(Logger3 listener) {
      synchronized (this) {
         // Wait until a running cancellation has finished.
         while (this.paused) {
            try {
               this.wait();
            } catch (InterruptedException e) {
            }
         }

         // Setting the same listener again returns early, so onCancel never fires twice for one
         // listener.
         if (this.cancelListener == listener) {
            return;
         }

         this.cancelListener = listener;
         if (!this.active || listener == null) {
            return;
         }
      }

      // Invoked after the synchronized block ends, so the callback runs without holding this
      // object's monitor.
      listener.onCancel();
   }
}

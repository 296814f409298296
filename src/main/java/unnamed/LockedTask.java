/*
 * Base for tasks that run doWork while holding the host's lock. Work is skipped when the thread
 * was interrupted, and a RuntimeException from doWork is sent to the owner's handler as message 2.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.locks.Lock;

public abstract class LockedTask implements Runnable {

   public final TaskHost host;

   public abstract void doWork();

   @Override
   public final void run() {
      TaskHost host = this.host;
      Lock lock = host.lock;
      lock.lock();

      try {
         // Thread.interrupted() also clears the interrupt flag, so a skipped task does not leave
         // it set.
         if (!Thread.interrupted()) {
            this.doWork();
            return;
         }
      } catch (RuntimeException exception) {
         // pass the failure on to the owner's handler
         Handler handler = host.owner.handler;
         handler.sendMessage(handler.obtainMessage(2, exception));
         return;
      } finally {
         // Runs on each path, including the error path after the message is sent.
         lock.unlock();
      }

   }

   public LockedTask(TaskHost host) {
      super();
      this.host = host;
   }
}

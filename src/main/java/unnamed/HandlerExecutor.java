/*
 * Runs submitted tasks by posting them to a Handler's queue, so they execute on that handler's
 * thread in posting order.
 */
package unnamed;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
   public final Handler handler;

   public HandlerExecutor(Handler handler) {
      this.handler = handler;
   }

   @Override
   public final void execute(Runnable command) {
      Objects.requireNonNull(command);
      // post returns false once the looper is quitting, and that case is reported as a rejection.
      if (!this.handler.post(command)) {
         throw new RejectedExecutionException(this.handler + " is shutting down");
      }
   }
}

/*
 * Runs `callable` on whatever thread executes this task, then posts a `CallbackMessage` that
 * carries `callback` and the result to `handler`. The callback therefore runs on the handler's
 * thread. `callback`, `handler` and `callable` must all be set before `run` is called.
 */
package unnamed;

import android.os.Handler;

public final class AsyncCallTask implements Runnable {
   public ResultCallback callback;
   public Handler handler;
   public TaskCallable callable;

   @Override
   public final void run() {
      // a failing call is delivered as a null result
      Object result = null;
      try {
         result = this.callable.call();
      } catch (Exception ignored) {
      }

      ResultCallback callback = this.callback;
      this.handler.post(new CallbackMessage(0, callback, result));
   }
}

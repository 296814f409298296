/*
 * Runs a background callable as a FutureTask and, once it completes, hands the outcome to the
 * SignInLoader. A normal result, or null after cancellation, is posted only while the loader's
 * finished flag is still false. Failures thrown by the callable go to Failures.fail, and an
 * interrupt is only logged.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskFuture extends FutureTask {
   public final SignInLoader task;

   public TaskFuture(SignInLoader task, BackgroundCallable callable) {
      super(callable);
      this.task = task;
   }

   @Override
   public final void done() {
      SignInLoader task = this.task;
      AtomicBoolean finished = task.finished;
      try {
         // get does not block here, because FutureTask calls done only after the task has
         // completed.
         Object result = this.get();
         if (!finished.get()) {
            task.postResult(result);
            return;
         }
      } catch (InterruptedException e) {
         Log.w("AsyncTask", e);
      } catch (ExecutionException e) {
         Failures.fail("An error occurred while executing doInBackground()", e.getCause());
      } catch (CancellationException e) {
         if (!finished.get()) {
            task.postResult(null);
         }
      } catch (Throwable e) {
         Failures.fail("An error occurred while executing doInBackground()", e);
      }
   }
}

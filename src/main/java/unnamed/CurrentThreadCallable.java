/*
 * Callable whose call returns the Thread object that runs it.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CurrentThreadCallable implements Callable {
   @Override
   public final Object call() {
      return Thread.currentThread();
   }
}

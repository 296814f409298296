/*
 * Declares a call that can be executed and cancelled, and that exposes a timeout and a failure
 * hook.
 */
package unnamed;

import java.io.IOException;

public interface HttpCall {
   void cancel();

   void execute();

   Timeout getTimeout();

   void onFailure(HttpRequest call, IOException exception);
}

/*
 * Callback that receives a tag, a message, extra data and the exception for a caught error.
 */
package unnamed;

public interface CaughtErrorListener {
   void report(String tag, String message, Object data, Exception exception);
}

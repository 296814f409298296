/*
 * Unchecked Android runtime exception that carries only a message string.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class RuntimeErrorException extends AndroidRuntimeException {
  public RuntimeErrorException(String msg) {
    super(msg);
  }
}

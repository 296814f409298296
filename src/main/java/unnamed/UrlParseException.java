/*
 * A checked IOException subtype that carries only a message.
 */
package unnamed;

import java.io.IOException;

public final class UrlParseException extends IOException {
   public UrlParseException(String message) {
      super(message);
   }
}

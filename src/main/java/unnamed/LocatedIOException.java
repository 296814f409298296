/*
 * An IOException that can carry a source location. getMessage appends the location to the message
 * text, and toString prefixes the result with the concrete class name.
 */
package unnamed;

import java.io.IOException;

public abstract class LocatedIOException extends IOException {
   public SourceLocation source;

   public LocatedIOException(String message, SourceLocation source, Exception cause) {
      super(message, cause);
      this.source = source;
   }

   public LocatedIOException(String message) {
      super(message);
   }

   @Override
   public String getMessage() {
      // A null message becomes N/A, so this method never returns null.
      String message = super.getMessage();
      if (message == null) {
         message = "N/A";
      }

      // With a location, a message such as "bad input" becomes "bad input", a newline, " at ",
      // then the location's toString text.
      SourceLocation location = this.source;
      if (location == null) {
         return message;
      } else {
         StringBuilder builder = new StringBuilder(100);
         builder.append(message);
         if (location != null) {
            builder.append("\n at ");
            builder.append(location.toString());
         }

         return builder.toString();
      }
   }

   @Override
   public final String toString() {
      return (new StringBuilder(this.getClass().getName())).append(": ").append(this.getMessage()).toString();
   }
}

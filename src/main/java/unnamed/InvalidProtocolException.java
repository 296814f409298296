/*
 * Checked IOException subtype for malformed protocol input, with static factories that each build
 * a new exception carrying a fixed message for one failure case.
 */
package unnamed;

import java.io.IOException;

public final class InvalidProtocolException extends IOException {
   public InvalidProtocolException(String message) {
      super(message);
   }

   public InvalidProtocolException(String message, Throwable cause) {
      super(message, cause);
   }

   /**
    * Factories return rather than throw, so the caller must throw the result itself.
    */
   public static InvalidProtocolException invalidUtf8Error() {
      return new InvalidProtocolException("Protocol message had invalid UTF-8.");
   }

   public static InvalidProtocolException negativeSizeError() {
      return new InvalidProtocolException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
   }

   public static InvalidProtocolException truncatedMessageError() {
      return new InvalidProtocolException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
   }
}

/*
 * OAuth error with a code normalized to a small known set and a free-text description.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class OAuthError {
   public static final DefaultErrorBody defaultInstance = new DefaultErrorBody();
   public static final HashSet validErrorCodes = new HashSet(Arrays.asList("invalid_request", "invalid_grant", "unsupported_grant_type"));
   public final String errorCode;
   public final String errorDescription;

   public OAuthError(String errorCode, String errorDescription) {
      // Codes outside the three listed, including null, are stored as "unknown". For example,
      // "invalid_scope" becomes "unknown".
      if (validErrorCodes.contains(errorCode)) {
         this.errorCode = errorCode;
      } else {
         this.errorCode = "unknown";
      }

      this.errorDescription = errorDescription;
   }
}

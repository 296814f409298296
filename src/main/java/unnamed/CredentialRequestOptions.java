/*
 * Base for credential request options that takes three bundles and sets androidx.credentials flags
 * on the first two when constructed.
 */
package unnamed;

import android.os.Bundle;

public abstract class CredentialRequestOptions {
   public final Bundle credentialBundle;
   public final Bundle candidateBundle;
   public final TypedHolder typedBundle;

   public CredentialRequestOptions(Bundle credentialBundle, Bundle candidateBundle, TypedHolder typedBundle) {
      this.credentialBundle = credentialBundle;
      this.candidateBundle = candidateBundle;
      this.typedBundle = typedBundle;
      // Both bundles are written to here, so they must be non-null and are changed in place.
      // Auto-select is turned off in both, but the prefer-immediately-available flag is set only
      // in the credential bundle.
      this.credentialBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
      this.credentialBundle.putBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false);
      this.candidateBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
   }
}

/*
 * Extends the Microsoft STS OAuth2 strategy from the identity common library with a token cache,
 * which is kept in a public field. The issuer cache identifier is returned exactly as the
 * superclass computes it.
 */
package unnamed;

import com.microsoft.identity.common.java.providers.microsoft.microsoftsts.MicrosoftStsOAuth2Strategy;
import com.microsoft.identity.common.java.providers.oauth2.OAuth2StrategyParameters;

public final class CachingMicrosoftStsStrategy extends MicrosoftStsOAuth2Strategy {
   public final TokenCache cache;

   public CachingMicrosoftStsStrategy(OAuth2StrategyParameters parameters, TokenCache cache, ResourceContext resourceContext, CertificationConsumer certificationConsumer, VarSpecCollector varSpecCollector, ClientContext clientContext) {
      // The same cache instance is both handed to the superclass and kept in the field.
      super(cache, parameters);
      this.cache = cache;
   }

   @Override
   public final String getIssuerCacheIdentifierFromTokenEndpoint() {
      String issuerCacheIdentifier = super.getIssuerCacheIdentifierFromTokenEndpoint();
      return issuerCacheIdentifier;
   }
}

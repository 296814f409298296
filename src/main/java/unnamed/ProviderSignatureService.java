/*
 * Describes one Signature algorithm of a DelegatingSignatureProvider; newInstance builds a
 * DelegatingSignatureSpi from the provider's delegate and options for this service's algorithm.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public final class ProviderSignatureService extends Provider.Service
{
    public final DelegatingSignatureProvider provider;

    public ProviderSignatureService(final DelegatingSignatureProvider provider, final String s) {
        // No aliases are registered, and the attributes are the provider's shared static map.
        super((Provider)provider, "Signature", s, DelegatingSignatureSpi.class.getName(), null, DelegatingSignatureProvider.attributes);
        this.provider = provider;
    }
    
    @Override
    public final Object newInstance(final Object o) throws NoSuchAlgorithmException {
        try {
            final DelegatingSignatureProvider provider = this.provider;
            return new DelegatingSignatureSpi(provider.delegate, provider.options, this.getAlgorithm());
        }
        catch (NoSuchPaddingException ex) {
            throw new NoSuchAlgorithmException("No underlying Provider supporting " + this.getAlgorithm() + " available.");
        }
    }
}

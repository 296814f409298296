/*
 * Certificate chain cleaner that delegates to Android's X509TrustManagerExtensions, which checks
 * the server chain for the hostname and returns the chain as the platform verified it. A
 * verification failure is raised as an SSLPeerUnverifiedException thrown without being declared,
 * and equality follows the identity of the wrapped trust manager.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class PlatformChainCleaner extends AtomicHelper {

    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public PlatformChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public final List cleanChain(String hostname, final List chain) {
        try {
            // The RSA auth type and the hostname are passed through, and the returned list takes
            // the place of the input chain.
            return extensions.checkServerTrusted((X509Certificate[])chain.toArray((new X509Certificate[0])), "RSA", hostname);
        } catch (CertificateException e) {
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            // sneakyThrow always throws, so this throw never runs; it only lets the method compile
            // without a return.
            throw PlatformChainCleaner.<RuntimeException>sneakyThrow(exception);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Trust managers are compared by reference, and the extensions object is ignored.
        return other instanceof PlatformChainCleaner && ((PlatformChainCleaner)other).trustManager == trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(trustManager);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

/*
 * Finds the trusted certificate that issued a given certificate by reflectively invoking a lookup
 * method on an X509TrustManager. The caller supplies both the manager and the Method, and together
 * they define the object's identity for equals and hashCode.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustRootIndex implements CertificateIndex {
    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public TrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        try {
            // The method is invoked with the certificate as its only argument and its result is
            // cast to TrustAnchor; a null result stops at getClass with a NullPointerException
            // rather than being returned.
            Object result = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, cert);
            result.getClass();
            return ((TrustAnchor) result).getTrustedCert();
        }
        catch (IllegalAccessException e) {
            // Access failures are treated as impossible and rethrown as AssertionError.
            throw new AssertionError("unable to get issues and signature", e);
        }
        catch (InvocationTargetException e) {
            // An exception thrown by the invoked method itself is reported as a null result,
            // meaning no issuer.
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Two indexes are equal when they are the same object or wrap equal trust managers and
        // equal methods.
        if (this != other) {
            if (other instanceof TrustRootIndex) {
                TrustRootIndex that = (TrustRootIndex) other;
                if (!this.trustManager.equals(that.trustManager) || !this.findByIssuerAndSignatureMethod.equals(that.findByIssuerAndSignatureMethod)) {
                    return false;
                }

                return true;
            }
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both fields as method hash plus 31 times manager hash, the same fields equals
        // compares.
        return this.findByIssuerAndSignatureMethod.hashCode() + this.trustManager.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ")";
    }
}

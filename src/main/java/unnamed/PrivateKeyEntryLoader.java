/*
 * When called, builds a KeyStore.PrivateKeyEntry for an alias. It gets the adapter from the
 * provider, fetches the alias's certificate, builds a key and wraps it with that certificate as a
 * one-element chain.
 */
package unnamed;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.Callable;

public final class PrivateKeyEntryLoader implements Callable {

  public final ResultWrapper provider;

  public final KeyMaterial alias;

  public final KeyStore.ProtectionParameter protection;

  public PrivateKeyEntryLoader(
      ResultWrapper provider,
      KeyMaterial alias,
      KeyStore.ProtectionParameter protection) {
    this.provider = provider;
    this.alias = alias;
    this.protection = protection;
  }

  @Override
  public final Object call() {
    RequestAdapter service = (RequestAdapter) provider.getAdapter();
    Certificate certificate = service.getCertificate(alias);
    char[] keyPassword = null;
    // Only PasswordProtection supplies a password. A null or any other protection parameter leaves
    // the password null.
    if (protection instanceof KeyStore.PasswordProtection) {
      keyPassword = ((KeyStore.PasswordProtection) protection).getPassword();
    }
    // When keyTypes matches the adapter's key type, the key comes from getKeyInfo for the alias.
    // Otherwise the certificate's public key is used.
    KeyBase result =
        RequestAdapter.keyTypes.matches(service.keyType)
            ? KeyBase.create(service.getKeyInfo(alias).getKey(), alias, keyPassword)
            : KeyBase.create(certificate.getPublicKey(), alias, keyPassword);
    return new KeyStore.PrivateKeyEntry(result, new Certificate[] {certificate});
  }
}

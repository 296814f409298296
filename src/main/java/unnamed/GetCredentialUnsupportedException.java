/*
 * Credential exception with a fixed unsupported get-credential type string and the caller's
 * message.
 */
package unnamed;

public final class GetCredentialUnsupportedException extends CredentialException {
  public GetCredentialUnsupportedException(String msg) {
    super("androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION",msg);
  }
}

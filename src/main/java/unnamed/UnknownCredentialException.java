/*
 * Credential exception fixed to the unknown-type code, carrying only the caller's message.
 */
package unnamed;

public final class UnknownCredentialException extends CredentialException {
    public UnknownCredentialException(String str) {
        super("android.credentials.GetCredentialException.TYPE_UNKNOWN", str);
    }
}

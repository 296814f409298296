/*
 * Credential-creation error of unknown type, carrying only the caller's message.
 */
package unnamed;

public final class UnknownCredentialException2 extends CredentialBaseException {
    public UnknownCredentialException2(String str) {
        super("android.credentials.CreateCredentialException.TYPE_UNKNOWN", str);
    }
}

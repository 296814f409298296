/*
 * Credential error typed by an int code: 1 gives the namespace error type, any other value the
 * invalid-state type.
 */
package unnamed;

public final class CredentialErrorException extends CredentialBaseException {
	public CredentialErrorException(int i) {
		super(i == 1
			? "androidx.credentials.TYPE_NAMESPACE_ERROR"
			: "androidx.credentials.TYPE_INVALID_STATE_ERROR");
	}
}

package unnamed;

/**
 * Thrown when the user cancels a credential request.
 */
public final class UserCanceledException extends CredentialException {

    public UserCanceledException(String message) {
        // The type string is always the user-canceled type; only the message varies.
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}

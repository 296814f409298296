/*
 * Chooses the parent's type string from the code: 1 gives the operation error, 2 gives transaction
 * inactive, and any other value gives no-modification-allowed.
 */
package unnamed;

public final class CredentialErrorType extends DomErrorBase {
    public CredentialErrorType(int i) {
        super(i==1 ? "androidx.credentials.TYPE_OPERATION_ERROR" : (
                i==2 ? "androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" :
                        "androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR"
        ));
    }
}

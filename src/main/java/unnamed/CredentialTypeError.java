/*
 * Builds a DOM-style error whose type string is chosen by a small variant index.
 */
package unnamed;

public final class CredentialTypeError extends DomError {
    public CredentialTypeError(int i) {
        super(errorType(i));
    }

    // Maps the variant index to its credential error type
    private static String errorType(int i) {
        // Index 1 and index 2 get their own types. 0 and every other value reach default, wherever
        // default sits among the cases.
        switch (i) {
            case 1:
                return "androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR";
            default:
                return "androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR";
            case 2:
                return "androidx.credentials.TYPE_SYNTAX_ERROR";
        }
    }
}

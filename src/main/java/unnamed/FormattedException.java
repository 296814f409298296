/*
 * Exception type carrying a message, with a helper that formats where a failure occurred, its
 * detail and an optional user message.
 */
package unnamed;

public class FormattedException extends ApiException {
    /**
     * For str "load" and obj "x" with a null userMessage, the result is "Exception in load: x".
     */
    public static String formatMessage(UserMessage userMessage, Object obj, String str) {
        StringBuilder sb = new StringBuilder("Exception in ");
        sb.append(str);
        sb.append(": ");
        sb.append(obj);
        if (userMessage != null) {
            sb.append(" (user message: ");
            sb.append(userMessage);
            sb.append(")");
        }
        return sb.toString();
    }

    public FormattedException(String str) {
        super(str);
    }
}

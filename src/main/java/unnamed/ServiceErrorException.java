/*
 * Exception carrying a numeric error code alongside its message. The code is parsed from a
 * TypedHolder's first value and defaults to -1. toString includes the code only when it is
 * positive.
 */
package unnamed;

public class ServiceErrorException extends Exception {
    public int errorCode;

    public ServiceErrorException(TypedHolder errors) {
        // The holder's second value becomes the message. Its first value is the code text.
        super((String) errors.second);
        this.errorCode = -1;
        String errorCodeStr = (String) errors.first;
        try {
            // Text that is not an integer, such as "E1", leaves the code at -1.
            this.errorCode = Integer.parseInt(errorCodeStr);
        }
        catch (NumberFormatException t) {
            this.errorCode = -1;
        }
    }

    @Override
    public final String toString() {
        StringBuffer info = new StringBuffer(this.getClass().getName());
        info.append(": ");
        // Codes of zero or below are omitted. Code 404 with message "Not found" prints
        // "unnamed.ServiceErrorException: 404 Not found".
        if (this.errorCode > 0) {
            info.append(this.errorCode);
            info.append(" ");
        }
        info.append(this.getMessage());
        return info.toString();
    }

    public ServiceErrorException(String message) {
        super(message);
        this.errorCode = -1;
    }
}

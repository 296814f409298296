/*
 * The contract for a service client's lifecycle: connect and disconnect, a running check, command
 * handling, wrapping of a call result, and diagnostic dump output.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ServiceLifecycle {
    void connect();

    ApiCallResult wrapBinder(ApiCallResult result);

    boolean isRunning();

    void disconnect();

    boolean handleCommand(ServiceCommand command);

    void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);
}

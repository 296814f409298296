// Stand-in for the connection state of Play services' messenger IPC client (cloud messaging),
// which this build does not include; written from UiRunnable, which holds its bind timeout:
// state 1 is binding, and fail ends the connection with a reason and an error code.
package unnamed;

public final class ServiceConnectionState {
    public int state;
    public String failure;
    public int errorCode;

    public synchronized void fail(String reason, int code) {
        failure = reason;
        errorCode = code;
        state = 4;
    }
}

/*
 * Sends payload messages as log events through a transport, and skips them while initialization is
 * marked as failed.
 */
package unnamed;

public final class BillingLogger {
    public boolean initializationFailed;
    public EventTransport logger;

    public final void log(final EventPayloadMessage eventPayloadMessage) {
        if (this.initializationFailed) {
            BillingLog.warn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            this.logger.send(new LogEvent(eventPayloadMessage));
        } catch (final Throwable t) {
            BillingLog.warn("BillingLogger", "logging failed.");
        }
    }
}

/*
 * Consumer that reads one value from a ValueReader and stores it in the reporter's backing store
 * under a key chosen by reportKind.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceReportConsumer2 implements Consumer {
    public final int reportKind;
    public final PolicyFieldSink reporter;

    public DeviceReportConsumer2(PolicyFieldSink report, int kind) {
        this.reportKind = kind;
        this.reporter = report;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 stores the string value as mobileOsMaximumVersion; any other kind, such as 1,
        // stores the boolean value as requireHealthyDeviceReport.
        int res = this.reportKind;
        PropertyHolder reporter = this.reporter;
        ValueReader reader = (ValueReader) obj;
        switch (res) {
            case 0:
                String version = reader.getStringValue();
                reporter.backingStore.setValue(version, "mobileOsMaximumVersion");
                return;
            default:
                Boolean healthy = reader.getBooleanValue();
                reporter.backingStore.setValue(healthy, "requireHealthyDeviceReport");
                return;
        }
    }
}

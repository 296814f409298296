/*
 * A Consumer callback that reads a string from a ValueReader and hands it to the report's
 * validator. caseId 0 stores it as managedDeviceName. Any other caseId stores it as
 * managedDeviceId.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceNameSetter implements Consumer {
    public final int caseId;
    public final BlackAndWhitePageReport target;

    public DeviceNameSetter(BlackAndWhitePageReport blackAndWhitePageReport, int i) {
        this.caseId = i;
        this.target = blackAndWhitePageReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                BlackAndWhitePageReport blackAndWhitePageReport = this.target;
                String string = ((ValueReader) obj).readString();
                blackAndWhitePageReport.validator.validate(string, "managedDeviceName");
                return;
            // Both branches read a string and differ only in the property name. Every nonzero
            // caseId selects managedDeviceId.
            default:
                BlackAndWhitePageReport blackAndWhitePageReport2 = this.target;
                String string2 = ((ValueReader) obj).readString();
                blackAndWhitePageReport2.validator.validate(string2, "managedDeviceId");
                return;
        }
    }
}

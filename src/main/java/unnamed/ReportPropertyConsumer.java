/*
 * Fills one of five collection or summary properties of a BlackAndWhitePageReport from a
 * ValueReader, the constructor's index choosing which.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ReportPropertyConsumer implements Consumer {
    public final int caseIndex;
    public final BlackAndWhitePageReport target;

    public ReportPropertyConsumer(BlackAndWhitePageReport blackAndWhitePageReport, int i) {
        this.caseIndex = i;
        this.target = blackAndWhitePageReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // Indices 0 to 2 read lists through readObjectList, 3 reads one ProtectionOverview, and
        // every other index, negative ones included, reads a DeviceStateSummary.
        switch (this.caseIndex) {
            case 0:
                ValueReader node = (ValueReader) value;
                // Each list is built by the factory passed in and stored as returned, without
                // checking element types.
                List list = node.readObjectList(new GraphTypeFactory(13));
                this.target.backingStore.set(list, "mobileThreatDefenseConnectors");
                return;
            case 1:
                ValueReader node2 = (ValueReader) value;
                List list2 = node2.readObjectList(new TroubleshootingEventFactory(14));
                this.target.backingStore.set(list2, "troubleshootingEvents");
                return;
            case 2:
                ValueReader node3 = (ValueReader) value;
                List list3 = node3.readObjectList(new SenderFactory(17));
                this.target.backingStore.set(list3, "userExperienceAnalyticsCategories");
                return;
            case 3:
                ValueReader node4 = (ValueReader) value;
                // Single-object cases cast the readObject result, so a factory producing another
                // class throws ClassCastException before anything is stored.
                ProtectionOverview protectionOverview = (ProtectionOverview) node4.readObject(new ProtectionOverviewFactory(18));
                this.target.backingStore.set(protectionOverview, "deviceProtectionOverview");
                return;
            default:
                ValueReader node5 = (ValueReader) value;
                DeviceStateSummary deviceStateSummary = (DeviceStateSummary) node5.readObject(new MailboxFactory(12));
                this.target.backingStore.set(deviceStateSummary, "deviceCompliancePolicyDeviceStateSummary");
                return;
        }
    }
}

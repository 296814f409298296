/*
 * Parse callback that copies one value from a ParseNode into the holder's backing store. Action 0
 * reads an object through ChartFormatParser(19) and stores it, cast to MsiInformation, under
 * "msiInformation". Every other action stores the node's integer under "minimumCpuSpeedInMHz".
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceRequirementConsumer implements Consumer {
    public final int action;
    public final OsMinimumHolder holder;

    public DeviceRequirementConsumer(OsMinimumHolder osMinimumHolder, int i) {
        this.action = i;
        this.holder = osMinimumHolder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        ParseNode parseNode = (ParseNode) obj;
        OsMinimumHolder osMinimumHolder = this.holder;
        switch (i) {
            case 0:
                osMinimumHolder.backingStore.set((MsiInformation) parseNode.getObjectValue(new ChartFormatParser(19)), "msiInformation");
                return;
            default:
                osMinimumHolder.backingStore.set(parseNode.getIntegerValue(), "minimumCpuSpeedInMHz");
                return;
        }
    }
}

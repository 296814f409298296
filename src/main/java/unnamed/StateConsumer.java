/*
 * Reads one drive property from a NodeReader into the owner's writer. caseValue 0 reads lockState,
 * and any other value reads recycleBin.
 */
package unnamed;

import java.util.function.Consumer;

public final class StateConsumer implements Consumer {
    public final DriveHolder owner;
    public final int caseValue;

    public StateConsumer(DriveHolder owner, int caseValue) {
        this.caseValue = caseValue;
        this.owner = owner;
    }

    @Override
    public final void accept(Object object) {
        int caseValue = this.caseValue;
        PropertyHolder holder = this.owner;
        NodeReader reader = (NodeReader) object;
        switch (caseValue) {
            default:
                // Although listed first, default catches only values other than 0; this path uses
                // getChildValue, where lockState uses getObjectValue.
                RecycleBin recycleBin = (RecycleBin) reader.getChildValue(new SiteQuery(6));
                holder.writer.write(recycleBin, "recycleBin");
                break;
            case 0:
                LockState lockState = (LockState) reader.getObjectValue(new LockStateFactory(3));
                holder.writer.write(lockState, "lockState");
                break;
        }
    }
}

/*
 * Sets one work-profile property on a WorkProfileConfiguration from a ValueReader: id 0 stores an
 * Integer and id 1 stores a Boolean, and any other id reads an enum.
 */
package unnamed;

import java.util.function.Consumer;

public final class WorkProfileConsumer implements Consumer {

    public final int settingsId;
    public final WorkProfileConfiguration target;

    public WorkProfileConsumer(WorkProfileConfiguration target, int settingsId) {
        this.settingsId = settingsId;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        PropertyHolder propertyHolder = this.target;
        ValueReader valueReader = (ValueReader) value;
        switch (settingsId){
            case 0: {
                Integer minNumericCharacters = valueReader.readInteger();
                propertyHolder.backingStore.set(minNumericCharacters, "workProfilePasswordMinNumericCharacters");
                return;
            }
            case 1: {
                Boolean blockCallerId = valueReader.readBoolean();
                propertyHolder.backingStore.set(blockCallerId, "workProfileBlockCrossProfileCallerId");
                return;
            }
        }
        // Every id other than 0 and 1 drops out of the switch and stores the DataSharingType enum,
        // read with an ErrorReporter factory built with 3.
        DataSharingType dataSharingType = (DataSharingType) valueReader.readEnum(new ErrorReporter(3));
        propertyHolder.backingStore.set(dataSharingType, "workProfileDataSharingType");
    }
}

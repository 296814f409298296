/*
 * Field-deserializer callback for a ScriptEntity. Kind 0 reads an object list built by a new
 * TaskReportsMapper(13) into taskReports. Any other kind reads a list built by a new
 * DiscriminatorFactory(5) into runs. Each list is stored in the owner's backing store.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ReportsListConsumer implements Consumer {
    public final int kind;
    public final ScriptEntity owner;

    public ReportsListConsumer(ScriptEntity scriptEntity, int i) {
        this.kind = i;
        this.owner = scriptEntity;
    }

    @Override
    public final void accept(Object obj) {
        DeviceConfigurationBase deviceConfigurationBase = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        switch (this.kind) {
            case 0:
                List taskReports = valueReader.readObjectList(new TaskReportsMapper(13));
                deviceConfigurationBase.backingStore.set(taskReports, "taskReports");
                return;
            default:
                List runs = valueReader.readObjectList(new DiscriminatorFactory(5));
                deviceConfigurationBase.backingStore.set(runs, "runs");
                return;
        }
    }
}

/*
 * Consumer that parses one field from a GraphParseNode into the target ActivityHolder2's backing
 * store, with the index choosing the field.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class HealthFieldSetter implements Consumer {
    public final int index;
    public final ActivityHolder2 target;

    public HealthFieldSetter(ActivityHolder2 activityHolder2, int i) {
        this.index = i;
        this.target = activityHolder2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        ActivityHolder2 activityHolder2 = this.target;
        // Index 0 stores a date-time as lastModifiedDateTime; any other index reads an enum
        // through a new EnumResolver(23) and stores it as healthIssueType.
        switch (i) {
            case 0:
                OffsetDateTime x = ((GraphParseNode) obj).readDateTime();
                activityHolder2.backingStore.set(x, "lastModifiedDateTime");
                return;
            default:
                SensorScope sensorScope = (SensorScope) ((GraphParseNode) obj).readEnum(new EnumResolver(23));
                activityHolder2.backingStore.set(sensorScope, "healthIssueType");
                return;
        }
    }
}

/*
 * A parser callback that stores one value from a ValueReader into a ModifiedDateTimeReport's
 * backing store. switchId 0 stores a string under anonymousJoinWebUrl, and any other id stores a
 * list of strings under staffMemberIds.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class MeetingFieldSetter implements Consumer {
    public final ModifiedDateTimeReport target;

    public MeetingFieldSetter(ModifiedDateTimeReport target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    public final int switchId;

    @Override
    public final void accept(Object value) {
        int switchId = this.switchId;
        ModifiedDateTimeReport target = this.target;
        // A value that is not a ValueReader throws ClassCastException.
        ValueReader reader = (ValueReader) value;
        switch (switchId) {
            case 0:
                String joinUrl = reader.getString();
                target.backingStore.set(joinUrl, "anonymousJoinWebUrl");
                // The return keeps case 0 from falling through into the list branch.
                return;
            default:
                List staffIds = reader.getPrimitiveList(String.class);
                target.backingStore.set(staffIds, "staffMemberIds");
        }
    }
}

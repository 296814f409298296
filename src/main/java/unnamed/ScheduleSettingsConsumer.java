/*
 * Stores one ScheduleSettings property from a ValueReader in the owner's backingStore: index 0
 * stores a boolean under timeOffRequestsEnabled, and any other index stores a WeekDay under
 * startDayOfWeek.
 */
package unnamed;

import java.util.function.Consumer;

public final class ScheduleSettingsConsumer implements Consumer{
    public final int index;
    public final ScheduleSettings owner;

    public ScheduleSettingsConsumer(ScheduleSettings owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {

        switch (index) {
            case 0:
                owner.backingStore.set(((ValueReader)obj).getBooleanValue(), "timeOffRequestsEnabled");
                break;
            default:
                owner.backingStore.set((WeekDay) ((ValueReader)obj).getObjectValue(new EnumParser2(6)), "startDayOfWeek");
                break;
        }
    }
}

/*
 * Fills one ReminderEntity property from a ValueReader: id 0 stores a list of strings as
 * "categories", and any other id stores a Boolean as "isReminderOn".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class SettingsConsumer3 implements Consumer {
    public final int settingsId;
    public final ReminderEntity target;

    public SettingsConsumer3(ReminderEntity target, int settingsId) {
        this.settingsId = settingsId;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        PropertyHolder propertyHolder = this.target;
        ValueReader valueReader = (ValueReader) object;
        switch (settingsId) {
            case 0:
                List list = valueReader.readPrimitiveList(String.class);
                propertyHolder.backingStore.set(list, "categories");
                return;
            // Every id other than 0 lands here, not only 1.
            default:
                Boolean reminderOn = valueReader.readBoolean();
                propertyHolder.backingStore.set(reminderOn, "isReminderOn");
                return;
        }
    }
}

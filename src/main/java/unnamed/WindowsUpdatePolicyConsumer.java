/*
 * Reads one update policy value from a ValueReader and stores it in the holder's backing store
 * under a fixed key. The index given at construction picks which of the four reads and keys
 * applies.
 */
package unnamed;

import java.time.LocalDate;
import java.util.function.Consumer;

public final class WindowsUpdatePolicyConsumer implements Consumer {
    public final int index;
    public final UpdatePolicyHolder holder;

    public WindowsUpdatePolicyConsumer(UpdatePolicyHolder updatePolicyHolder, int index) {
        this.index = index;
        this.holder = updatePolicyHolder;
    }

    // Reads one update policy property, chosen by index, into the holder's backing store.
    @Override

    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder impl = this.holder;
        ValueReader reader = (ValueReader) obj;
        switch (i) {
            case 0:
                // The reader builds the object with a GraphEntityFactory, and the result is cast
                // to InstallationSchedule.
                InstallationSchedule installationSchedule = (InstallationSchedule) reader.getObjectValue(new GraphEntityFactory(28));
                impl.backingStore.set(installationSchedule, "installationSchedule");
                return;
            case 1:
                // The enum value comes from a ScaleFactory and is stored as a ConfigurationMode.
                ConfigurationMode configurationMode = (ConfigurationMode) reader.getEnumValue(new ScaleFactory(28));
                impl.backingStore.set(configurationMode, "autoRestartNotificationDismissal");
                return;
            case 2:
                Boolean bool = reader.getBooleanValue();
                impl.backingStore.set(bool, "driversExcluded");
                return;
            // Index 3 and every higher index read a LocalDate here.
            default:
                LocalDate localDate = reader.getLocalDateValue();
                impl.backingStore.set(localDate, "featureUpdatesPauseStartDate");
                return;
        }
    }
}

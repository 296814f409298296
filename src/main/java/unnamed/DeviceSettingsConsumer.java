/*
 * Binds one ProtectionPolicy to a case index. For index 0, accept reads a Boolean from the given
 * ValueReader and stores it under revokeOnUnenrollDisabled. For any other index it stores an
 * object list under neutralDomainResources.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceSettingsConsumer implements Consumer {
    public final ProtectionPolicy target;
    public final int caseIndex;

    public DeviceSettingsConsumer(final ProtectionPolicy target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        final BackedModel model = this.target;
        switch (this.caseIndex) {
            case 0:
                final ValueReader objectReader = (ValueReader) o;
                model.store.set(objectReader.readBoolean(), "revokeOnUnenrollDisabled");
                return;
            // Every index except 0 falls here.
            default:
                final ValueReader generatedAreaSectionSequence = (ValueReader) o;
                model.store.set(generatedAreaSectionSequence.readObjectList(new GraphEntityFactory(25)), "neutralDomainResources");
                return;
        }
    }
}

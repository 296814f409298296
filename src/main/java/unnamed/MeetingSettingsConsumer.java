/*
 * Binds one ListHolder to a case index. For index 0, accept reads a Boolean from the given
 * ValueReader and stores it under allowWhiteboard. For any other index it reads an object, casts
 * it to DialInSettings and stores it under lobbyBypassSettings.
 */
package unnamed;

import java.util.function.Consumer;

public final class MeetingSettingsConsumer implements Consumer {
    public final ListHolder target;
    public final int caseIndex;

    public MeetingSettingsConsumer(final ListHolder target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        final BackedModel model = this.target;
        switch (this.caseIndex) {
            case 0:
                final ValueReader objectReader = (ValueReader) o;
                model.store.set(objectReader.readBoolean(), "allowWhiteboard");
                return;
            default:
                final ValueReader generatedAreaSectionSequence = (ValueReader) o;
                model.store.set((DialInSettings) generatedAreaSectionSequence.readObject(new ObjectFactory(29)), "lobbyBypassSettings");
                return;
        }
    }
}

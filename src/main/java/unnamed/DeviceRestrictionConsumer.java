/*
 * Reads one device restriction value from a ValueReader and writes it to the owner's backing store
 * under a key chosen by kind. Kinds 0 and 2 through 7 read a Boolean. Kind 1 reads a nested media
 * content rating object. Every other kind, including negative ones, reads a Boolean into
 * "keyboardBlockShortcuts".
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceRestrictionConsumer implements Consumer {
    public final int kind;
    public final PolicyOwner owner;

    /**
     * kind is fixed at construction, so one instance serves exactly one field.
     */
    public DeviceRestrictionConsumer(PolicyOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object input) {
        int kind = this.kind;
        PolicyOwner owner = this.owner;
        ValueReader reader = (ValueReader) input;
        switch (kind) {
            case 0:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "kioskModeRequireVoiceOver");
                    return;
                }
            case 1:
                {
                    // This is the only branch that calls getObject instead of getBoolean; it casts
                    // the result to MediaContentRating before storing it.
                    MediaContentRating rating = (MediaContentRating) reader.getObject(new HostPairFactory(13));
                    owner.store.set(rating, "mediaContentRatingIreland");
                    return;
                }
            case 2:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "safariBlockJavaScript");
                    return;
                }
            case 3:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "passcodeBlockFingerprintUnlock");
                    return;
                }
            case 4:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "cellularBlockGlobalBackgroundFetchWhileRoaming");
                    return;
                }
            case 5:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "airDropBlocked");
                    return;
                }
            case 6:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "faceTimeBlocked");
                    return;
                }
            case 7:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "iCloudBlockManagedAppsSync");
                    return;
                }
            // Catches every kind outside 0 to 7, so a wrong kind silently writes this key.
            default:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "keyboardBlockShortcuts");
                    return;
                }
        }
    }
}

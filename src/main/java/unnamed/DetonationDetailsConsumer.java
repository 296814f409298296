/*
 * Reads one string from a ValueReader and stores it in the DetonationDetails backing store: type 0
 * stores it under detonationScreenshotUri, and any other type stores it under
 * detonationBehaviourDetailsV2.
 */
package unnamed;

import java.util.function.Consumer;

public final class DetonationDetailsConsumer implements Consumer {
    public final int type;
    public final DetonationDetails details;

    public DetonationDetailsConsumer(DetonationDetails details, int type) {
        this.type = type;
        this.details = details;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        DetonationDetails details = this.details;
        ValueReader valueReader = (ValueReader) obj;
        switch (i) {
            case 0:
                String screenshotUri = valueReader.getStringValue();
                details.backingStore.set(screenshotUri, "detonationScreenshotUri");
                return;
            // Every type other than 0, including negative ones, reaches this branch.
            default:
                String behaviourDetails = valueReader.getStringValue();
                details.backingStore.set(behaviourDetails, "detonationBehaviourDetailsV2");
                return;
        }
    }
}

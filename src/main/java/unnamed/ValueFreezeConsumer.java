/*
 * Stores one field read from a ValueReader into an ObjectBuilder's backing store. Kind 0 writes a
 * duration as rmsFreezeDuration, kind 1 a float as averageRatioOfConcealedSamples, and any other
 * kind a float as lowFrameRateRatio.
 */
package unnamed;

import java.util.function.Consumer;

public final class ValueFreezeConsumer implements Consumer {
    public final int kind;
    public final ObjectBuilder owner;

    public ValueFreezeConsumer(ObjectBuilder objectBuilder, int i) {
        this.kind = i;
        this.owner = objectBuilder;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        ObjectBuilder objectBuilder = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        // Kinds 1 and 2 both read a Float and differ only in the key. A setter built with the
        // wrong kind therefore stores the ratio under the other name without any error.
        switch (i) {
            case 0:
                DurationValue rmsFreezeDuration = valueReader.getDurationValue();
                objectBuilder.backingStore.set(rmsFreezeDuration, "rmsFreezeDuration");
                break;
            case 1:
                Float averageRatio = valueReader.getFloatValue();
                objectBuilder.backingStore.set(averageRatio, "averageRatioOfConcealedSamples");
                break;
            default:
                Float lowFrameRateRatio = valueReader.getFloatValue();
                objectBuilder.backingStore.set(lowFrameRateRatio, "lowFrameRateRatio");
                break;
        }
    }
}

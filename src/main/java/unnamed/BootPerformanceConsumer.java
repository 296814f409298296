/*
 * Consumer that reads one value from the ValueReader it is given and stores it in the target's
 * backing store; the mode fixed at construction picks the field and the value type.
 */
package unnamed;

import java.util.function.Consumer;

public final class BootPerformanceConsumer implements Consumer {
    public final int mode;
    public final EndDateHolder target;

    public BootPerformanceConsumer(EndDateHolder endDateHolder, int mode) {
        this.mode = mode;
        this.target = endDateHolder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int currentMode = this.mode;
        PropertyHolder propertyHolder = this.target;
        ValueReader valueReader = (ValueReader) obj;
        // Mode 0 reads an Integer into bootScore; every other mode, not just 1, reads a Double
        // into modelStartupPerformanceScore.
        switch (currentMode) {
            case 0:
                Integer bootScore = valueReader.readInteger();
                propertyHolder.backingStore.set(bootScore, "bootScore");
                return;
            default:
                Double startupScore = valueReader.readDouble();
                propertyHolder.backingStore.set(startupScore, "modelStartupPerformanceScore");
                return;
        }
    }
}

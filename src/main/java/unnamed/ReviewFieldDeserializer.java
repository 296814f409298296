/*
 * Writes one review field of an AppVersionReport into its backing store. Kind 0 fills
 * fallbackReviewers with a list of objects, and every other kind fills createdBy with an
 * IdentitySet.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ReviewFieldDeserializer implements Consumer {
    public final int kind;
    public final AppVersionReport captured;

    public ReviewFieldDeserializer(AppVersionReport appVersionReport, int i) {
        this.kind = i;
        this.captured = appVersionReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        AppVersionReport self = this.captured;

        switch (i) {
            case 0:
                ValueReader b = (ValueReader) obj;
                self.backingStore.set((List) b.getCollectionOfObjectValues(new PoliciesFactory(3)), "fallbackReviewers");
                return;
            default:
                ValueReader b2 = (ValueReader) obj;
                self.backingStore.set((IdentitySet) b2.getObjectValue(new ModelFactory2(4)), "createdBy");
                return;
        }
    }
}

/*
 * Consumer that reads one property from a ValueReader into the target's backing store. Kind 0
 * reads a Long count of filler words, and any other kind reads a list of strings for the top
 * non-inclusive words and phrases.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class InsightsConsumer implements Consumer {
    public final int kind;
    public final EntityFieldMapper target;

    public InsightsConsumer(EntityFieldMapper target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ValueReader valueReader = (ValueReader) obj;
                PropertyHolder holder = this.target;
                Long count = valueReader.readLong();
                holder.backingStore.set(count, "fillerWordsOccurrencesCount");
                return;
            default:
                ValueReader valueReader2 = (ValueReader) obj;
                PropertyHolder holder2 = this.target;
                // The elements are read as primitive strings instead of through an object factory.
                List list = valueReader2.readPrimitiveList(String.class);
                holder2.backingStore.set(list, "topNonInclusiveWordsAndPhrases");
                return;
        }
    }
}

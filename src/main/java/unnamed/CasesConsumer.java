/*
 * Reads one field from a parsed node into the holder's backing store: index 0 reads a case
 * collection under "cases", and any other index reads trigger types under "triggerTypes".
 */
package unnamed;

import java.util.function.Consumer;

public final class CasesConsumer implements Consumer
{
    public final int index;
    public final ProgressEventHolder holder;

    public CasesConsumer(final ProgressEventHolder holder, final int index) {
        this.index = index;
        this.holder = holder;
    }
    
    @Override
    public final void accept(final Object o) {
        // A non-ParsedNode argument throws ClassCastException; index 1, 2 or -1 all reach the
        // default branch.
        final ParsedNode owner = (ParsedNode)o;
        switch (index) {
            case 0: {
                final CaseCollection cases = (CaseCollection)owner.readObject(new CaseListFactory(8));
                holder.backingStore.set(cases, "cases");
                return;
            }
            default: {
                final TriggerTypes triggerTypes = (TriggerTypes)owner.readObject(new TriggerTypesFactory(20));
                holder.backingStore.set(triggerTypes, "triggerTypes");
                return;
            }
        }
    }
}

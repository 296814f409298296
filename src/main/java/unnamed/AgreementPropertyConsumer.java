/*
 * Reads one agreement property from the ValueReader given to accept and stores it in the
 * reporter's store, with kind choosing the property: 0 reads a TermsEntity through an
 * EntityFactory, 1 a description string, and any other kind a sealed flag.
 */
package unnamed;

import java.util.function.Consumer;

public final class AgreementPropertyConsumer implements Consumer {
    public final int kind;
    public final AttributeHolder reporter;

    public AgreementPropertyConsumer(AttributeHolder attributeHolder, int i) {
        this.kind = i;
        this.reporter = attributeHolder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        PropertyHolder propertyHolder = this.reporter;
        ValueReader valueReader = (ValueReader) obj;
        // Store entries are put value first and key second; a kind such as 2 or -1 falls to the
        // default branch and is stored as isSealed.
        switch (i) {
            case 0:
                TermsEntity term = (TermsEntity) valueReader.readObject(new EntityFactory(4));
                propertyHolder.store.put(term, "term");
                return;
            case 1:
                String description = valueReader.readString();
                propertyHolder.store.put(description, "description");
                return;
            default:
                Boolean sealed = valueReader.readBoolean();
                propertyHolder.store.put(sealed, "isSealed");
                return;
        }
    }
}

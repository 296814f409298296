/*
 * Callback that reads a string from a ValueReader and stores it in the builder's backing store,
 * with the key chosen by the selector given at construction.
 */
package unnamed;

import java.util.function.Consumer;

public final class ApplicationOrCertificateIdConsumer implements Consumer {
    public final int value;
    public final EntityFieldMapper builder;

    public ApplicationOrCertificateIdConsumer(EntityFieldMapper b, int i) {

            this.value = i;
            this.builder = b;

    }

    @Override
    public final void accept(Object n) {
        int i = this.value;
        EntityFieldMapper b = this.builder;
        ValueReader result = (ValueReader) n;
        // Selector 0 stores the string under applicationId; any other value, such as 1, falls to
        // default and stores it under encryptionCertificateId.
        switch(i) {
            case 0:


                String string = result.getStringValue();


                b.backingStore.set(string, "applicationId");
                break;

            default:


                String string1 = result.getStringValue();


                b.backingStore.set(string1, "encryptionCertificateId");
                break;
        }

    }
}

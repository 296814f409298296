/*
 * Callback that reads one value from a ValueReader and stores it in the builder's backing store:
 * either a string civic address id or a phone number type enum.
 */
package unnamed;

import java.util.function.Consumer;

public final class CivicAddressOrNumberTypeSetter implements Consumer {
    public final int value;
    public final SizedMapBase builder;

    public CivicAddressOrNumberTypeSetter(SizedMapBase b, int i) {

            this.value = i;
            this.builder = b;

    }

    @Override
    public final void accept(Object n) {
        int i = this.value;
        SizedMapBase b = this.builder;
        ValueReader result = (ValueReader) n;
        // Selector 0 takes the string branch; any other value reads an enum through a ScaleFactory
        // and stores it as numberType.
        switch(i) {
            case 0:


                String string = result.getStringValue();


                b.backingStore.set(string, "civicAddressId");
                break;

            default:


                PhoneNumberType numberType = (PhoneNumberType) result.getEnumValue(new ScaleFactory(8));


                b.backingStore.set(numberType, "numberType");
                break;
        }

    }
}

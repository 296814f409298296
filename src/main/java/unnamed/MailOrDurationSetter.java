/*
 * Callback that reads one value from a ValueReader into the review settings' backing store, with
 * the selector fixed at construction picking the field.
 */
package unnamed;

import java.util.function.Consumer;

public final class MailOrDurationSetter implements Consumer {
    public final int value;
    public final ReviewSettings builder;

    public MailOrDurationSetter(ReviewSettings b, int i) {

            this.value = i;
            this.builder = b;

    }

    @Override
    public final void accept(Object n) {
        int i = this.value;
        ReviewSettings b = this.builder;
        ValueReader result = (ValueReader) n;
        // Selector 0 stores a Boolean as mailNotificationsEnabled; any other value stores an
        // Integer as instanceDurationInDays.
        switch(i) {
            case 0:


                Boolean bool = result.getBooleanValue();


                b.backingStore.set(bool, "mailNotificationsEnabled");
                break;

            default:


                Integer number = result.getIntegerValue();


                b.backingStore.set(number, "instanceDurationInDays");
                break;
        }

    }
}

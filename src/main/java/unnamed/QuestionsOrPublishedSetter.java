/*
 * Callback that reads one value from a ValueReader into the holder's backing store, with its
 * selector choosing between the custom questions list and the published flag.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class QuestionsOrPublishedSetter implements Consumer {
    public final int value;
    public final SessionHolder builder;

    public QuestionsOrPublishedSetter(SessionHolder b, int i) {

            this.value = i;
            this.builder = b;

    }

    @Override
    public final void accept(Object n) {
        int i = this.value;
        SessionHolder b = this.builder;
        ValueReader result = (ValueReader) n;
        // Selector 0 reads a collection of objects through a PoliciesFactory into customQuestions;
        // any other value stores a Boolean as isPublished.
        switch(i) {
            case 0:


                List list = result.getCollectionOfObjectValues(new PoliciesFactory(23));


                b.backingStore.set(list, "customQuestions");
                break;

            default:


                Boolean bool = result.getBooleanValue();


                b.backingStore.set(bool, "isPublished");
                break;
        }

    }
}

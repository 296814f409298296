/*
 * Reads one of two properties into a DeletedContainersBinding: mode 0 reads a collection built by
 * ModelFactory2 into customQuestions, and any other mode reads a string into languageTag.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FieldSetterConsumer6 implements Consumer {
    public final int mode;
    public final DeletedContainersBinding target;

    /**
     * The binding comes first and the mode second.
     */
    public FieldSetterConsumer6(DeletedContainersBinding binding, int i) {
        mode = i;
        target = binding;
    }

    @Override
    public final void accept(Object obj) {
        int i = mode;
        FieldWriter writer = target;
        ValueReader reader = (ValueReader) obj;
        switch (i) {
            case 0:
                List list = reader.readCollection(new ModelFactory2(24));
                writer.backingStore.set(list, "customQuestions");
                return;
            default:
                String str = reader.readString();
                writer.backingStore.set(str, "languageTag");
                return;
        }
    }
}

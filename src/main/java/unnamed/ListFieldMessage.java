/*
 * Message type with a single element list. addAllElements appends a whole ArrayList in one pass,
 * first making the list writable and reserving room, and dynamicMethod answers numbered requests
 * for the default instance, a new instance or a builder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListFieldMessage extends GeneratedMessageBase {

    private static final ListFieldMessage DEFAULT_INSTANCE = new ListFieldMessage();
    public static void addAllElements(ListFieldMessage listFieldMessage, ArrayList values) {
        l38 elements = listFieldMessage.elements;
        // When the list's d flag is false, it is replaced by elements.b(size + size) and stored
        // back, so the adds below go to that result.
        if (!((t18) elements).d) {
            int size = elements.size();
            elements = elements.b(size + size);
            listFieldMessage.elements = elements;
        }
        int added = values.size();
        if (elements instanceof ArrayList) {
            ((ArrayList) elements).ensureCapacity(elements.size() + added);
        } else if (elements instanceof MutableObjectList) {
            MutableObjectList objectList = (MutableObjectList) elements;
            // Growth example: with length 4 and required 20 the loop goes 4 → 10 (the minimum) →
            // 16 → 25, then the array is copied once to 25.
            int required = objectList.j + added;
            int length = objectList.e.length;
            if (required > length) {
                if (length != 0) {
                    // grow by half until the new elements fit
                    for (; length < required; length = Math.max(length * 3 / 2 + 1, 10)) {}
                    objectList.e = Arrays.copyOf(objectList.e, length);
                } else {
                    // An empty backing array is replaced by a new one of at least 10 slots.
                    objectList.e = new Object[Math.max(required, 10)];
                }
            }
        }
        int start = elements.size();
        int count = values.size();
        for (int i = 0; i < count; i++) {
            Object value = values.get(i);
            if (value == null) {
                // The index in the message counts from start, so it is the null value's position
                // in values.
                String message = Texts.surround(elements.size() - start, "Element at index ", " is null.");
                // roll back the elements added so far
                int index = elements.size();
                // Removes from the end back to start, so the list returns to its size before the
                // call before fail runs.
                while (--index >= start) {
                    elements.remove(index);
                }
                Checks2.fail(message);
                return;
            }
            elements.add(value);
        }
    }

    @Override
    public final Object dynamicMethod(int methodId) {
        // Requests are numbered from 1, so methodId 1 gives the byte 1 and methodId 2 falls to the
        // default.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", ElementMessage.class};
                return new w48(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ListFieldMessage();
            case 4:
                return new ViewStateWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    private l38 elements = MutableObjectList.EMPTY_LIST;
    static {
        // Registers the default instance with the base class when the class loads.
        GeneratedMessageBase.f(ListFieldMessage.class, DEFAULT_INSTANCE);
    }

    public static ViewStateWrapper newBuilder() {
        // The builder comes from k() on the shared default instance.
        return (ViewStateWrapper) DEFAULT_INSTANCE.k();
    }
}

/*
 * Two-way mapping between Priority constants and small integers, built once in a static
 * initializer. The HashMap is filled first, and the SparseArray is derived from it so both stay in
 * step. Looking up an unmapped priority or number hands a message to an error helper instead of
 * returning a value.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue = new SparseArray();
    public static final HashMap valueByPriority = new HashMap();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            // Each mapped Integer is unboxed and used as the SparseArray key, so HIGHEST is stored
            // under key 2.
            priorityByValue.append((Integer) valueByPriority.get(priority), priority);
        }
    }

    public static int getValue(Priority priority) {
        Integer value = (Integer) valueByPriority.get(priority);
        if (value != null) {
            return value;
        }
        EnumParser2.failIllegalState(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    public static Priority getPriority(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        EnumValueParser.throwIllegalArgument(LogUtils.formatMessage("Unknown Priority for value ", value));
        return null;
    }
}

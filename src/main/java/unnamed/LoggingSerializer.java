/*
 * Encodes a NamedList as two fields: its name under logSource (tag 1) and its items under
 * logEventDropped (tag 2). Both descriptors are built once in the static block and shared through
 * the singleton INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LoggingSerializer implements ObjectSerializer {
    public static final LoggingSerializer INSTANCE = new LoggingSerializer();
    public static final FieldDescriptor LOG_SOURCE;
    public static final FieldDescriptor LOG_EVENT_DROPPED;
    static {
        FieldTagValue logSourceTag = new FieldTagValue(1);
        HashMap logSourceProperties = new HashMap<>();
        logSourceProperties.put(FieldTag.class, logSourceTag);
        // Each descriptor gets an unmodifiable copy of its property map, so later changes to the
        // local map cannot reach it.
        LOG_SOURCE = new FieldDescriptor(Collections.unmodifiableMap(new HashMap<>(logSourceProperties)), "logSource");
        FieldTagValue logEventDroppedTag = new FieldTagValue(2);
        HashMap logEventDroppedProperties = new HashMap<>();
        logEventDroppedProperties.put(FieldTag.class, logEventDroppedTag);
        LOG_EVENT_DROPPED = new FieldDescriptor(Collections.unmodifiableMap(new HashMap<>(logEventDroppedProperties)), "logEventDropped");
    }
    @Override
    public final void encode(Object obj, Object writer) throws IOException {
        NamedList obj2 = (NamedList)obj;
        JsonWriter writerCasted = (JsonWriter)writer;
        writerCasted.add(LOG_SOURCE, obj2.name);
        writerCasted.add(LOG_EVENT_DROPPED, obj2.items);
    }
}

/*
 * Defines a message type with one shared default instance, created and registered with
 * GeneratedMessageBase when the class loads; dispatch returns, by operation code, the objects the
 * base class asks for.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageBase {
    private static final ProtoMessage defaultInstance;
    private int bitField;
    private String stringValue = "";

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        defaultInstance = protoMessage;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object dispatch(int operation) {
        // Operation 1 returns byte 1, 3 a RawMessageInfo over the default instance, 4 a new
        // message, 5 a builder seeded with the default, and 6 the default itself.
        int selector = operation - 1;
        if (selector != 0) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            throw null;
                        }
                        return defaultInstance;
                    }
                    return new ProtoBuilder(defaultInstance);
                }
                return new ProtoMessage();
            }
            Object[] info = { "", "" };
            return new RawMessageInfo(defaultInstance, "", info);
        }
        return (byte) 1;
    }
}

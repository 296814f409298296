/*
 * Message type with no declared fields: one default instance is created and registered when the
 * class loads, and invokeMethod answers requests by number.
 */
package unnamed;

public final class ProtoMessageDefault extends GeneratedMessageBase {
    private static final ProtoMessageDefault DEFAULT_INSTANCE;
    private int bitField;
    private boolean initialized;
    private boolean memoized;

    static {
        ProtoMessageDefault instance = new ProtoMessageDefault();
        DEFAULT_INSTANCE = instance;
        registerDefault(ProtoMessageDefault.class, instance);
    }

    @Override
    public final Object invokeMethod(int method) {
        // Numbers are shifted down by one, so 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessageDefault();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

/*
 * Message class with two int fields and a default instance created and registered with
 * GeneratedMessageBase when the class loads. invokeMethod dispatches on a one-based code: 1 gives
 * the byte 1, 3 the message info, 4 a new instance, 5 a builder and 6 the default instance; any
 * other code throws.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageBase {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int flags_;
    private int version_;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, protoMessage2);
    }

    @Override
    public final Object invokeMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifier.DEFAULT});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

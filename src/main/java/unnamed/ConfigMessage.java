/*
 * Lite message with a config value and a timeout, plus a bit field that records which of them was
 * set. One default instance is registered at class load and backs builders and new instances.
 */
package unnamed;

public final class ConfigMessage extends LiteMessageBase {
    private int bitField;
    private ConfigValue config_;
    private long timeoutMillis_;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    static {
        LiteMessageBase.registerDefault(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setConfig(ConfigMessage configMessage, ConfigValue configValue) {
        configMessage.config_ = configValue;
        // Bit 1 marks config as set and bit 2 marks the timeout, so setting both gives bitField 3.
        configMessage.bitField |= 1;
    }

    public static void setTimeoutMillis(ConfigMessage configMessage, long j) {
        configMessage.bitField |= 2;
        configMessage.timeoutMillis_ = j;
    }

    @Override // unnamed.LiteMessageBase
    public final Object dynamicMethod(int i) {
        // The code is shifted down by one: 1 yields byte 1, 3 a SchemaInfo over the default, 4 a
        // new message, 5 a builder, 6 the default; other codes hit throw null, raising
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                ConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new SchemaInfo(defaultInstance, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

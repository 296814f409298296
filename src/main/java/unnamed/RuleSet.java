/*
 * Protobuf-style message with a level, a priority and one payload that holds either a path rule or
 * a host rule. The static setters write fields directly and record presence in bit flags.
 * dynamicMethod answers the runtime's requests for the schema, new instances, builders and the
 * default instance.
 */
package unnamed;

public final class RuleSet extends GeneratedMessageBase {

    private static final RuleSet DEFAULT_INSTANCE;

    static {
        // The default instance is registered at class load, so newBuilder and dynamicMethod can
        // rely on it.
        DEFAULT_INSTANCE = new RuleSet();
        GeneratedMessageBase.registerDefault(
                RuleSet.class,
                DEFAULT_INSTANCE);
    }

    private int level_;

    private int priority_;

    private Object payload_;

    /**
     * Bit 1 marks that a level was set and bit 2 marks that a priority was set.
     */
    private int bitField0_;

    /**
     * Records which payload is held: 0 for none, 3 for a path rule, 4 for a host rule.
     */
    private int oneofCase_ = 0;

    // the argument is one-based, the stored value zero-based
    public static void setLevel(RuleSet ruleSet, int integer) {
        // Passing 3 stores 2.
        ruleSet.level_ = integer - 1;
        ruleSet.bitField0_ |= 1;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPriority(RuleSet ruleSet, PriorityLevel value) {
        ruleSet.priority_ = value.number;
        ruleSet.bitField0_ |= 2;
    }

    public static void setHostRule(RuleSet ruleSet, HostRule hostRule) {
        ruleSet.payload_ = hostRule;
        ruleSet.oneofCase_ = 4;
    }

    public static void setPathRule(RuleSet ruleSet, PathRule pathRule) {
        ruleSet.payload_ = pathRule;
        ruleSet.oneofCase_ = 3;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The runtime codes map as follows after subtracting one: method 1 returns byte 1, 3
        // returns the schema info, 4 a new RuleSet, 5 a new builder and 6 the default instance.
        // Any other code, including 2, reaches throw null and fails with a NullPointerException.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new RuleSet();
            }
            // The schema info pairs the default instance with verifier objects and the payload
            // classes for the runtime's field layout.
            Object[] objects = new Object[10];
            objects[0] = "";
            objects[1] = "";
            objects[2] = "";
            objects[3] = "";
            objects[4] = LevelVerifier.INSTANCE;
            objects[5] = RuleVariant.class;
            objects[6] = PathRule.class;
            objects[7] = HostRule.class;
            objects[8] = "";
            objects[9] = PriorityVerifier.INSTANCE;
            return new RawMessageInfo(
                    DEFAULT_INSTANCE,
                    "",
                    objects);
        }
        return (byte) 1;
    }

    public final HostRule getHostRuleOrDefault() {
        // When the payload holds no host rule (none, or a path rule), HostRule's default instance
        // is returned instead.
        if (oneofCase_ == 4) {
            return (HostRule) payload_;
        }
        return HostRule.defaultInstance();
    }

}

/*
 * Generated protobuf-style message holding optional settings and one payload chosen from several
 * event types. The static setters write the fields directly, and newBuilder starts from the shared
 * default. dynamicMethod supplies the base class with the schema, new instances, builders and that
 * default.
 */
package unnamed;

public final class EventPayloadMessage extends GeneratedMessageBase {

    private static final EventPayloadMessage DEFAULT_INSTANCE = new EventPayloadMessage();
    // the message schema resolves these fields by name
    private PayloadSettings zzg;
    /**
     * Case number of the payload now held in zzf, 0 for none; each payload setter overwrites both
     * fields, replacing any earlier payload.
     */
    private int zze = 0;
    private Object zzf;
    private int zzd;
    private ProtoMessageDefault zzh;

    static {
        GeneratedMessageBase.registerDefaultInstance(EventPayloadMessage.class, DEFAULT_INSTANCE);
    }

    public static void setSettings(EventPayloadMessage parent, PayloadSettings settings) {
        // getClass serves as a null check: null settings throws NullPointerException before any
        // field changes.
        settings.getClass();
        parent.zzg = settings;
        // Bit 0 of zzd records that settings is present.
        parent.zzd |= 1;
    }

    public static void setDnsEvent(EventPayloadMessage parent, EmptyMessage dnsEvent) {
        dnsEvent.getClass();
        parent.zze = 7;
        parent.zzf = dnsEvent;
    }

    public static void setHttpEvent(EventPayloadMessage parent, HttpPayload httpEvent) {
        parent.zzf = httpEvent;
        parent.zze = 5;
    }

    public static void setNetworkEvent(EventPayloadMessage parent, NetworkPayload network) {
        parent.zzf = network;
        parent.zze = 4;
    }

    public static void setFileEvent(EventPayloadMessage parent, FilePayload fileEvent) {
        parent.zzf = fileEvent;
        parent.zze = 2;
    }

    public static void setRegistryEvent(EventPayloadMessage parent, RuleSet registryEvent) {
        parent.zzf = registryEvent;
        parent.zze = 3;
    }

    public static void setProcessEvent(EventPayloadMessage parent, ConfigMessage processEvent) {
        parent.zzf = processEvent;
        parent.zze = 8;
    }

    public static ReportBuilder newBuilder() {
        return (ReportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Dispatches on i - 1: i = 1 returns byte 1, 3 the schema, 4 a new message, 5 a builder
        // and 6 the default. Any other i, such as 2, throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", FilePayload.class, RuleSet.class, NetworkPayload.class, HttpPayload.class, "", EmptyMessage.class, ConfigMessage.class});
            case 3:
                return new EventPayloadMessage();
            case 4:
                return new ReportBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}

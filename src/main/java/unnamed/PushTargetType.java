/*
 * Three push target kinds, each carrying the camel-case string that getValue returns.
 */
package unnamed;

public enum PushTargetType implements ValueEnum {
    DeviceBasedPush("deviceBasedPush"),
    Push("push"),
    Any("any");

    PushTargetType(String value) {
        this.value = value;
    }

    public final String value;

    @Override
    public final String getValue() {
        return value;
    }
}

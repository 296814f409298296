/*
 * Enum of three constants, each returning its fixed lowercase-camel string through the ValueEnum
 * getter.
 */
package unnamed;

public enum CredentialDeviceType implements ValueEnum {
    DeviceBound("deviceBound"),
    Synced("synced"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;

    CredentialDeviceType(String val) {
        this.value = val;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}

/*
 * Three states, each carrying the string getValue returns; for example, UnknownFutureValue yields
 * "unknownFutureValue".
 */
package unnamed;

public enum ManagedState implements ValueEnum {
    Active("active"),
    Inactive("inactive"),
    UnknownFutureValue("unknownFutureValue");


    public final String value;

    ManagedState(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}

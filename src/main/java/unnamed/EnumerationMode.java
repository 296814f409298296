/*
 * Enum of three modes, each carrying the string that getValue returns, e.g. Enumerated gives
 * "enumerated".
 */
package unnamed;

public enum EnumerationMode implements ValueEnum {
    All("all"),
    Enumerated("enumerated"),
    UnknownFutureValue("unknownFutureValue");

    public final String wireValue;

    EnumerationMode(String value) {
        this.wireValue = value;
    }

    @Override
    public final String getValue() {
        return this.wireValue;
    }
}

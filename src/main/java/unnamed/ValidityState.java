/*
 * Three validity states, each carrying the exact string getValue returns; for example,
 * UnknownFutureValue gives "unknownFutureValue".
 */
package unnamed;

public enum ValidityState implements ValueEnum {
    Invalid("invalid"),
    Valid("valid"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;
    private ValidityState(String value) {
        this.value = value;
    }
    @Override
    public final String getValue() { return this.value; }
}

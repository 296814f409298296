/*
 * Enabled, disabled or unknown-future state, each mapped to the string that getValue returns.
 */
package unnamed;

public enum ValueEnum implements ApiValued {
    Enabled("enabled"),
    Disabled("disabled"),
    UnknownFutureValue("unknownFutureValue");
    public final String value;
    ValueEnum(final String value) {
        this.value = value;
    }
    @Override
    public final String getValue() {
        return value;
    }
}

/*
 * Lists three refresh modes, each carrying the camel-case string that getValue returns, including
 * unknownFutureValue.
 */
package unnamed;

public enum RefreshMode implements ValuedEnum {
    TimeBased("timeBased"),
    EveryTime("everyTime"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;

    private RefreshMode(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}

/*
 * Lists five synchronisation states, each paired with the lower-camel-case string that getValue
 * returns; the last is unknownFutureValue.
 */
package unnamed;

public enum SyncStatus implements ValuedEnum {
    Inactive("inactive"),
    ActiveWithErrors("activeWithErrors"),
    Updating("updating"),
    Active("active"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;

    private SyncStatus(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}

/*
 * Enumerates event kinds; each constant carries the exact string that getValue returns for it in
 * serialized form.
 */
package unnamed;

public enum EventType implements ValueEnum {
    LocationUpdate("locationUpdate"),
    Release("release"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;

    EventType(String str) {
        this.value = str;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}

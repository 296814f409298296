/*
 * Two duration units, each tied to the lowercase string that getValue returns.
 */
package unnamed;

public enum DurationUnit implements ValueEnum {
    Days("days"),
    Hours("hours");

    DurationUnit(String value) {
        this.value = value;
    }

    public final String value;

    @Override
    public final String getValue() {
        return value;
    }
}

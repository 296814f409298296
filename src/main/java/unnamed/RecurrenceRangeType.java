/*
 * Lists how a recurrence range ends; each constant carries the string returned by getValue.
 */
package unnamed;

public enum RecurrenceRangeType implements ValueEnum {
    EndDate("endDate"),
    NoEnd("noEnd"),
    Numbered("numbered");
    public final String value;
    RecurrenceRangeType(String value) {
        this.value = value;
    }
    @Override
    public final String getValue() { return this.value; }
}

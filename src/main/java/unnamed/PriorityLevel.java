/*
 * Priority levels, each paired with the string that getValue returns for it.
 */
package unnamed;

public enum PriorityLevel implements ApiValued {
    UserDefined("userDefined"),
    Low("low"),
    MediumLow("mediumLow"),
    Medium("medium"),
    MediumHigh("mediumHigh"),
    High("high");
    public final String value;
    PriorityLevel(final String value) {
        this.value = value;
    }
    @Override
    public final String getValue() {
        return value;
    }
}

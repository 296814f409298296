package unnamed;

/**
 * Match types a value can be tested with.
 */
public enum MatchType implements ValueEnum {

    /**
     * The value string is what getValue returns. It equals the constant name.
     */
    All("All"),
    Any("Any");

    public final String value;

    MatchType(final String s) {
        this.value = s;
    }

    @Override
    public String getValue() {
        return value;
    }

}

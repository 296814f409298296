/*
 * Five validation levels, each carrying the lowercase string that getValue returns.
 */
package unnamed;

public enum ValidationMode implements ValueEnum {
    UserDefined("userDefined"),
    None("none"),
    Basic("basic"),
    Enhanced("enhanced"),
    Full("full");

    public final String value;

    ValidationMode(final String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}

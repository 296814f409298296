/*
 * Two scope constants, each returning its fixed string through getValue for ValueEnum.
 */
package unnamed;

public enum Scope2 implements ValueEnum {

    /** Global defined scope. */
    Global("global"),

    /** LineOfBusiness defined scope. */
    LineOfBusiness("lineOfBusiness");

    public final String value;

    Scope2(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return value;
    }
}

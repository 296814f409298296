/*
 * Three address kinds, each holding the lowercase string that getValue returns for API use.
 */
package unnamed;

public enum AddressType implements ApiValued {
    Unknown("unknown"),
    Standard("standard"),
    Reserved("reserved");

    public final String value;

    AddressType(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}

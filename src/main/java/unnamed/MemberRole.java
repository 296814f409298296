/*
 * Member roles, each paired with the string that getValue returns for it.
 */
package unnamed;

public enum MemberRole implements ApiValued {
    Owner("owner"),
    Member("member"),
    UnknownFutureValue("unknownFutureValue");
    public final String value;
    MemberRole(final String value) {
        this.value = value;
    }
    @Override
    public final String getValue() {
        return value;
    }
}

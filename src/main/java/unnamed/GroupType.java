/*
 * Two constants, each carrying the exact wire string that getValue returns for it.
 */
package unnamed;

public enum GroupType implements ValueEnum {
    Group("group"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;

    GroupType(String str) {
        this.value = str;
    }

    @Override

    public final String getValue() {
        return this.value;
    }
}

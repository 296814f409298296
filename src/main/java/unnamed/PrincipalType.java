/*
 * Principal kinds, each carrying the string that getValue returns.
 */
package unnamed;

public enum PrincipalType implements ValueEnum {
	User("user"),
	Group("group"),
	UnknownFutureValue("unknownFutureValue");

	public final java.lang.String value;
	PrincipalType(java.lang.String value) {this.value = value;}

	@Override
	public java.lang.String getValue() {
		return value;
	}
}

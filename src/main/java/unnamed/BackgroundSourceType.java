/*
 * Enumerates background source kinds, each carrying the camel-case string that getValue returns
 * verbatim.
 */
package unnamed;

public enum BackgroundSourceType implements ValueEnum {
Gallery("gallery"),
Custom("custom"),
UnknownFutureValue("unknownFutureValue");

public final String value;

BackgroundSourceType(String str) {
this.value = str;
}

@Override // unnamed.ValueEnum
public final String getValue() {
return this.value;
}
}

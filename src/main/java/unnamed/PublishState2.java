/*
 * Publish states, each carrying the camel-case string getValue returns, such as Pending giving
 * pending.
 */
package unnamed;

public enum PublishState2 implements ValueEnum {
    Draft("draft"),
    Published("published"),
    Pending("pending"),
    UnknownFutureValue("unknownFutureValue");
    
    public final String value;

    PublishState2(String str) {
        this.value = str;
    }

    @Override // unnamed.ValueEnum
    public final String getValue() {
        return this.value;
    }
}

/*
 * Content states, each paired with a fixed string that getValue returns.
 */
package unnamed;

public enum ContentStatus implements ValueEnum {
    Published("published"),
    PendingAdd("pendingAdd"),
    PendingEdit("pendingEdit"),
    PendingDelete("pendingDelete"),
    UnknownFutureValue("unknownFutureValue");
    
    /**
     * The string given to the constructor, for example "pendingAdd" for PendingAdd.
     */
    public final String value;

    ContentStatus(String str) {
        this.value = str;
    }

    @Override // unnamed.ValueEnum
    public final String getValue() {
        return this.value;
    }
}

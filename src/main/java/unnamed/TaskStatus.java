/*
 * Lists task states, each carrying the lowercase camel-case string that getValue returns,
 * including UnknownFutureValue.
 */
package unnamed;

public enum TaskStatus implements ValueEnum {
    Pending("pending"),
    Completed("completed"),
    Failed("failed"), UnknownFutureValue("unknownFutureValue");

    public final String getValue() {
        return value;
    }

    public final String value;

    private TaskStatus(final String value) {
        this.value = value;
    }
}

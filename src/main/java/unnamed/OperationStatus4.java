/*
 * Status constants, each carrying the camel-case string that getValue returns. For example,
 * UnknownFutureValue maps to unknownFutureValue and LoadingData maps to loadingData.
 */
package unnamed;

public enum OperationStatus4 implements ValueEnum {
    Initialized("initialized"),
    Running("running"),
    Successful("successful"),
    Failed("failed"),
    Abandoned("abandoned"),
    UnknownFutureValue("unknownFutureValue"),
    Calculating("calculating"),
    LoadingData("loadingData");
    public final String value;
    OperationStatus4(String value) {
        this.value = value;
    }
    @Override
    public final String getValue() {
        return this.value;
    }
}

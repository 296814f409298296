/*
 * Enum of transport protocols with their wire strings; UnknownFutureValue maps to
 * unknownFutureValue.
 */
package unnamed;

public enum TransportProtocol implements ValueEnum {
    Tcp("tcp"),
    Udp("udp"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;

    TransportProtocol(String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}

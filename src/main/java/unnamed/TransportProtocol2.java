/*
 * Transport protocols paired with their wire strings; getValue returns the lower-camel string,
 * including "unknownFutureValue".
 */
package unnamed;

public enum TransportProtocol2 implements ValueEnum {
   Tcp("tcp"),
   Udp("udp"),
   UnknownFutureValue("unknownFutureValue");

   public final String value;

   private TransportProtocol2(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}

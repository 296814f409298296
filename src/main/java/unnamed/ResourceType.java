/*
 * Enum of three resource types, each carrying the string getValue returns, as in Files to "files".
 */
package unnamed;

public enum ResourceType implements ValueEnum {
   Files("files"),
   Messages("messages"),
   UnknownFutureValue("unknownFutureValue");

   public final String value;

   private ResourceType(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}

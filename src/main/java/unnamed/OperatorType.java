/*
 * Two operator kinds, each exposing its string form through getValue.
 */
package unnamed;

public enum OperatorType implements ValueEnum {
   Binary("Binary"),
   Unary("Unary");

   public final String value;

   OperatorType(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}

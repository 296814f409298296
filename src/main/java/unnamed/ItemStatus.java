/*
 * Three item states; getValue returns a string identical to each constant's name.
 */
package unnamed;

public enum ItemStatus implements ValueEnum {
   Active("Active"),
   Disabled("Disabled"),
   Paused("Paused");

   public final String value;

   private ItemStatus(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}

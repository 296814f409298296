/*
 * Enumerates actor kinds; each constant holds the fixed string that getValue returns for it.
 */
package unnamed;

public enum ActorType implements ValuedEnum {
   Actor("actor"),
   Tool("tool"),
   UnknownFutureValue("unknownFutureValue");

   public final String value;

   ActorType(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}

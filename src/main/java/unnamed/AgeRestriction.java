/*
 * Lists the age-based content restriction levels, each paired with the camel-case string that
 * getValue returns for ValueEnum.
 */
package unnamed;

public enum AgeRestriction implements ValueEnum {
   AllAllowed("allAllowed"),
   AllBlocked("allBlocked"),
   AgesAbove4("agesAbove4"),
   AgesAbove9("agesAbove9"),
   AgesAbove12("agesAbove12"),
   AgesAbove17("agesAbove17");

   public final String value;

   private AgeRestriction(String value) {
      this.value = value;
   }

   @Override
   public final String getValue() {
      return this.value;
   }
}

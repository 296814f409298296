/*
 * IntValueBase subclass that passes its int unchanged to the superclass constructor.
 */
package unnamed;

public final class IntegerBacked extends IntValueBase {
   public IntegerBacked(int value) {
      super(value);
   }
}

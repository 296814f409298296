/*
 * `VersionRule` subclass that only forwards its int to the parent constructor.
 */
package unnamed;

public final class WrappedList extends VersionRule {
   public WrappedList(int value) {
      super(value);
   }
}

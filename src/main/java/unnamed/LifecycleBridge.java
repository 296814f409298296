/*
 * Adds no behaviour; the step and flag pass straight to ReceiverBase.
 */
package unnamed;

public class LifecycleBridge extends ReceiverBase {
   public LifecycleBridge(BuilderStep step, boolean flag) {
      super(step, flag);
   }
}

/*
 * Reads one value from the given ValueReader and stores it in the builder's backingStore, with
 * action choosing the property.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResponseFieldSetter2 implements Consumer {
  /**
   * Values 0 to 2 pick their own case, and every other value takes the default.
   */
  public final int action;
    public ResponseFieldSetter2(ParentBuilder dynamicPropertiesBuilder, int action) {
        this.action = action;
        DynamicPropertiesBuilder = dynamicPropertiesBuilder;
    }

    public final ParentBuilder DynamicPropertiesBuilder;

    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0 -> {
                DynamicPropertiesBuilder.backingStore.set(
                        ((ValueReader) o).readBoolean(),
                        "isDisabled");
            }
            // Case 1 and the default read the same kind of list with the same factory but store it
            // under different names.
            case 1 -> {
                DynamicPropertiesBuilder.backingStore.set(
                        ((ValueReader) o)
                                .readObjectList(new AppRoleAssignmentFactory(6)),
                        "appRoleAssignments");
            }
            case 2 -> DynamicPropertiesBuilder.backingStore.set(
                    ((ValueReader) o).readObject(new NestedObjectFactory(10)),
                    "synchronization");
            default -> DynamicPropertiesBuilder.backingStore.set(
                        ((ValueReader) o)
                                .readObjectList(new AppRoleAssignmentFactory(6)),
                        "appRoleAssignedTo");
        }
    }
}

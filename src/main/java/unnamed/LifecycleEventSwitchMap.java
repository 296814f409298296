/*
 * Builds, once when the class loads, an array indexed by LifecycleEvent ordinal that gives seven
 * events the case numbers 1 to 7.
 */
package unnamed;

// Maps each lifecycle event to its case index in switch statements.
public abstract class LifecycleEventSwitchMap {
   public static final int[] $SwitchMap$unnamed$LifecycleEvent;

   static {
      // Sizing by values().length makes every ordinal a valid index; an event not set below keeps
      // 0, which matches no case.
      int[] ordinals = new int[LifecycleEvent.values().length];

      // Each store sits in its own try so that a constant missing at run time throws
      // NoSuchFieldError, is skipped, and the other events are still mapped.
      try {
         ordinals[LifecycleEvent.ON_CREATE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[LifecycleEvent.ON_STOP.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[LifecycleEvent.ON_START.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[LifecycleEvent.ON_RESUME.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[LifecycleEvent.ON_ANY.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {
      }

      // The field is assigned only after every slot has been filled.
      $SwitchMap$unnamed$LifecycleEvent = ordinals;
   }
}

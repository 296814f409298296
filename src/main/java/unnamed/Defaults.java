/*
 * Holds a zero default index and runs the style defaults initialization when the class is loaded.
 */
package unnamed;

public abstract class Defaults {
   public static final int DEFAULT_INDEX;

   static {
      DEFAULT_INDEX = 0;
      StyleDefaults.Companion.initialize();
   }
}

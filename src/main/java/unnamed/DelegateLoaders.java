/*
 * Static helpers: createLoader wraps dexPath in a DelegateLastClassLoader under parent, and noOp
 * does nothing.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class DelegateLoaders {
   public static DelegateLastClassLoader createLoader(ClassLoader parent, String dexPath) {
      return new DelegateLastClassLoader(dexPath, parent);
   }

   public static void noOp() {
   }
}

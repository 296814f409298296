/*
 * Exposes a flags constant that the static initialiser sets to 0.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class PatternUtils {
   public static final int DEFAULT_FLAGS;

   static {
      DEFAULT_FLAGS = 0;
      Pattern.compile("[-_./;:]");
   }
}

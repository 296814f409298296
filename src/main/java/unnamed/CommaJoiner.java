/*
 * Reduces two strings by passing the first, a comma and the second, in that order, to
 * `MessageFormatter.concat`.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class CommaJoiner implements BinaryOperator {
   @Override
   public final Object apply(Object first, Object second) {
      return MessageFormatter.concat((String)first, ",", (String)second);
   }
}

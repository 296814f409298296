/*
 * Runs the dispatcher's handler and then, when present, a second BiConsumer on the same Parsable
 * and JsonWriter2 pair, so the two writing steps run in that order.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class ChainedBiConsumer implements BiConsumer {
   public final Dispatcher first;
   public final BiConsumer second;

   public ChainedBiConsumer(Dispatcher first, BiConsumer second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final void accept(Object target, Object writer) {
      Parsable parsable = (Parsable) target;
      JsonWriter2 jsonWriter = (JsonWriter2) writer;
      this.first.handler.accept(parsable, jsonWriter);
      BiConsumer next = this.second;
      // second may be null, in which case only the first handler runs.
      if (next != null) {
         next.accept(parsable, jsonWriter);
      }
   }
}

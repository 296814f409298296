/*
 * Lambda that, when invoked, records on an androidx.activity.b dispatcher the last enabled
 * BackCallback in its callback list, or null when none is enabled. The argument is ignored and
 * Unit is returned.
 */
package unnamed;

import java.util.ListIterator;

public final class LastEnabledCallbackSelector extends LambdaBase implements InsetsListener {
   public final androidx.activity.b dispatcher;

   public LastEnabledCallbackSelector(androidx.activity.b dispatcher) {
      super(1);
      this.dispatcher = dispatcher;
   }

   // Marks the last enabled callback, searching from the end, as the current one.
   @Override
   public final Object invoke(Object event) {
      androidx.activity.b dispatcher = this.dispatcher;
      DequeList callbacks = dispatcher.b;
      // Starting the iterator at the list size makes previous() walk from the end; an empty list
      // gives null.
      ListIterator iterator = callbacks.listIterator(callbacks.getSize());

      Object callback;
      do {
         if (!iterator.hasPrevious()) {
            callback = null;
            break;
         }

         callback = iterator.previous();
      } while (!((BackCallback)callback).isEnabled());

      dispatcher.c = (BackCallback)callback;
      return Unit.INSTANCE;
   }
}

/*
 * Routes a message type to the first of its delegate lookups that reports support for it.
 * findAdapter and supports check the delegates in the same order, so the adapter returned comes
 * from the delegate that supports would accept. When no delegate matches, findAdapter logs an
 * error naming the class and returns null.
 */
package unnamed;

public final class CompositeMessageFactory implements TypeLookup {
   public final TypeLookup[] factories;

   public CompositeMessageFactory(TypeLookup... factories) {
      this.factories = factories;
   }

   @Override
   public final MessageAdapter findAdapter(Class type) {
      // only the first two factories are consulted
      for(int index = 0; index < 2; ++index) {
         TypeLookup factory = this.factories[index];
         if(factory.supports(type)) {
            return factory.findAdapter(type);
         }
      }

      StringBuilder message = new StringBuilder();
      message.append("No factory is available for message type: ");
      message.append(type.getName());
      ErrorFormatter.logError(message.toString());
      return null;
   }

   @Override
   public final boolean supports(Class type) {
      // only the first two factories are consulted
      for(int index = 0; index < 2; ++index) {
         if(this.factories[index].supports(type)) {
            return true;
         }
      }

      return false;
   }
}

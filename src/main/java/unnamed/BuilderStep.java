/*
 * Declares a step that can be given options, chained with another step, folded over a value and
 * resolved by key.
 */
package unnamed;

public interface BuilderStep {
   BuilderStep withOptions(ContextKey key);

   Object transform(Object initial, FoldOperation operation);

   BuilderStep chain(BuilderStep other);

   ContextElement resolve(ContextKey key);
}

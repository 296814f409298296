/*
 * Wraps each provider input in a source, then a provider, then a result.
 */
package unnamed;

public final class WrappedProviderFactory extends ProviderBase {
   public WrappedProviderFactory(ProviderContext context) {
      super(context);
   }

   @Override
   public final ProviderResult create(ProviderInput input) {
      // A new wrapper chain is built on every call; no instances are reused.
      return new ProviderResult(new WrappedProvider(new WrappedProviderSource(input)));
   }
}

/*
 * Zero-argument function object that, when invoked, calls b() on the held androidx.activity.b
 * instance and returns Unit.INSTANCE.
 */
package unnamed;

public final class OnBackPressedInvoker extends LambdaBase implements Function0 {
    public final androidx.activity.b $onBackPressedDispatcher;

    public OnBackPressedInvoker(androidx.activity.b dispatcher) {
        super(0);
        this.$onBackPressedDispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        this.$onBackPressedDispatcher.b();
        return Unit.INSTANCE;
    }
}

/*
 * Function object that, when invoked, calls b on the stored callback and returns Unit.INSTANCE as
 * its result.
 */
package unnamed;

public final class OnBackPressedAction extends LambdaBase implements Function0 {
    public final androidx.activity.b callback;

    public OnBackPressedAction(androidx.activity.b bVar) {
        super(0);
        this.callback = bVar;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        this.callback.b();
        return Unit.INSTANCE;
    }
}

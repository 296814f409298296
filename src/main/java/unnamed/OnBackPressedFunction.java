/*
 * A function reference with no arguments: invoke casts the stored receiver to androidx.activity.b,
 * calls its d method, and returns UnitResult.INSTANCE.
 */
package unnamed;

public final class OnBackPressedFunction extends FunctionReferenceBase implements NoArgFunction {
    public OnBackPressedFunction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        ((androidx.activity.b) this.receiver).d();
        return UnitResult.INSTANCE;
    }
}

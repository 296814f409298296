/*
 * Implements two unrelated interfaces over two untyped fields, and the two-argument constructor
 * decides which role works. As an insets listener, delegate holds a WindowInsetsListener and
 * provider holds an InitialPadding. As a value provider, delegate holds an InstanceHolder with a
 * Context and provider holds a NmeaSentenceWriter. Each method casts the fields to the types its
 * role needs.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.LinkedList;

public final class WindowInsetsListenerProvider implements ValueProvider2, WindowInsetsListener2 {
    public final Object delegate;
    public final Object provider;

    public WindowInsetsListenerProvider() {
        this.delegate = new LinkedList();
        this.provider = new LinkedList();
    }

    @Override // unnamed.WindowInsetsListener2
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsListener windowInsetsListener = (WindowInsetsListener) this.delegate;
        InitialPadding padding = (InitialPadding) this.provider;
        // The padding is copied so that the listener can change its argument without altering the
        // stored initial values.
        InitialPadding paddingCopy = new InitialPadding();
        paddingCopy.start = padding.start;
        paddingCopy.top = padding.top;
        paddingCopy.end = padding.end;
        paddingCopy.bottom = padding.bottom;
        return windowInsetsListener.onApplyInsets(view, windowInsetsCompat, paddingCopy);
    }

    @Override // unnamed.ValueProvider2
    public Object get() {
        Context context = (Context) ((InstanceHolder) this.delegate).instance;
        // The provider is queried on every get, and each call returns a new BackendRegistry.
        Object obj = ((NmeaSentenceWriter) this.provider).get();
        return new BackendRegistry(context, (BackendBuilder) obj);
    }

    public WindowInsetsListenerProvider(Object delegate, Object provider) {
        this.delegate = delegate;
        this.provider = provider;
    }
}

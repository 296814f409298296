/*
 * Runs when the activity's context becomes available, calling b on the saved-state registry with
 * the "androidx:appcompat" key between the AppCompat delegate's onPreCreate and onPostCreate
 * hooks.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatStateRestorer implements ContextAvailableListener {
    public final AppCompatActivity activity;

    public AppCompatStateRestorer(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity context) {
        AppCompatActivity self = activity;
        AppDelegate delegate = self.getDelegate();
        delegate.onPreCreate();
        // The order matters: this call sits after the delegate's pre-create step and before its
        // post-create step.
        self.getSavedStateRegistry().b("androidx:appcompat");
        delegate.onPostCreate();
    }

}

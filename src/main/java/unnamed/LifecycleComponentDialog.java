/*
 * Dialog that acts as its own lifecycle, saved-state and back-pressed-dispatcher owner. Each
 * content-setting method first tags the window's decor view with the dialog, so code walking the
 * view tree can find these owners. The lifecycle registry is created lazily and gets ON_CREATE in
 * onCreate, ON_RESUME in onStart and ON_DESTROY in onStop. onStop then drops the registry, so a
 * later start gets a fresh one. Saved state is restored before ON_CREATE and written into the
 * bundle from super.onSaveInstanceState.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

public class LifecycleComponentDialog extends Dialog implements LifecycleHolder, SavedStateHolder {
    /**
     * Null until first needed and reset to null in onStop; every reader creates it on demand.
     */
    public androidx.lifecycle.a lifecycleRegistry;
    public final SavedStateController savedStateController = new SavedStateController(this);
    public final androidx.activity.b backPressedDispatcher = new androidx.activity.b(new DispatchRunnable(1, this));

    public LifecycleComponentDialog(Context context, int i) {
        super(context, i);
    }

    /**
     * Static bridge that lets callers outside the class reach the platform's default back handling
     * through the private helper.
     */
    public static final void performDefaultBackPressed(LifecycleComponentDialog dialog) {
        dialog.superOnBackPressed();
    }

    /**
     * Sets three view-tree owner tags on the decor view; getClass calls throw early if the window
     * or decor view is null.
     */
    public final void attachViewTreeOwners() {
        Window window = getWindow();
        window.getClass();
        View decorView = window.getDecorView();
        decorView.getClass();
        decorView.setTag(LifecycleViewIds.view_tree_lifecycle_owner, this);
        Window window2 = getWindow();
        window2.getClass();
        View decorView2 = window2.getDecorView();
        decorView2.getClass();
        decorView2.setTag(ViewIds.view_tree_on_back_pressed_dispatcher_owner, this);
        Window window3 = getWindow();
        window3.getClass();
        View decorView3 = window3.getDecorView();
        decorView3.getClass();
        decorView3.setTag(SavedStateViewIds.view_tree_saved_state_registry_owner, this);
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view.getClass();
        // Tags are set before the content is added, so views attached now can already find the
        // owners.
        attachViewTreeOwners();
        super.addContentView(view, layoutParams);
    }

    @Override // unnamed.LifecycleHolder
    public final androidx.lifecycle.a getLifecycle() {
        // Lazily creates the registry and keeps it for later calls until onStop clears it.
        androidx.lifecycle.a aVar = this.lifecycleRegistry;
        if (aVar != null) {
            return aVar;
        }
        androidx.lifecycle.a aVar2 = new androidx.lifecycle.a(this);
        this.lifecycleRegistry = aVar2;
        return aVar2;
    }

    @Override // unnamed.SavedStateHolder
    public final StateRegistry getSavedStateRegistry() {
        return (StateRegistry) this.savedStateController.registry;
    }

    @Override // android.app.Dialog
    public final void onBackPressed() {
        // Back presses go through the dispatcher rather than straight to Dialog's default.
        this.backPressedDispatcher.b();
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 33 and later the dispatcher is given the platform OnBackInvokedDispatcher, so
        // predictive back events reach it too.
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = getOnBackInvokedDispatcher();
            onBackInvokedDispatcher.getClass();
            androidx.activity.b bVar = this.backPressedDispatcher;
            bVar.getClass();
            bVar.e = onBackInvokedDispatcher;
            bVar.c(bVar.g);
        }
        // State is restored before ON_CREATE is dispatched, so observers see restored values.
        this.savedStateController.restore(bundle);
        androidx.lifecycle.a aVar = this.lifecycleRegistry;
        if (aVar == null) {
            aVar = new androidx.lifecycle.a(this);
            this.lifecycleRegistry = aVar;
        }
        aVar.d(LifecycleEvent.ON_CREATE);
    }

    @Override // android.app.Dialog
    public final Bundle onSaveInstanceState() {
        // The superclass bundle is reused and the saved-state entries are added to it before it is
        // returned.
        Bundle onSaveInstanceState = super.onSaveInstanceState();
        onSaveInstanceState.getClass();
        this.savedStateController.save(onSaveInstanceState);
        return onSaveInstanceState;
    }

    @Override // android.app.Dialog
    public final void onStart() {
        super.onStart();
        androidx.lifecycle.a aVar = this.lifecycleRegistry;
        if (aVar == null) {
            aVar = new androidx.lifecycle.a(this);
            this.lifecycleRegistry = aVar;
        }
        // onStart dispatches ON_RESUME directly.
        aVar.d(LifecycleEvent.ON_RESUME);
    }

    @Override // android.app.Dialog
    public void onStop() {
        androidx.lifecycle.a aVar = this.lifecycleRegistry;
        if (aVar == null) {
            aVar = new androidx.lifecycle.a(this);
            this.lifecycleRegistry = aVar;
        }
        // Dispatches ON_DESTROY and drops the registry before the platform stop runs.
        aVar.d(LifecycleEvent.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override // android.app.Dialog
    public void setContentView(int i) {
        attachViewTreeOwners();
        super.setContentView(i);
    }

    @Override // android.app.Dialog
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view.getClass();
        attachViewTreeOwners();
        super.setContentView(view, layoutParams);
    }

    @Override // android.app.Dialog
    public void setContentView(View view) {
        view.getClass();
        attachViewTreeOwners();
        super.setContentView(view);
    }

    /**
     * Needed because super.onBackPressed cannot be called from the static method.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Applies a stored visibility to a floating action button or an action bar context view when a
 * step begins. process sets cancelled, which makes begin do nothing, and finish clears that flag
 * again.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityCallback implements StepCallback {
    public final View view;
    public boolean cancelled;
    public int visibility;
    public FabVisibilityCallback(final FloatingActionButton view) {
        this.cancelled = false;
        this.visibility = 0;
        this.view = view;
    }
    public FabVisibilityCallback(final ActionBarContextView view) {
        this.view = view;
        this.cancelled = false;
    }
    @Override
    public void begin() {
        if (this.cancelled) {
            return;
        }
        // Any view other than ActionBarContextView gets the visibility set directly.
        if (!(this.view instanceof ActionBarContextView)) {
            this.view.setVisibility(this.visibility);
            return;
        }
        ActionBarContextView view = (ActionBarContextView)this.view;
        view.m = null;
        ActionBarContextView.b(view, this.visibility);
    }
    @Override
    public void process() {
        this.cancelled = true;
    }
    @Override
    public void finish() {
        // ActionBarContextView.a is called only for that view type, and cancelled is reset in
        // every case so that the next begin applies again.
        if (this.view instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView)this.view);
        }
        this.cancelled = false;
    }
}

/*
 * Hides the soft keyboard whenever the watched view loses focus, trying the window insets
 * controller first and the InputMethodManager second.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = SearchView.N;
        if (!z) {
            // The insets controller is tried only when searchView.H is true; a found controller
            // hides the input and returns early, while a null one falls through to the manager.
            if (this.searchView.H) {
                InsetsControllerHelper insetsController = ViewAnimations.getInsetsController(view);
                if (insetsController != null) {
                    insetsController.controller.hideSoftInput();
                    return;
                }
            }
            InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}

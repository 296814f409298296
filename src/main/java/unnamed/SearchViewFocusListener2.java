/*
 * Passes focus changes on to the SearchView's query-text focus listener when one is set. The
 * SearchView, not the view that changed focus, is given as the source.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener2 implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener2(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        SearchView viewRef = searchView;
        // The field is read on every event, so a listener set or cleared later takes effect at
        // once.
        View.OnFocusChangeListener listener = viewRef.mOnQueryTextFocusChangeListener;
        if (listener != null) {
            listener.onFocusChange(viewRef, b);
        }
    }
}

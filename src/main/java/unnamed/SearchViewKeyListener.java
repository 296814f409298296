/*
 * Handles key presses in a SearchView's text field, and its behaviour depends on whether an item
 * in the suggestion popup is selected. With a selection, Enter, Search or Tab passes the selected
 * index to the view's o method. The left or right arrow instead moves the cursor to the start or
 * end and clears the list selection. Without a selection, releasing Enter on non-blank text starts
 * the ACTION_SEARCH intent built by k.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewKeyListener implements View.OnKeyListener {
    public final SearchView searchView;

    public SearchViewKeyListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        SearchView searchView = this.searchView;
        SearchView.SearchAutoComplete autoComplete = searchView.w;
        // Returning false leaves the key to the view's normal handling.
        if (searchView.i0 == null) {
            return false;
        }
        if (autoComplete.isPopupShowing() && autoComplete.getListSelection() != -1) {
            if (searchView.i0 != null && searchView.V != null && keyEvent.getAction() == 0 && keyEvent.hasNoModifiers()) {
                // 66, 84 and 61 are KEYCODE_ENTER, KEYCODE_SEARCH and KEYCODE_TAB. They are acted
                // on only for key down (action 0) with no modifiers.
                if (keyCode == 66 || keyCode == 84 || keyCode == 61) {
                    searchView.o(autoComplete.getListSelection());
                    return true;
                }
                if (keyCode == 21 || keyCode == 22) {
                    // 21 is DPAD_LEFT, which puts the cursor at 0, and 22 is DPAD_RIGHT, which
                    // puts it at the text length; for example, five characters puts it at 5.
                    autoComplete.setSelection(keyCode == 21 ? 0 : autoComplete.length());
                    autoComplete.setListSelection(0);
                    autoComplete.clearListSelection();
                    autoComplete.a();
                    return true;
                }
                if (keyCode != 19) {
                    return false;
                }
                autoComplete.getListSelection();
                return false;
            }
            return false;
        } else {
            // Only key up (action 1) of Enter with no modifiers, on text that is not all
            // whitespace, starts the search.
            if (TextUtils.getTrimmedLength(autoComplete.getText()) == 0 || !keyEvent.hasNoModifiers() || keyEvent.getAction() != 1 || keyCode != 66) {
                return false;
            }
            // Cancelling the pending long press keeps the held key from also firing a long-press
            // action.
            view.cancelLongPress();
            Intent intent = searchView.k("android.intent.action.SEARCH", null, null, autoComplete.getText().toString());
            searchView.getContext().startActivity(intent);
            return true;
        }
    }
}

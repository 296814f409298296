/*
 * Window-insets listener that sets a view's horizontal margins to fixed base margins plus the
 * current left and right insets. The base values are captured once at construction, so each pass
 * recomputes from them instead of adding onto margins already shifted by an earlier pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements WindowInsetsListener {

    public final ViewGroup.MarginLayoutParams marginLayoutParams;

    public final int baseLeftMargin;

    public final int baseRightMargin;

    public SearchViewInsetsListener(ViewGroup.MarginLayoutParams marginLayoutParams, int baseLeftMargin, int baseRightMargin) {
        this.marginLayoutParams = marginLayoutParams;
        this.baseLeftMargin = baseLeftMargin;
        this.baseRightMargin = baseRightMargin;
    }

    // Adds the horizontal insets to the base margins.
    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insetsSnapshot) {
        int unusedSearchViewValue = SearchView.N;
        InsetValues insetValues = insetsSnapshot.impl.getInsets(647);
        int leftInset = insetValues.left;
        int baseLeftMargin = this.baseLeftMargin;
        ViewGroup.MarginLayoutParams marginLayoutParams = this.marginLayoutParams;
        // Example: a base left margin of 16 with a left inset of 24 gives 40, and a later pass
        // with inset 0 restores 16.
        marginLayoutParams.leftMargin = leftInset + baseLeftMargin;
        marginLayoutParams.rightMargin = insetValues.right + this.baseRightMargin;
        return insetsSnapshot;
    }
}

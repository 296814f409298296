/*
 * Shows a Material DateSelector's view inside a fragment, carrying the theme id, selector and
 * calendar constraints across recreation. onCreate restores them from saved state under the same
 * three keys that onSaveInstanceState writes, and onCreateView inflates the selector's view with
 * them.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;

public final class DatePickerFragment<S> extends BaseDialogFragment {
    public CalendarConstraints calendarConstraints;
    public DateSelector dateSelector;
    public int themeResId;

    @Override  // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins on recreation; on first creation the fragment arguments must supply all
        // three keys.
        if(bundle == null) {
            bundle = this.getArguments();
        }
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        this.dateSelector = (DateSelector)bundle.getParcelable("DATE_SELECTOR_KEY");
        this.calendarConstraints = (CalendarConstraints)bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override  // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Wrapping the context in the stored theme makes every view the selector inflates pick up
        // that theme.
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(this.getContext(), this.themeResId));
        return this.dateSelector.w(themedInflater, container, this.calendarConstraints, new PickerSelectionListener(this));
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        // These keys must match the ones onCreate reads back.
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", this.dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }
}

/*
 * Copies each focus change of a view into the DialogPresenter and refreshes it; losing focus also
 * unchecks it and clears its dirty flag.
 */
package unnamed;

import android.view.View;

public final class FocusChangeListener
    implements View.OnFocusChangeListener {
  public final DialogPresenter host;

  public FocusChangeListener(
      DialogPresenter dialogPresenter) {
    host = dialogPresenter;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    DialogPresenter host = this.host;
    host.hasFocus = hasFocus;
    host.refreshState();
    if (!hasFocus) {
      host.setChecked(false);
      host.dirty = false;
    }
  }
}

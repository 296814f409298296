/*
 * Holds an AppCompatTextView and forwards each auto-size request to its static g helper, passing
 * the size and height unchanged.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class AutoSizeTextViewHolder extends AutoSizeHolderBase {

  public final AppCompatTextView viewRef;

  public AutoSizeTextViewHolder(AppCompatTextView view) {
    super(view);
    viewRef = view;
  }

  @Override
  public final void setAutoSizeTextSize(int size, float height) {
    AppCompatTextView.g(viewRef, size, height);
  }
}

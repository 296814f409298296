/*
 * Keeps a typed TextView reference next to the one passed to the base holder.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder extends ViewHolderBase {

  public final TextView viewRef;

  public TextViewHolder(TextView view) {
    super(view);
    viewRef = view;
  }
}

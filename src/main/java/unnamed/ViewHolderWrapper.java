/*
 * View holder that only passes the item view to its base.
 */
package unnamed;

import android.view.View;

public final class ViewHolderWrapper extends ViewHolderBase {
	public ViewHolderWrapper(final View itemView) {
		super(itemView);
	}
}

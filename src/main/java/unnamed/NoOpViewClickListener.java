/*
 * A click listener whose onClick ignores the view and does nothing.
 */
package unnamed;

import android.view.View;

public final class NoOpViewClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
	}
}

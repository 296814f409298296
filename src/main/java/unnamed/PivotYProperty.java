/*
 * Sets a view's pivot Y, on each call of c, to the value that m17's a maps t to.
 */
package unnamed;

import android.view.View;

public final class PivotYProperty extends m17
{
	@Override
	public final void c(View view, float t)
	{
		view.setPivotY(this.a(t));
	}
}

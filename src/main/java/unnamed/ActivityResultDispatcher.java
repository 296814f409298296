/*
 * Defers one activity result to a later run: the constructor captures the request code, result
 * code and Intent, and run() passes all three unchanged to the owner's onActivityResult.
 */
package unnamed;

import android.content.Intent;

public final class ActivityResultDispatcher implements Runnable
{
	public final int requestCode;
	public final int resultCode;
	public final Intent data;
	public final ActivityResultHelper owner;

	public ActivityResultDispatcher(final ActivityResultHelper owner, final int requestCode, final int resultCode, final Intent data)
	{
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		final int requestCode = this.requestCode;
		final int resultCode = this.resultCode;
		final Intent data = this.data;

		final ActivityResultHelper owner = this.owner;
		// A null owner makes run() throw NullPointerException here.
		owner.onActivityResult(requestCode, resultCode, data);
	}
}

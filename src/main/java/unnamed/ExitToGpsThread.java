/*
 * A thread that, when run, starts the GPS activity from the held ErrorActivity and then finishes
 * that ErrorActivity, moving the user from the error screen back to GPS.
 */
package unnamed;

import android.content.Intent;

import com.torreza.lite.gps.errhandler.ErrorActivity;
import com.torreza.lite.gps.logger.GPS;

public final class ExitToGpsThread extends Thread
{
	public final ErrorActivityHolder errorActivityHolder;

	public ExitToGpsThread(ErrorActivityHolder holder)
	{
		super();
		this.errorActivityHolder = holder;
	}

	@Override
	public final void run()
	{
		// The held activity must be an ErrorActivity, or this cast throws ClassCastException.
		ErrorActivity activity = ((ErrorActivity) this.errorActivityHolder.activity);
		activity.startActivity(new Intent(activity, GPS.class));
		activity.finish();
	}
}

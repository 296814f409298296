/*
 * Drives a CountdownTicker from the message queue. Each message either ticks and schedules the
 * next one, or waits out a last stretch shorter than one interval. It holds the timer's lock
 * throughout.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public final class TickHandler extends Handler {
	public final CountdownTicker timer;

	public TickHandler(CountdownTicker timer) {
		this.timer = timer;
	}

	public final void handleMessage(Message message) {
		synchronized(this.timer){
			long actualTargetTime = this.timer.stopTime -SystemClock.elapsedRealtime();
			long theoreticallyExpectedRemainingTime;
			// Once the stop time is reached, no tick is made and nothing is rescheduled.
			if (actualTargetTime>0) {
				if (actualTargetTime<this.timer.interval) {
					// Less than one interval is left, so the handler waits out the rest without
					// ticking.
					sendMessageDelayed(obtainMessage(1), actualTargetTime);
					return;
				}

				long startOfOurTick = SystemClock.elapsedRealtime();
				this.timer.onTick();
				// The next tick is timed from the start of this one, so the time spent in onTick
				// does not delay the schedule.
				long targetTimeOfNextTick = startOfOurTick + this.timer.interval;
				long theOngoingTime = SystemClock.elapsedRealtime();
				theoreticallyExpectedRemainingTime = targetTimeOfNextTick -theOngoingTime;

				// A slow onTick skips the missed ticks: with an interval of 1000 and a tick that
				// took 2300, -1300 becomes 700.
				while (theoreticallyExpectedRemainingTime <0) {
					theoreticallyExpectedRemainingTime += this.timer.interval;
				}

				if (!this.timer.cancelled) sendMessageDelayed(obtainMessage(1), theoreticallyExpectedRemainingTime);
			}
		}
	}
}

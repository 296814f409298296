/*
 * Captures a priority, interval, displacement and StateData listener, and when run copies them
 * onto the ApiClientBuilder before notifying its stateListener.
 */
package unnamed;

public final class ApplyStateRunnable implements Runnable {
	public final int intValue;
	public final long longValue;
	public final float floatValue;
	public final StateData owner;
	public final ApiClientBuilder owner2;

	public ApplyStateRunnable(ApiClientBuilder apiClientBuilder, int i, long j, float f, StateData stateData) {
		this.intValue = i;
		this.longValue = j;
		this.floatValue = f;
		this.owner = stateData;
		this.owner2 = apiClientBuilder;
	}

	@Override
	public final void run() {
		int i = this.intValue;
		ApiClientBuilder apiClientBuilder = this.owner2;
		apiClientBuilder.priority = i;
		apiClientBuilder.interval = this.longValue;
		apiClientBuilder.displacement = this.floatValue;
		apiClientBuilder.listener = this.owner;
		// Called only after all four fields are assigned, so the update sees the new values; null
		// is the argument.
		apiClientBuilder.stateListener.update(null);
	}
}

/*
 * Seven lifecycle actions, from cancel and pause to price-change confirmations.
 */
package unnamed;

public enum LifecycleAction {
	CANCEL,
	RESTORE,
	PAUSE,
	RESUME,
	FIX_PAYMENT,
	CONFIRM_PRICE_CHANGE,
	CONFIRM_PRICE_STEP_UP;

	private LifecycleAction() {
	}
}

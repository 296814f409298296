/*
 * Declares three no-argument void hooks; nothing here enforces the order they are called in.
 */
package unnamed;

public interface StepCallback {
	void begin();

	void process();

	void finish();
}

/*
 * Supplies a primary and a secondary result through two getters.
 */
package unnamed;

public interface BuilderSource {
	public PrimaryResult getPrimaryResult();

	public SecondaryResult getSecondaryResult();
}

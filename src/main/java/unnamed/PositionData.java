/*
 * Mutable holder pairing an int index with float x and y; all three start at zero.
 */
package unnamed;

public final class PositionData {
	public int index;
	public float x;
	public float y;
}

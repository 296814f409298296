/*
 * Mutable holder for two boolean flags and a pair of integer bounds.
 */
package unnamed;

public final class LayoutState {
    public boolean enabled;
    public boolean visible;
    public int minValue;
    public int maxValue;
}

/*
 * Callback base with a required onChanged and optional empty scaled and selected hooks.
 */
package unnamed;

public abstract class ValueCallback {
    public abstract void onChanged(int value);

    public void onScaled(float value, int min, int max) {
    }

    public void onSelected(int value) {
    }
}

/*
 * Callbacks for an index being selected or deselected, and for a float value changing at an index.
 */
package unnamed;

public interface AnimationListener {
    void onIndexSelected(int i);

    void onIndexDeselected(int i);

    void onValueChanged(int i, float f);
}

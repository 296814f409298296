/*
 * Callbacks that take the TextBinder item that was added or removed.
 */
package unnamed;

public interface ItemChangeListener {
  void onItemAdded(TextBinder item);

  void onItemRemoved(TextBinder item);
}

/*
 * Start/stop contract for a component whose Listener2 instances can be added and removed.
 */
package unnamed;

public interface Lifecycle {
  void addListener(Listener2 listener);

  void removeListener(Listener2 listener);

  void start();

  void stop();
}

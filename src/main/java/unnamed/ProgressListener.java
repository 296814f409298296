/*
 * Receives progress as current out of total, then a finish signal.
 */
package unnamed;

public abstract class ProgressListener {
  public abstract void onUpdate(int current, int total);

  public abstract void onFinished();
}

/*
 * Shared stateless handle whose dispose does nothing and whose childCancelled returns false for
 * every cause.
 */
package unnamed;

public final class NonDisposableHandle implements DisposableResource, ChildCancellable {
  public static final NonDisposableHandle instance = new NonDisposableHandle();

  @Override
  public final void dispose() {
  }


  @Override
  public final boolean childCancelled(Throwable cause) {
    return false;
  }


  @Override
  public final String toString() {
    return "NonDisposableHandle";
  }
}

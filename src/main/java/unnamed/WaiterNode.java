/*
 * Node in a linked list of waiting threads; the no-argument constructor hands itself and the
 * calling thread to Executors2.helper.putThread, while SENTINEL is a shared node built without a
 * thread.
 */
package unnamed;

public final class WaiterNode {
   public static final WaiterNode SENTINEL;
   public volatile WaiterNode next;
   public volatile Thread waiterThread;

   public WaiterNode() {
      Thread current = Thread.currentThread();
      Executors2.helper.putThread(this, current);
   }

   // Creates a node without registering the current thread.
   public WaiterNode(int unused) {
   }

   static {
      SENTINEL = new WaiterNode(0);
   }
}

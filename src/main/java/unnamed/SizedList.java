/*
 * Passes the size straight to AnimationCallbackCompat and adds nothing else.
 */
package unnamed;

public final class SizedList extends AnimationCallbackCompat {
   public SizedList(int size) {
      super(size);
   }
}

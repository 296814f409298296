/*
 * Linked-list node that counts the pointers still referring to it and reports when it can be
 * unlinked. The count shares one atomic int with a lower field: pointers in the upper 16 bits, a
 * value compared with getExpectedCount() in the rest. tryAcquire adds a pointer unless the node is
 * already removed. tryRelease drops one and says whether that made the node removable. isRemoved
 * checks the same condition without changing the count.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public abstract class RefCountedNode
    extends LinkedNode
    implements IncompleteState {
  // The pointer count is kept in the upper 16 bits
  public static final AtomicIntegerFieldUpdater <RefCountedNode> cleanedAndPointersUpdater =
      AtomicIntegerFieldUpdater.newUpdater(RefCountedNode.class, "cleanedAndPointers$volatile");
  /**
   * Starts at expectedCount << 16, e.g. 3 gives 196608: three pointers and zero in the low bits.
   */
  private volatile int cleanedAndPointers$volatile;

  public abstract int getExpectedCount();

  public abstract void setFlags(int flags);

  public final long key;

  public RefCountedNode(long key, LinkedSegment previous, int expectedCount) {
    super(previous);
    this.key = key;
    this.cleanedAndPointers$volatile = expectedCount << 16;
  }

  public static final long cleanedAndPointersOffset;

  static {
    try {
      cleanedAndPointersOffset = UnsafeAccess.UNSAFE
          .objectFieldOffset(RefCountedNode.class.getDeclaredField("cleanedAndPointers$volatile"));
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * The whole word equals getExpectedCount() only when no pointers remain and the low bits have
   * reached that count; a node whose next is CLOSED is never reported removed.
   */
  @Override
  public final boolean isRemoved() {
    Unsafe unsafe = UnsafeAccess.UNSAFE;
    if (unsafe.getIntVolatile(this, cleanedAndPointersOffset) == getExpectedCount()) {
      Object next = unsafe.getObjectVolatile(this, LinkedNode.nextOffset);
      if ((next == NodeMarkers.CLOSED ? null : (LinkedNode) next) != null) {
        return true;
      }
    }
    return false;
  }

  public final boolean tryRelease() {
    // 65536 is one step in the upper 16 bits, so this removes exactly one pointer.
    if (cleanedAndPointersUpdater.addAndGet(this, -65536) == this.getExpectedCount()) {
      Object next = UnsafeAccess.UNSAFE.getObjectVolatile(this, LinkedNode.nextOffset);
      if ((next == NodeMarkers.CLOSED ? null : (LinkedNode) next) != null) {
        return true;
      }
    }
    return false;
  }

  public final boolean tryAcquire() {
    Unsafe unsafe;
    long offset;
    int pointers;
    do {
      unsafe = UnsafeAccess.UNSAFE;
      offset = cleanedAndPointersOffset;
      pointers = unsafe.getIntVolatile(this, offset);
      if (pointers == getExpectedCount()) {
        Object next = unsafe.getObjectVolatile(this, LinkedNode.nextOffset);
        if ((next == NodeMarkers.CLOSED ? null : (LinkedNode) next) != null) {
          return false;
        }
      }
    } while (!unsafe.compareAndSwapInt(this, offset, pointers, pointers + 65536));

    return true;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}

/*
 * Holds the next and prev links of a node in a concurrently updated doubly linked list. The links
 * are read and swapped through Unsafe at field offsets found once at class load. remove leaves
 * this node's own links unchanged. It finds the nearest predecessor and successor that are not
 * removed, sets the successor's prev to that predecessor by compare-and-swap, and sets the
 * predecessor's next to the successor. It restarts when a removal happens meanwhile. A next equal
 * to ListMarkers.endMarker counts as no successor.
 */
package unnamed;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

public abstract class LinkedNode {

    public static final long nextOffset;
    public static final long prevOffset;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        try {
            Unsafe unsafe = UnsafeHolder.unsafe;
            Field nextField = LinkedNode.class.getDeclaredField("_next$volatile");
            nextOffset = unsafe.objectFieldOffset(nextField);
            Field prevField = LinkedNode.class.getDeclaredField("_prev$volatile");
            prevOffset = unsafe.objectFieldOffset(prevField);
        } catch (Throwable ex) {
            // sneakyThrow rethrows without wrapping, so a missing field fails class
            // initialization; the throw keyword only lets the compiler treat the offsets as
            // assigned.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Only prev is set here; next starts as null, which remove treats the same as the end marker.
     */
    public LinkedNode(ListSegment prevNode) {
        _prev$volatile = prevNode;
    }

    public abstract boolean isRemoved();

    public final void remove() {
        Unsafe unsafe = UnsafeHolder.unsafe;
        long nextOffset = LinkedNode.nextOffset;
        Object next = unsafe.getObjectVolatile(this, nextOffset);
        MarkerToken endMarker = ListMarkers.endMarker;
        // A node without a successor, whether null or the end marker, is left linked and remove
        // returns at once.
        if ((next == endMarker ? null : (LinkedNode) next) == null) {
            return;
        }
        restart:
        while (true) {
            long prevOffset = LinkedNode.prevOffset;
            // Walk back past predecessors that are already removed.
            LinkedNode prev;
            for (prev = (LinkedNode) UnsafeHolder.unsafe.getObjectVolatile(this, prevOffset);
                 prev != null && prev.isRemoved();
                 prev = (LinkedNode) UnsafeHolder.unsafe.getObjectVolatile(prev, prevOffset)) {
            }

            Object nextValue = UnsafeHolder.unsafe.getObjectVolatile(this, nextOffset);
            LinkedNode next2;
            if (nextValue == endMarker) {
                next2 = null;
            } else {
                next2 = (LinkedNode) nextValue;
            }

            while (true) {
                LinkedNode current = next2;
                // Walk forward past removed successors, stopping at the last node.
                if (current.isRemoved()) {
                    Object lastRemoved = UnsafeHolder.unsafe.getObjectVolatile(current, nextOffset);
                    if (lastRemoved == endMarker) {
                        next2 = null;
                    } else {
                        next2 = (LinkedNode) lastRemoved;
                    }
                    // A removed node that is last has nothing after it to skip to, so current
                    // stays on it and is linked anyway.
                    if (next2 != null) {
                        continue;
                    }
                }

                while (true) {
                    Object prev2Value = UnsafeHolder.unsafe.getObjectVolatile(current, prevOffset);
                    // A successor whose prev is null keeps null, so the swap never gives a head
                    // node a predecessor.
                    LinkedNode newPrev = (prev2Value == null) ? null : prev;
                    Unsafe casUnsafe;
                    // A failed swap is retried only while current's prev still holds the value
                    // read; otherwise the enclosing loop rereads it.
                    do {
                        casUnsafe = UnsafeHolder.unsafe;
                        if (casUnsafe.compareAndSwapObject(current, LinkedNode.prevOffset, prev2Value, newPrev)) {
                            if (prev != null) {
                                casUnsafe.putObjectVolatile(prev, nextOffset, current);
                            }
                            // If current was removed meanwhile and is not last, or prev was
                            // removed, the search starts again from this node's prev.
                            if (current.isRemoved()) {
                                Object markedNext = casUnsafe.getObjectVolatile(current, nextOffset);
                                if ((markedNext == endMarker ? null : (LinkedNode) markedNext) != null) {
                                    continue restart;
                                }
                            }
                            if (prev != null && prev.isRemoved()) {
                                continue restart;
                            }
                            return;
                        }
                    } while (casUnsafe.getObjectVolatile(current, prevOffset) == prev2Value);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

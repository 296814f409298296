/*
 * Mutable holder of a timestamp, a payload, a version and flags, with no behavior of its own.
 */
package unnamed;

public final class SlotState {
    public long timestamp;
    public Object payload;
    public int version;
    public int flags;
}

/*
 * Declares a BufferTable subtype that adds no members of its own.
 */
package unnamed;

public final class EmptyView extends BufferTable {
}

/*
 * Declares a single lookup that maps a name to a Logger2.
 */
package unnamed;

public interface ByNameLookup
{
    Logger2 lookup(final String name);
}

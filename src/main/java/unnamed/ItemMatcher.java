/*
 * Declares a predicate that tests whether a MapTag item matches.
 */
package unnamed;

public interface ItemMatcher
{
    boolean matches(final MapTag item);
}

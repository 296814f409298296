/*
 * Test deciding whether a given SvgBaseNode passes a filter.
 */
package unnamed;

public interface ItemFilter {
   boolean matches(SvgBaseNode node);
}

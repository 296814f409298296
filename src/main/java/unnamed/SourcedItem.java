/*
 * Pairs an item result with the source it came from.
 */
package unnamed;

public interface SourcedItem {
   ItemResult getResult();

   Source getSource();
}

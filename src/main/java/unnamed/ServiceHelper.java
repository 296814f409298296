/*
 * Final concrete subclass of ServiceHelperBase that adds no members.
 */
package unnamed;

public final class ServiceHelper extends ServiceHelperBase {
}

/*
 * An option enum whose only constant is IGNORE_CASE.
 */
package unnamed;

public enum CaseMatchOption {
    IGNORE_CASE
}

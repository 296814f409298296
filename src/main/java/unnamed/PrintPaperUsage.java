/*
 * Three-constant enum with no fields or behavior of its own.
 */
package unnamed;

public enum PrintPaperUsage {
    PAPER_DISABLED, NOT_PAPER_USER, OTHER;

    private PrintPaperUsage() {
    }
}

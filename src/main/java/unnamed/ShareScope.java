/*
 * Enumerates four sharing scopes; the constants carry no extra data.
 */
package unnamed;

public enum ShareScope {
    TEAM,
    ANYONE,
    TEAM_AND_APPROVED,
    OTHER;

    private ShareScope() {
    }
}

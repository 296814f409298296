/*
 * Exposes one integer resource identifier as a constant set during class initialization.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131820877;
    }
}

package unnamed;

/**
 * A point chosen on the map to be marked by the Mark command, with its title and snippet.
 */
public final class MarkTarget {
    public final String title;
    public final String snippet;

    public MarkTarget(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }
}

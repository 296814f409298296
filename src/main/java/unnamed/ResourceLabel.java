package unnamed;

/**
 * One row of a picker list: its text and the drawable shown before it.
 */
public final class ResourceLabel {
    public String text;
    public int icon;
}

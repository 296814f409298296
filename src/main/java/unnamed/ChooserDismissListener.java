package unnamed;

/**
 * Two values and a kind. From AppUtils.parseFileNameParts the kind is the name type (1 date
 * folder, 3 date prefix, 4 date and time prefix, 5 date and time only, 2 no prefix), extension
 * the prefix and name the rest of the name; with a list dialog (kind 3 of the multi-select)
 * listener is its click listener and chooser the dialog it belongs to.
 */
public class ChooserDismissListener {
    public final int kind;
    public final Object extension;
    public final Object name;
    public final Object listener;
    public final Object clickListener;
    public final Object chooser;

    public ChooserDismissListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.extension = first;
        this.listener = first;
        this.clickListener = first;
        this.name = second;
        this.chooser = second;
    }
}

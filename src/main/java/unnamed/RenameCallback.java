package unnamed;

/** Receives the result of the rename dialog (AppUtils.showRenameDialog). */
public interface RenameCallback extends CancelListener {
    /** The track at basePath gets the new name, start and end city and category key. */
    void alterFile(String basePath, String name, String fromCity, String toCity, String category);
}

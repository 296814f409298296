/*
 * A static final int constant initialized with a literal, which callers inline at compile time.
 */
package unnamed;

public abstract class ViewTreeResourceIds {
    public static final int view_tree_view_model_store_owner = 2131297228;
}

/*
 * Two compile-time int constants for view ids, inlined wherever they are used.
 */
package unnamed;

public abstract class ViewIds {
	public static final int report_drawn = 2131296953;
	public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297226;
}

/*
 * Holds two fixed integer constants, one set in a static initializer.
 */
package unnamed;

public abstract class IntegerResources {
	
	public static final int abc_config_actionMenuItemAllCaps = 2131034113;

	public static final int abc_action_bar_embed_tabs;

	static {
		abc_action_bar_embed_tabs = 2131034112;
	}
	
}

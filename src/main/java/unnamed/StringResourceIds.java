/*
 * Holds int constants, one per named string, for the action bar, menu shortcut labels and the
 * search view; the class has only static members. Fields given a value in their declaration are
 * constant expressions, which the Java compiler copies into any code that reads them. The blank
 * finals assigned in the static block are read from this class at run time, once it is
 * initialized.
 */
package unnamed;

public abstract class StringResourceIds {
    public static final int abc_action_bar_home_description = 2131820755;
    /**
     * Declared without a value, so the static block must assign it exactly once or the class does
     * not compile.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131820757;
    public static final int abc_action_mode_done = 2131820758;
    public static final int abc_activity_chooser_view_see_all = 2131820759;
    public static final int abc_activitychooserview_choose_application = 2131820760;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131820773;
    public static final int abc_searchview_description_clear = 2131820774;
    public static final int abc_searchview_description_query = 2131820775;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131820777;
    public static final int abc_searchview_description_voice = 2131820778;
    public static final int abc_shareactionprovider_share_with = 2131820779;
    public static final int abc_shareactionprovider_share_with_application = 2131820780;
    public static final int abc_toolbar_collapse_description = 2131820781;
    /**
     * The other values rise by one in declaration order; this one lies outside that run.
     */
    public static final int search_menu_title = 2131822113;

    static {
        // Each value here continues the one-step sequence of the declarations around it; this one
        // falls between 2131820755 and 2131820757.
        abc_action_bar_up_description = 2131820756;
        abc_capital_off = 2131820761;
        abc_capital_on = 2131820762;
        abc_menu_alt_shortcut_label = 2131820763;
        abc_menu_ctrl_shortcut_label = 2131820764;
        abc_menu_delete_shortcut_label = 2131820765;
        abc_menu_enter_shortcut_label = 2131820766;
        abc_menu_function_shortcut_label = 2131820767;
        abc_menu_meta_shortcut_label = 2131820768;
        abc_menu_shift_shortcut_label = 2131820769;
        abc_menu_space_shortcut_label = 2131820770;
        abc_menu_sym_shortcut_label = 2131820771;
        abc_prepend_shortcut_label = 2131820772;
        abc_searchview_description_search = 2131820776;
    }
}

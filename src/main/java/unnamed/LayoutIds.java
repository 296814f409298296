/*
 * Layout identifiers kept as int compile-time constants, so the Java compiler copies each value
 * into the code that reads it, and callers must be rebuilt after a value changes. The class is
 * abstract and has no members beyond these constants, so it only groups names. Entries are sorted
 * by value across the whole class, and each name prefix forms a run of consecutive numbers. There
 * are gaps between some runs, such as 2131492939 to 2131492958.
 */
package unnamed;

public abstract class LayoutIds {
    /**
     * The fifteen design_ entries run consecutively from 2131492924 to 2131492938.
     */
    public final static int design_bottom_navigation_item = 2131492924;
    public final static int design_bottom_sheet_dialog = 2131492925;
    public final static int design_layout_snackbar = 2131492926;
    public final static int design_layout_snackbar_include = 2131492927;
    public final static int design_layout_tab_icon = 2131492928;
    public final static int design_layout_tab_text = 2131492929;
    public final static int design_menu_item_action_area = 2131492930;
    public final static int design_navigation_item = 2131492931;
    public final static int design_navigation_item_header = 2131492932;
    public final static int design_navigation_item_separator = 2131492933;
    public final static int design_navigation_item_subheader = 2131492934;
    public final static int design_navigation_menu = 2131492935;
    public final static int design_navigation_menu_item = 2131492936;
    public final static int design_text_input_end_icon = 2131492937;
    public final static int design_text_input_start_icon = 2131492938;
    /**
     * The nine m3_ entries run from 2131492959 to 2131492967, directly followed by the two
     * m3expressive_ entries.
     */
    public final static int m3_alert_dialog = 2131492959;
    public final static int m3_alert_dialog_actions = 2131492960;
    public final static int m3_alert_dialog_title = 2131492961;
    public final static int m3_auto_complete_simple_item = 2131492962;
    public final static int m3_button_group_overflow_button = 2131492963;
    public final static int m3_navigation_menu_divider = 2131492964;
    public final static int m3_navigation_menu_subheader = 2131492965;
    public final static int m3_overflow_linear_layout_overflow_button = 2131492966;
    public final static int m3_side_sheet_dialog = 2131492967;
    /**
     * The m3expressive_ entries take 2131492968 and 2131492969, and the next run begins only at
     * 2131492978.
     */
    public final static int m3expressive_alert_dialog = 2131492968;
    public final static int m3expressive_alert_dialog_title = 2131492969;
    /**
     * The fourteen material_ entries run from 2131492978 to 2131492991, covering clock, chip and
     * time picker layouts.
     */
    public final static int material_chip_input_combo = 2131492978;
    public final static int material_clock_display = 2131492979;
    public final static int material_clock_display_divider = 2131492980;
    public final static int material_clock_period_toggle = 2131492981;
    public final static int material_clock_period_toggle_land = 2131492982;
    public final static int material_clockface_textview = 2131492983;
    public final static int material_clockface_view = 2131492984;
    public final static int material_radial_view_group = 2131492985;
    public final static int material_textinput_timepicker = 2131492986;
    public final static int material_time_chip = 2131492987;
    public final static int material_time_input = 2131492988;
    public final static int material_timepicker = 2131492989;
    public final static int material_timepicker_dialog = 2131492990;
    public final static int material_timepicker_textinput_display = 2131492991;
    /**
     * The thirty-two mtrl_ entries run from 2131492992 to 2131493023 and continue the material_
     * numbering without a gap.
     */
    public final static int mtrl_alert_dialog = 2131492992;
    public final static int mtrl_alert_dialog_actions = 2131492993;
    public final static int mtrl_alert_dialog_title = 2131492994;
    public final static int mtrl_alert_select_dialog_item = 2131492995;
    public final static int mtrl_alert_select_dialog_multichoice = 2131492996;
    public final static int mtrl_alert_select_dialog_singlechoice = 2131492997;
    public final static int mtrl_auto_complete_simple_item = 2131492998;
    /**
     * The mtrl_calendar_ entries are ten consecutive values, 2131492999 to 2131493008.
     */
    public final static int mtrl_calendar_day = 2131492999;
    public final static int mtrl_calendar_day_of_week = 2131493000;
    public final static int mtrl_calendar_days_of_week = 2131493001;
    public final static int mtrl_calendar_horizontal = 2131493002;
    public final static int mtrl_calendar_month = 2131493003;
    public final static int mtrl_calendar_month_labeled = 2131493004;
    public final static int mtrl_calendar_month_navigation = 2131493005;
    public final static int mtrl_calendar_months = 2131493006;
    public final static int mtrl_calendar_vertical = 2131493007;
    public final static int mtrl_calendar_year = 2131493008;
    public final static int mtrl_layout_snackbar = 2131493009;
    public final static int mtrl_layout_snackbar_include = 2131493010;
    public final static int mtrl_navigation_rail_item = 2131493011;
    /**
     * The mtrl_picker_ entries are ten consecutive values, 2131493012 to 2131493021, followed by
     * the two search entries.
     */
    public final static int mtrl_picker_actions = 2131493012;
    public final static int mtrl_picker_dialog = 2131493013;
    public final static int mtrl_picker_fullscreen = 2131493014;
    public final static int mtrl_picker_header_dialog = 2131493015;
    public final static int mtrl_picker_header_fullscreen = 2131493016;
    public final static int mtrl_picker_header_selection_text = 2131493017;
    public final static int mtrl_picker_header_title_text = 2131493018;
    public final static int mtrl_picker_header_toggle = 2131493019;
    public final static int mtrl_picker_text_input_date = 2131493020;
    public final static int mtrl_picker_text_input_date_range = 2131493021;
    public final static int mtrl_search_bar = 2131493022;
    public final static int mtrl_search_view = 2131493023;
}

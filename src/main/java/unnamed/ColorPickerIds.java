/*
 * Holds integer identifiers for the color picker's panels, view, layouts and preference preview as
 * static constants, most of them assigned in the static initializer.
 */
package unnamed;

public abstract class ColorPickerIds {
    public static final int color_panel_new;
    public static final int color_panel_old;
    public static final int color_picker_view;
    public static final int dialog_color_picker_extra_layout_landscape;
    public static final int layout1 = 2131296731;
    public static final int preference_preview_color_panel;

    static {
        color_panel_new = 2131296528;
        color_panel_old = 2131296529;
        color_picker_view = 2131296530;
        dialog_color_picker_extra_layout_landscape = 2131296572;
        preference_preview_color_panel = 2131296939;
    }
}

/*
 * Integer dimension identifiers kept as compile-time constants, so the Java compiler copies each
 * value into the code that reads it, and any code using a changed value must be rebuilt. The class
 * is abstract and holds nothing but these constants.
 */
package unnamed;

public abstract class DimenIds {
    /**
     * The compat_ entries take seven consecutive values, 2131165314 through 2131165320.
     */
    public final static int compat_button_inset_horizontal_material = 2131165314;
    public final static int compat_button_inset_vertical_material = 2131165315;
    public final static int compat_button_padding_horizontal_material = 2131165316;
    public final static int compat_button_padding_vertical_material = 2131165317;
    public final static int compat_control_corner_material = 2131165318;
    public final static int compat_notification_large_icon_max_height = 2131165319;
    public final static int compat_notification_large_icon_max_width = 2131165320;
    /**
     * The notification_ entries form a separate ascending run that skips a few values, for example
     * 2131166410 and 2131166415.
     */
    public final static int notification_action_icon_size = 2131166406;
    public final static int notification_action_text_size = 2131166407;
    public final static int notification_big_circle_margin = 2131166408;
    public final static int notification_content_margin_start = 2131166409;
    public final static int notification_large_icon_height = 2131166411;
    public final static int notification_large_icon_width = 2131166412;
    public final static int notification_main_column_padding_top = 2131166413;
    public final static int notification_media_narrow_margin = 2131166414;
    public final static int notification_right_icon_size = 2131166416;
    public final static int notification_right_side_padding_top = 2131166417;
    public final static int notification_small_icon_background_padding = 2131166418;
    public final static int notification_small_icon_size_as_large = 2131166419;
    public final static int notification_subtext_size = 2131166421;
    public final static int notification_top_pad = 2131166422;
    public final static int notification_top_pad_large_text = 2131166423;
}

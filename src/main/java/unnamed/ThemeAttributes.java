/*
 * Holds int identifiers as static constants named after theme, font and layout attributes. The
 * class is abstract and has no instance members.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int keylines = 2130969297;
    public static final int statusBarBackground = 2130969784;
    /**
     * This field is assigned in the static initializer rather than inline, so it is not a
     * compile-time constant. Other classes read it at run time, while the inline constants are
     * copied into their callers when compiled.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130969167;
    public static final int fontProviderAuthority = 2130969169;
    public static final int fontProviderCerts = 2130969170;
    public static final int fontProviderFetchStrategy = 2130969172;
    public static final int fontProviderFetchTimeout = 2130969173;
    public static final int fontProviderPackage = 2130969174;
    public static final int fontProviderQuery = 2130969175;
    public static final int fontStyle = 2130969177;
    public static final int fontVariationSettings = 2130969178;
    public static final int fontWeight = 2130969179;
    public static final int alpha = 2130968624;
    public static final int layout_anchor = 2130969316;
    public static final int layout_anchorGravity = 2130969317;
    public static final int layout_behavior = 2130969318;
    public static final int layout_dodgeInsetEdges = 2130969367;
    public static final int layout_insetEdge = 2130969377;
    public static final int layout_keyline = 2130969378;
    public static final int ttcIndex = 2130970020;

    static {
        coordinatorLayoutStyle = 2130968956;
    }
}

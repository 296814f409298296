/*
 * Holds int identifiers for styleable attributes as public constants, one per attribute name:
 * alpha, fast-scroll drawables, font-provider settings, font style and weight, and list layout
 * options such as layoutManager, spanCount and stackFromEnd. The class is abstract and has no
 * methods, so it serves only as a namespace for static lookups, and nothing here computes or
 * checks these values.
 */
package unnamed;

public abstract class AttributeIds
{
	public static final int alpha = 2130968624;
	/**
	 * The four fastScroll drawable ids that follow take the four consecutive values after
	 * fastScrollEnabled, one each for horizontal and vertical thumb and track.
	 */
	public static final int fastScrollEnabled = 2130969115;
	public static final int fastScrollHorizontalThumbDrawable = 2130969116;
	public static final int fastScrollHorizontalTrackDrawable = 2130969117;
	public static final int fastScrollVerticalThumbDrawable = 2130969118;
	public static final int fastScrollVerticalTrackDrawable = 2130969119;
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
	public static final int layoutManager = 2130969315;
	public static final int recyclerViewStyle = 2130969661;
	public static final int reverseLayout = 2130969667;
	public static final int spanCount = 2130969751;
	public static final int stackFromEnd = 2130969762;
	public static final int ttcIndex = 2130970020;
}

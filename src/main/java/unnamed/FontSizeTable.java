/*
 * Static lookup from CSS font-size keywords to CssLength values. The seven absolute keywords use
 * kind 7 with sizes from 6.94 to 20.7, and "smaller" and "larger" use kind 9.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontSizeTable {
  public static final HashMap FONT_SIZES;
  
  static {
    // The initial capacity matches the nine entries put below.
    FONT_SIZES = new HashMap(9);
    FONT_SIZES.put("xx-small", new CssLength(7, 6.94F));
    FONT_SIZES.put("x-small", new CssLength(7, 8.33F));
    FONT_SIZES.put("small", new CssLength(7, 10.0F));
    FONT_SIZES.put("medium", new CssLength(7, 12.0F));
    FONT_SIZES.put("large", new CssLength(7, 14.4F));
    FONT_SIZES.put("x-large", new CssLength(7, 17.3F));
    FONT_SIZES.put("xx-large", new CssLength(7, 20.7F));
    FONT_SIZES.put("smaller", new CssLength(9, 83.33F));
    FONT_SIZES.put("larger", new CssLength(9, 120.0F));
  }
}

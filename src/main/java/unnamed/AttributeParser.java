package unnamed;

import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers for reading attributes. Failed checks raise XmlPullParserException without
 * declaring it.
 */
public abstract class AttributeParser {
  public static final Logger LOG = Logger.getLogger(AttributeParser.class.getName());

  /**
   * Logs unknown attributes.
   *
   * @param element the element name
   * @param attr the attribute name
   * @param value the attribute value
   * @param lineNum the line number
   */
  public static void logUnknownAttribute(
    final String element,
    final String attr,
    final String value,
    final int lineNum) {
    LOG.warning(
      "unknown attribute in element " + element + " " + lineNum + " : " + attr + " = " + value);
  }

  public static float parseFloatAttribute(final String attribute, final String value) {
    final float f = Float.parseFloat(value);
    // Negative values throw. NaN passes, because NaN < 0 is false.
    checkNonNegative(attribute, f);
    return f;
  }

  public static int parseIntAttribute(final String attribute, final String value) {
    final int i = Integer.parseInt(value);
    // Negative values throw. A non-number throws NumberFormatException.
    checkNonNegative(attribute, i);
    return i;
  }

  public static void checkNonNegative(final String attribute, final float value) {
    try {
      if (value < 0) {
        throw new XmlPullParserException("Attribute '" + attribute + "' must not be negative: " + value);
      }
    } catch (Throwable t) {
      // Passes the checked XmlPullParserException on to the caller undeclared.
      throw sneakyThrow(t);
    }
  }

  public static void checkMandatoryAttribute(final String element, final String name, final Object value) {
    try {
      if (value == null) {
        throw new XmlPullParserException("missing attribute '" + name + "' for element: " + element);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Resolves a file name against the base directory unless it starts with a file separator.
   *
   * @param base the base directory
   * @param filename the file name
   * @return the resolved filename
   */
  public static String resolvePath(final String base, final String filename) {
    String path = filename;
    // filename must not be empty, or charAt(0) throws.
    if (filename.charAt(0) != File.separatorChar) {
      path = KeyBuilder.join(base, filename);
    }
    return path;
  }

  /**
   * Opens an input stream to the input file name with the given base directory.
   * <ol>
   *     <li>If filename is an absolute path, file is used.</li>
   *     <li>If baseDir is given, it is prepended to filename to generate a relative path.</li>
   *     <li>If the first character of filename is a file separator, the leading separator is
   *     removed and the resulting relative path is used.</li>
   * </ol>
   *
   * @param baseDir the base directory
   * @param filename the input file name
   * @return an input stream to the existing file or null
   * @throws FileNotFoundException if the file cannot be opened
   */
  public static FileInputStream openFile(final String baseDir, final String filename)
      throws FileNotFoundException {
    File f;
    if (filename.charAt(0) == File.separatorChar) {
      f = new File(filename);
    } else {
      f = new File(baseDir, filename);
    }
    // A missing file is retried once with one leading separator removed. A remaining leading
    // separator makes the rest absolute, otherwise it is resolved against baseDir.
    if (!f.exists()) {
      if (filename.length() > 0 && filename.charAt(0) == File.separatorChar) {
        final String substr = filename.substring(1);
        if (substr.charAt(0) == File.separatorChar) {
          f = new File(substr);
        } else {
          f = new File(baseDir, substr);
        }
      }
      if (!f.exists()) {
        f = null;
      }
    } else {
      // An existing path that is not a readable regular file yields null.
      if (!f.isFile() || !f.canRead()) {
        f = null;
      }
    }
    if (f != null) {
      return new FileInputStream(f);
    } else {
      return null;
    }
  }

  /**
   * Parses a hexadecimal representation of an ARGB or RGB color. The returned value will
   * always be an ARGB color.
   *
   * @param adapterFactory the adapter factory
   * @param value the color string representation in ARGB ("#AARRGGBB") or RGB ("#RRGGBB") format
   * @param alpha the alpha value to use
   * @param offset the index of the first value in the color string
   * @param colorAttr the color attribute
   * @return the color value
   */
  public static int parseHexColor(
    final BitmapPool2 adapterFactory,
    final String value,
    final int alpha,
    final int offset,
    final ColorSpec colorAttr
  ) {
    // offset points at RR. For "#80FF0000" with offset 3, r = 255, g = 0, b = 0.
    final int r = Integer.parseInt(value.substring(offset, offset + 2), 16);
    final int g = Integer.parseInt(value.substring(offset + 2, offset + 4), 16);
    final int b = Integer.parseInt(value.substring(offset + 4, offset + 6), 16);
    adapterFactory.getClass();
    return Color.argb(alpha, r, g, b);
  }

  /**
   * Parses color values in hexadecimal format.
   *
   * @param adapterFactory the adapter factory
   * @param value the color string, in the format "#RRGGBB" or "#AARRGGBB"
   * @param colorAttr the color attribute
   * @return the color value
   */
  public static int parseColor(
    final BitmapPool2 adapterFactory,
    final String value,
    final ColorSpec colorAttr
  ) {
    if (value.isEmpty() || value.charAt(0) != '#') {
      EnumValueParser.throwIllegalArgument("unsupported color format: " + value);
      return 0;
    }
    // Without an alpha part, the color is fully opaque (255).
    if (value.length() == 7) { // "#RRGGBB"
      final int offset = 1;
      return parseHexColor(adapterFactory, value, 255, offset, colorAttr);
    } else if (value.length() == 9) { // "#AARRGGBB"
      final int a = Integer.parseInt(value.substring(1, 3), 16);
      final int offset = 3;
      return parseHexColor(adapterFactory, value, a, offset, colorAttr);
    } else {
      EnumValueParser.throwIllegalArgument("unsupported color format: " + value);
    }
    return 0;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

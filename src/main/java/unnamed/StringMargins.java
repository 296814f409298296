/*
 * Removes a "|" margin from multi-line text: the input is split into lines, each line is either
 * dropped, stripped or kept as is, and the survivors are joined again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringMargins extends AtomicHelper {
  // Drops blank first/last lines and strips leading whitespace followed by "|" from each line.
  public static String stripMargin(String input) {
    if (!StringChecks.isBlank("|")) {
      // The lines are collected into an empty, a single-element or an array list, depending on how
      // many there are.
      TokenIterator lineIterator = new TokenIterator(input);
      List lines;
      if (!lineIterator.hasNext()) {
        lines = EmptyList.INSTANCE;
      } else {
        Object firstItem = lineIterator.next();
        if (!lineIterator.hasNext()) {
          lines = LogHelper2.singletonList(firstItem);
        } else {
          ArrayList list = new ArrayList();
          list.add(firstItem);
          while (lineIterator.hasNext()) {
            list.add(lineIterator.next());
          }
          lines = list;
        }
      }
      // Used only as the builder's starting capacity; the builder grows if it needs more.
      int newCapacity = input.length();
      lines.size();
      // -1 when there are no lines and 0 for one, so a single blank line counts as both first and
      // last and is dropped.
      int lastIndex = lines.size() - 1;
      ArrayList result = new ArrayList();
      Iterator iterator = lines.iterator();
      int index = 0;
      while (iterator.hasNext()) {
        Object item = iterator.next();
        int prevIndex = index + 1;
        // Guards against the counter wrapping past Integer.MAX_VALUE.
        if (index < 0) {
          ListUtils.throwIndexOverflow();
          throw null;
        }
        String str = (String) item;
        // E.g. lines "", "  |a", "  b", "  " give "a" and "  b": the blank first and last lines
        // go, and only the line with "|" loses its indentation.
        if ((index == 0 || index == lastIndex) && StringChecks.isBlank(str)) {
          str = null;
        } else {
          int strLength = str.length();
          int first = 0;
          while (true) {
            if (first >= strLength) {
              // -1 marks an all-whitespace line; such a line in the middle is kept unchanged.
              first = -1;
              break;
            }
            if (!CharChecks.isWhitespace(str.charAt(first))) {
              break;
            }
            first++;
          }
          String strippedLine = null;
          // Only a "|" right after the leading whitespace is removed; whitespace after the "|"
          // stays.
          if (first != -1 && StringIndexing.regionStartsWith(first, str, "|", false)) {
            strippedLine = str.substring("|".length() + first);
          }
          if (strippedLine != null) {
            str = strippedLine;
          }
        }
        if (str != null) {
          result.add(str);
        }
        index = prevIndex;
      }
      StringBuilder sb = new StringBuilder(newCapacity);
      Collections2.joinLines(result, sb);
      return sb.toString();
    }
    EnumValueParser.throwIllegalArgument("marginPrefix must be non-blank string.");
    return null;
  }
}

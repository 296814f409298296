/*
 * Holds an icon entry with an id, a group and a label, ordered by group and then text while
 * ignoring case; toString gives only the text.
 */
package com.torreza.lite.gps.logger;

public class IconItem implements Comparable<IconItem>
{
   public String grp;
   public int icon;
   public int id;
   public String text;

   public IconItem(int id, String grp, String text, Integer icon)
   {
      this.id = id;
      this.grp = grp;
      this.text = text;
      this.icon = icon;
   }

   @Override
   public int compareTo(IconItem another)
   {
      // grp and text are joined with no separator; grp "B" with text "a" gives "Ba", which sorts
      // after grp "a" with text "z" ("az") because case is ignored.
      return toStringWithGrp().compareToIgnoreCase(another.toStringWithGrp());
   }

   @Override
   public String toString()
   {
      return text;
   }

   public String toStringWithGrp()
   {
      return grp + text;
   }
}

package com.torreza.customgrid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.torreza.lite.gps.logger.GPS;
import com.torreza.lite.gps.logger.Rose;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One row of a custom grid with up to three cells. Each cell holds an action: a label key such as
 * "lbl_Lat" (shows that value), a command name such as "StartLog" (shows its icon and runs it on a
 * click), a bearing label "lbl_Bearing10".."lbl_Bearing19" (shows a rose) or "Panel" (the info
 * panels). Rows are saved by GridManager with Java serialization; images and roses are rebuilt
 * after loading.
 */
public final class GrItem implements Serializable {

  private static final long serialVersionUID = 1L;

  public String action, action2, action3;
  public String text, text2, text3;
  public String title;
  public int cols;
  /** Text size factor per cell; 0 uses the preference factor. */
  public float textSize, textSize2, textSize3;

  public transient Bitmap image, image2, image3;
  public transient boolean rose, rose2, rose3;

  public GrItem(String action, String text, String title) {
    this(action, "", "", text, "", "", title, "", "");
    this.cols = 1;
  }

  public GrItem(String action, String action2, String text, String text2, String title, String unused) {
    this(action, action2, "", text, text2, "", title, unused, "");
    this.cols = 2;
  }

  public GrItem(String action, String action2, String action3, String text, String text2, String text3,
      String title, String unused, String unused2) {
    this.action = action;
    this.action2 = action2;
    this.action3 = action3;
    this.text = text;
    this.text2 = text2;
    this.text3 = text3;
    this.title = title;
    this.cols = 3;
  }

  public final String getAction() { return action; }
  public final String getAction2() { return action2; }
  public final String getAction3() { return action3; }

  public final String getText() { return text; }
  public final String getText2() { return text2; }
  public final String getText3() { return text3; }

  public final void setText(String t) { text = t; }
  public final void setText2(String t) { text2 = t; }
  public final void setText3(String t) { text3 = t; }

  public final String getTitle() { return title; }

  public final Bitmap getImage() { return image; }
  public final Bitmap getImage2() { return image2; }
  public final Bitmap getImage3() { return image3; }

  public final boolean getRose() { return rose; }
  public final boolean getRose2() { return rose2; }
  public final boolean getRose3() { return rose3; }

  public final float getTextSize() { return textSize; }
  public final float getTextSize2() { return textSize2; }
  public final float getTextSize3() { return textSize3; }

  /** Label of a cell: the text the label key stands for, else the key itself. */
  public final String getLblTxt(ConcurrentHashMap labels) { return lookup(labels, action, action); }
  public final String getLblTxt2(ConcurrentHashMap labels) { return lookup(labels, action2, action2); }
  public final String getLblTxt3(ConcurrentHashMap labels) { return lookup(labels, action3, action3); }

  /** Current value of a cell, as the refresh stored it under the label key; empty before that. */
  public final String getLblVal(ConcurrentHashMap values) { return lookup(values, action, ""); }
  public final String getLblVal2(ConcurrentHashMap values) { return lookup(values, action2, ""); }
  public final String getLblVal3(ConcurrentHashMap values) { return lookup(values, action3, ""); }

  public final void setImage(GPS gps) { image = commandIcon(gps, action); }
  public final void setImage2(GPS gps) { image2 = commandIcon(gps, action2); }
  public final void setImage3(GPS gps) { image3 = commandIcon(gps, action3); }

  public final void setRose(GPS gps) { rose = roseMode(action) > 0; }
  public final void setRose2(GPS gps) { rose2 = roseMode(action2) > 0; }
  public final void setRose3(GPS gps) { rose3 = roseMode(action3) > 0; }

  public final void SetRoseObj(Rose r) { r.mode = roseMode(action); }
  public final void SetRoseObj2(Rose r) { r.mode = roseMode(action2); }
  public final void SetRoseObj3(Rose r) { r.mode = roseMode(action3); }

  /** Sets the action of cell 1 to 3 (the column a click reports). */
  public final void setAction(int column, String a) {
    if (column == 2) action2 = a;
    else if (column == 3) action3 = a;
    else action = a;
  }

  /** Steps the text size of a cell through 0 (preference), 1, 1.5, 2 and back to 0. */
  public final void nextTextSize(int column) {
    if (column == 2) textSize2 = next(textSize2);
    else if (column == 3) textSize3 = next(textSize3);
    else textSize = next(textSize);
  }

  public static float next(float size) {
    return size == 0 ? 1f : size < 1.5f ? 1.5f : size < 2f ? 2f : 0f;
  }

  public static String lookup(ConcurrentHashMap map, String key, String fallback) {
    if (key == null) return fallback;
    Object v = map.get(key);
    return v != null ? v.toString() : fallback;
  }

  /** 10 to 19 for "lbl_Bearing10".."lbl_Bearing19" (the Rose modes), else 0. */
  public static int roseMode(String a) {
    if (a == null || !a.startsWith("lbl_Bearing")) return 0;
    try {
      return Integer.parseInt(a.substring("lbl_Bearing".length()));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The menu icon of a command action drawn into a bitmap; null for labels and unknown names. */
  public static Bitmap commandIcon(GPS gps, String a) {
    if (a == null || a.equals("") || a.startsWith("lbl_") || a.equalsIgnoreCase("Panel")) return null;
    int id = gps.getResources().getIdentifier(a, "string", gps.getPackageName());
    int icon = id == 0 ? -1 : gps.getMenuIconRes(id);
    if (icon <= 0) return null;
    Drawable d = gps.getResources().getDrawable(icon, gps.getTheme());
    int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
    int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    d.setBounds(0, 0, w, h);
    d.draw(new Canvas(b));
    return b;
  }
}

/*
 * Static pass-through helpers for newer Android framework calls: copying a Font into a builder,
 * shaping a single space with a Paint, taking a glyph run's first font, creating and filling a
 * ContentInfo.Builder, and reading the top-left and top-right rounded corners from WindowInsets.
 * Each method forwards to exactly one platform call and adds no logic of its own.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class AndroidApiHelper {
    public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font getGlyphFont(PositionedGlyphs glyphs) {
        // Index 0 is the first glyph, so with a run from shapeSpaceRun this gives the font the
        // paint resolved for the space character.
        return glyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpaceRun(Paint paint) {
        // Shapes the one-character string " " with text and context both spanning 0 to 1, starting
        // at x 0 and y 0, left to right.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static void applyContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void applyLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void applyExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}

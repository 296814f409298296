/*
 * Chooses tint colors for app-compat widget drawables and builds helper drawables for them. The
 * constructor fills six fixed arrays of drawable resource IDs. getTintList tests a requested ID
 * against single IDs first, then against three of those arrays by linear scan through
 * containsResId. It returns a ColorStateList built from theme attributes or a color-state
 * resource, or null when no rule matches. The static helpers build button state lists, assemble a
 * three-layer rating bar from star images, and apply a color filter to a mutated drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.torreza.lite.gps.logger.R;

public final class DrawableTintHelper {
    public final int[] colorControlActivatedResIds;
    public final int[] colorControlHighlightResIds;
    /**
     * getTintList tints these IDs with the theme's colorControlNormal state list.
     */
    public final int[] colorControlNormalResIds;
    /**
     * getTintList tints these IDs with the abc_tint_default color-state resource.
     */
    public final int[] defaultTintResIds;
    public final int[] searchTintResIds;
    /**
     * getTintList maps these check-box and radio-button IDs to the abc_tint_btn_checkable
     * color-state resource.
     */
    public final int[] checkableTintResIds;

    public DrawableTintHelper() {
        int[] iArr = {R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
        this.searchTintResIds = iArr;
        this.colorControlNormalResIds = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        this.colorControlActivatedResIds = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
        this.colorControlHighlightResIds = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        this.defaultTintResIds = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        this.checkableTintResIds = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
    }

    /**
     * Scans the array in order and returns true at the first equal element, so an empty array
     * gives false.
     */
    public static boolean containsResId(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a four-state list for a button whose base color is i. Disabled uses the disabled
     * variant of colorButtonNormal, pressed and focused use colorControlHighlight overlaid on i,
     * and any other state uses i itself. ColorStateList takes the first state set that matches, so
     * EMPTY_STATE_SET must stay last as the fallback.
     */
    public static ColorStateList createColorStateList(Context context, int i) {
        int c = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlHighlight);
        int b = ThemeColors.getDisabledThemeAttrColor(context, AttrIds.colorButtonNormal);
        return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.PRESSED_STATE_SET, ThemeColors.FOCUSED_STATE_SET, ThemeColors.EMPTY_STATE_SET}, new int[]{b, ColorMath.overlayColor(c, i), ColorMath.overlayColor(c, i), i});
    }

    /**
     * Builds a rating-bar LayerDrawable sized by the dimension resource, in pixels on each side.
     * Each star drawable is reused when it is already a BitmapDrawable of exactly that size, and
     * otherwise it is drawn into a new ARGB_8888 bitmap of that size. The full star supplies
     * layers 0 and 2, and the half star supplies layer 1.
     */
    public static LayerDrawable createRatingBarDrawable(DrawableLoader drawableLoader, Context context, int dimenResId) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenResId);
        Drawable c = drawableLoader.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable c2 = drawableLoader.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;

        if (c instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable3 = (BitmapDrawable) c;
            // For an exact-size bitmap, the background reuses the drawable as is. The progress
            // layer gets its own BitmapDrawable on the same bitmap, so its tile mode can be
            // changed without affecting the background.
            if (c.getIntrinsicWidth() == dimensionPixelSize && c.getIntrinsicHeight() == dimensionPixelSize) {
                bitmapDrawable = bitmapDrawable3;
                bitmapDrawable2 = new BitmapDrawable(bitmapDrawable.getBitmap());
            } else {
                Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                c.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                c.draw(canvas);
                // Both layers wrap the one rendered bitmap as separate drawables, so each can keep
                // its own tile mode.
                bitmapDrawable = new BitmapDrawable(createBitmap);
                bitmapDrawable2 = new BitmapDrawable(createBitmap);
            }
        } else {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            c.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            c.draw(canvas2);
            bitmapDrawable = new BitmapDrawable(createBitmap2);
            bitmapDrawable2 = new BitmapDrawable(createBitmap2);
        }
        // Only the progress layer repeats horizontally, so wider bounds tile the star side by side
        // instead of stretching it.
        bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable3;

        if (c2 instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable4 = (BitmapDrawable) c2;
            if (c2.getIntrinsicWidth() == dimensionPixelSize && c2.getIntrinsicHeight() == dimensionPixelSize) {
                bitmapDrawable3 = bitmapDrawable4;
            } else {
                Bitmap createBitmap3 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                Canvas canvas3 = new Canvas(createBitmap3);
                c2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                c2.draw(canvas3);
                bitmapDrawable3 = new BitmapDrawable(createBitmap3);
            }
        } else {
            Bitmap createBitmap4 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas4 = new Canvas(createBitmap4);
            c2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            c2.draw(canvas4);
            bitmapDrawable3 = new BitmapDrawable(createBitmap4);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable3, bitmapDrawable2});
        // These standard android.R ids let a progress-style view find each layer by its role.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * mutate comes first so the filter changes this drawable's own state rather than state it may
     * share with other drawables from the same resource. A null mode falls back to
     * DrawableCache.DEFAULT_MODE.
     */
    public static void applyColorFilter(Drawable drawable, int i, PorterDuff.Mode mode) {
        Drawable mutate = drawable.mutate();
        if (mode == null) {
            mode = DrawableCache.DEFAULT_MODE;
        }
        mutate.setColorFilter(DrawableCache.getPorterDuffColorFilter(i, mode));
    }

    /**
     * Explicit ID checks run before the array lookups, so an ID with its own branch never reaches
     * them. Any ID matched by nothing returns null.
     */
    public final ColorStateList getTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return ErrorFactory.getColorStateListCompat(context, ColorIds.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return ErrorFactory.getColorStateListCompat(context, ColorIds.abc_tint_switch_track);
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            // Switch thumb uses three state sets, in the order disabled, checked, default. A
            // stateful theme list supplies the disabled and default colors; otherwise they come
            // from the plain colorSwitchThumbNormal attribute. Checked uses colorControlActivated
            // in both branches.
            int[][] iArr = new int[3][];
            int[] iArr2 = new int[3];
            ColorStateList d = ThemeColors.getThemeAttrColorStateList(context, AttrIds.colorSwitchThumbNormal);
            if (d == null || !d.isStateful()) {
                iArr[0] = ThemeColors.DISABLED_STATE_SET;
                iArr2[0] = ThemeColors.getDisabledThemeAttrColor(context, AttrIds.colorSwitchThumbNormal);
                iArr[1] = ThemeColors.CHECKED_STATE_SET;
                iArr2[1] = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlActivated);
                iArr[2] = ThemeColors.EMPTY_STATE_SET;
                iArr2[2] = ThemeColors.getThemeAttrColor(context, AttrIds.colorSwitchThumbNormal);
            } else {
                iArr[0] = ThemeColors.DISABLED_STATE_SET;
                // Passing 0 as the fallback gives color value 0 when the theme list has no entry
                // for the disabled state.
                iArr2[0] = d.getColorForState(iArr[0], 0);
                iArr[1] = ThemeColors.CHECKED_STATE_SET;
                iArr2[1] = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlActivated);
                iArr[2] = ThemeColors.EMPTY_STATE_SET;
                iArr2[2] = d.getDefaultColor();
            }
            return new ColorStateList(iArr, iArr2);
        }
        if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds.colorButtonNormal));
        }
        if (i == R.drawable.abc_btn_borderless_material) {
            // With base color 0, the default state is color value 0, while pressed and focused
            // still get colorControlHighlight overlaid on it.
            return createColorStateList(context, 0);
        }
        if (i == R.drawable.abc_btn_colored_material) {
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds.colorAccent));
        }
        if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
            return ErrorFactory.getColorStateListCompat(context, ColorIds.abc_tint_spinner);
        }
        if (containsResId(this.colorControlNormalResIds, i)) {
            return ThemeColors.getThemeAttrColorStateList(context, AttrIds.colorControlNormal);
        }
        if (containsResId(this.defaultTintResIds, i)) {
            return ErrorFactory.getColorStateListCompat(context, ColorIds.abc_tint_default);
        }
        if (containsResId(this.checkableTintResIds, i)) {
            return ErrorFactory.getColorStateListCompat(context, ColorIds.abc_tint_btn_checkable);
        }
        if (i == R.drawable.abc_seekbar_thumb_material) {
            return ErrorFactory.getColorStateListCompat(context, ColorIds.abc_tint_seek_thumb);
        }
        return null;
    }
}

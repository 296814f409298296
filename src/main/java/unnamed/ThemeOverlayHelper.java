/*
 * Wraps a Context in a themed wrapper when the attributes or default styles name a material theme
 * overlay. Views built from the returned context then see that overlay. The overlay is applied
 * first, then any extra overlay attributes the caller supplies, then a theme set on the view
 * itself. Because each step applies with force, later steps win.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeOverlayHelper {
    /**
     * Looked up later with no default style; index 0 is preferred over index 1.
     */
    public static final int[] themeAttrs = {16842752, AppCompatAttrs.theme};
    public static final int[] overlayThemeAttrs = {MaterialAttrs.materialThemeOverlay};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int i, int i2) {
        // Passes no extra overlay attributes, so only the overlay and the view's own theme can
        // apply.
        return wrapWithThemeOverlay(i, i2, context, attributeSet, new int[0]);
    }

    // Wraps the context in the overlay theme unless that overlay is already applied
    public static Context wrapWithThemeOverlay(int i, int i2, Context context, AttributeSet attributeSet, int[] iArr) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, overlayThemeAttrs, i, i2);
        // 0 means no overlay was found in the attribute set or in the default style attribute or
        // resource.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean z = false;
        // If the context is already a wrapper for this exact overlay, wrapping again is skipped,
        // so nested views don't stack the same overlay.
        if ((context instanceof ThemedContextWrapper) && ((ThemedContextWrapper) context).themeResId == resourceId) {
            z = true;
        }
        if (resourceId == 0 || z) {
            return context;
        }
        // From here on a new wrapper is always returned, even if no further style applies.
        ThemedContextWrapper themedContext = new ThemedContextWrapper(context, resourceId);
        int length = iArr.length;
        int[] iArr2 = new int[length];
        // All caller attributes are resolved in a single TypedArray, and ids of 0 are skipped when
        // applying.
        if (iArr.length > 0) {
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
            for (int i3 = 0; i3 < iArr.length; i3++) {
                iArr2[i3] = obtainStyledAttributes2.getResourceId(i3, 0);
            }
            obtainStyledAttributes2.recycle();
        }
        for (int i4 = 0; i4 < length; i4++) {
            int i5 = iArr2[i4];
            if (i5 != 0) {
                themedContext.getTheme().applyStyle(i5, true);
            }
        }
        TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId2 = obtainStyledAttributes3.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes3.getResourceId(1, 0);
        obtainStyledAttributes3.recycle();
        // The first theme attribute wins, and the second is used only when the first is unset.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            themedContext.getTheme().applyStyle(resourceId2, true);
        }
        return themedContext;
    }
}

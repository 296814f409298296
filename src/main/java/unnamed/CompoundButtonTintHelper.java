/*
 * Loads a CompoundButton's button drawable and tint settings from styled attributes, and
 * re-applies stored tint settings to its current button drawable. loadFromAttributes prefers the
 * buttonCompat drawable and falls back to the platform android:button attribute when the compat
 * one is absent, zero, or not found as a resource. It then passes any tint list and tint mode
 * found to the button, and recycles the styled attributes in a finally block. applyButtonTint uses
 * the hasButtonTintList and hasButtonTintMode flags to decide whether to tint a mutated copy of
 * the button drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Applies the button drawable and button tint attributes to a {@link CompoundButton}.
 */

public final class CompoundButtonTintHelper {

    public final CompoundButton compoundButton;

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean isPending;

    public CompoundButtonTintHelper(CompoundButton helpedCompoundButton) {
        compoundButton = helpedCompoundButton;
    }

    public void applyButtonTint() {
        final Drawable buttonDrawable = compoundButton.getButtonDrawable();
        // Nothing changes when the button has no drawable or when neither flag is set; a tint list
        // alone or a mode alone is enough to trigger the mutate-and-set path.
        if (buttonDrawable != null) {
            if (hasButtonTintList || hasButtonTintMode) {
                // mutate() gives the drawable its own state, so setting the tint does not spread
                // to other drawables that share the same constant state.
                final Drawable wrappedDrawable = buttonDrawable.mutate();
                if (hasButtonTintList) {
                    wrappedDrawable.setTintList(buttonTintList);
                }
                if (hasButtonTintMode) {
                    wrappedDrawable.setTintMode(buttonTintMode);
                }
                // A stateful drawable gets the button's current drawable state, so the new tint
                // matches states such as checked or pressed at once instead of after the next
                // state change.
                if (wrappedDrawable.isStateful()) {
                    wrappedDrawable.setState(compoundButton.getDrawableState());
                }
                compoundButton.setButtonDrawable(wrappedDrawable);
            }
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = compoundButton.getContext();
        final int[] attrsLookup = CompoundButtonAttrs.CompoundButton;

        final EmojiEditHelper a =
                EmojiEditHelper.obtainStyledAttributes(defStyleAttr, 0, context, attrs, attrsLookup);
        TypedArray array = (TypedArray) a.wrapped;

        ViewAnimations.saveAttributeData(compoundButton, compoundButton.getContext(), attrsLookup, attrs, (TypedArray) a.wrapped, defStyleAttr);
        try {

            // This flag makes android:button only a fallback: it is read when buttonCompat is
            // missing, resolves to resource id 0, or throws NotFoundException.
            boolean buttonDrawableLoaded = false;
            if (array.hasValue(CompoundButtonAttrs.CompoundButton_buttonCompat)) {
                int resourceId =
                        array.getResourceId(CompoundButtonAttrs.CompoundButton_buttonCompat, 0);
                if (resourceId != 0) {
                    try {
                        compoundButton.setButtonDrawable(
                                AppHandler.getDrawable(compoundButton.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException ignored) {
                        // fall back to the platform attribute below
                    }
                }
            }
            if (!buttonDrawableLoaded && array.hasValue(CompoundButtonAttrs.CompoundButton_android_button)) {
                int resourceId =
                        array.getResourceId(CompoundButtonAttrs.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    compoundButton.setButtonDrawable(
                            AppHandler.getDrawable(compoundButton.getContext(), resourceId));
                }
            }
            if (array.hasValue(CompoundButtonAttrs.CompoundButton_buttonTint)) {
                compoundButton.setButtonTintList(a.getColorStateList(CompoundButtonAttrs.CompoundButton_buttonTint));
            }
            // If the mode attribute is absent from the integer read, getInt yields -1, and null is
            // passed to parseTintMode as the second argument.
            if (array.hasValue(CompoundButtonAttrs.CompoundButton_buttonTintMode)) {
                compoundButton.setButtonTintMode(
                        TintModeConverter.parseTintMode(
                                array.getInt(CompoundButtonAttrs.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // The call sits in finally, so it runs even when a resource lookup or a setter above
            // throws.
            a.recycle();
        }
    }
}

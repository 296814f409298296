/*
 * Array adapter for a MaterialAutoCompleteTextView's dropdown that highlights the row whose text
 * matches the field. updateColors derives a pressed-only ripple list and a state tint list from
 * the text view's t and s, and getView uses these cached lists to build the matching row's
 * background. The constructor calls updateColors, so both lists exist before the first row is
 * drawn; it must be called again after t or s change, since getView never reads t itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ExposedDropdownAdapter extends ArrayAdapter {
    /**
     * State tint for the matching row's color layer; null unless s is nonzero and t is set.
     */
    public ColorStateList itemTint;
    /**
     * Ripple colors holding t's pressed color in the pressed state and transparent otherwise; null
     * when t is null.
     */
    public ColorStateList rippleColor;
    public final MaterialAutoCompleteTextView textView;

    public ExposedDropdownAdapter(MaterialAutoCompleteTextView materialAutoCompleteTextView, Context context, int i, String[] items) {
        super(context, i, items);
        this.textView = materialAutoCompleteTextView;
        updateColors();
    }

    public final void updateColors() {
        ColorStateList pressedRippleColor;
        MaterialAutoCompleteTextView materialAutoCompleteTextView = this.textView;
        ColorStateList selectedRippleColor = materialAutoCompleteTextView.t;
        ColorStateList selectedItemTint = null;
        // The ripple only shows its color while pressed
        if (selectedRippleColor != null) {
            int[] pressedState = {android.R.attr.state_pressed};
            // ColorStateList uses the first spec that matches, and the empty spec matches every
            // state, so it must come last or it would hide the pressed entry.
            int[][] states = {pressedState, new int[0]};
            int[] colors = new int[2];
            colors[0] = selectedRippleColor.getColorForState(pressedState, 0);
            colors[1] = 0;
            pressedRippleColor = new ColorStateList(states, colors);
        } else {
            pressedRippleColor = null;
        }
        this.rippleColor = pressedRippleColor;
        if (materialAutoCompleteTextView.s != 0 && materialAutoCompleteTextView.t != null) {
            // Both specs exclude pressed, so a pressed row falls through to the last entry and
            // gets plain s, leaving the press color to the ripple; selected is listed before
            // hovered, so a row that is both takes the selected color.
            int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int[][] states = {selectedState, hoveredState, new int[0]};
            int[] colors = new int[3];
            int colorForState = materialAutoCompleteTextView.t.getColorForState(selectedState, 0);
            int colorForState2 = materialAutoCompleteTextView.t.getColorForState(hoveredState, 0);
            colors[0] = ColorMath.overlayColor(colorForState, materialAutoCompleteTextView.s);
            colors[1] = ColorMath.overlayColor(colorForState2, materialAutoCompleteTextView.s);
            colors[2] = materialAutoCompleteTextView.s;
            selectedItemTint = new ColorStateList(states, colors);
        }
        this.itemTint = selectedItemTint;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = super.getView(i, view, viewGroup);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            MaterialAutoCompleteTextView materialAutoCompleteTextView = this.textView;
            Drawable drawable = null;
            // Only the item matching the current text gets the selected background
            if (materialAutoCompleteTextView.getText().toString().contentEquals(textView.getText()) && materialAutoCompleteTextView.s != 0) {
                drawable = new ColorDrawable(materialAutoCompleteTextView.s);
                // The tint, ripple and focus ring are added only when rippleColor exists;
                // otherwise the row gets a plain drawable of color s.
                if (this.rippleColor != null) {
                    drawable.setTintList(this.itemTint);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColor, drawable, null);
                    FocusRingDrawable focusRing = FocusRingDrawable.f(getContext(), rippleDrawable, null);
                    if (focusRing != null) {
                        int[] focusState = materialAutoCompleteTextView.n;
                        focusRing.v.x = focusState;
                    }
                    drawable = rippleDrawable;
                }
            }
            // Rows that don't match get a null background, which also clears a background left on
            // a recycled view.
            textView.setBackground(drawable);
        }
        return itemView;
    }
}

/*
 * Moves a view vertically, setting its Y translation to what valueAt returns for the given
 * fraction.
 */
package unnamed;

import android.view.View;

public final class TranslationYProperty extends PropertyBase {
    @Override
    public final void applyTranslation(View view, float f) {
        view.setTranslationY(valueAt(f));
    }
}

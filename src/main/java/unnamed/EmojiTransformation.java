/*
 * Wraps another text transformation and runs the wrapped result through the emoji processor once
 * it reports load state 1. Focus changes are passed straight to the wrapped transformation.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class EmojiTransformation implements TransformationMethod {

    public final TransformationMethod delegate;

    public EmojiTransformation(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // Edit-mode previews skip both the delegate and emoji processing and show the source text
        // unchanged.
        if (view.isInEditMode()) {
            return source;
        }
        TransformationMethod transformationMethod = delegate;
        CharSequence transformation = source;
        // With no delegate, the source itself becomes the input to emoji processing.
        if (transformationMethod != null) {
            transformation = transformationMethod.getTransformation(source, view);
        }
        // If the delegate returns null, or the load state is anything other than 1, the text is
        // returned without emoji processing.
        if (transformation != null && EmojiProcessor.get().getLoadState() == 1) {
            return EmojiProcessor.get().process(transformation, 0, transformation.length());
        }
        return transformation;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}

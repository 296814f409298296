/*
 * Declares what a list popup must support: showing state, an adapter, prompt text, animation
 * style, background, width and size, horizontal and vertical offsets, and dismissal.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopup
{
    boolean isShowing();
    
    void setAdapter(final ListAdapter p0);
    
    void setPromptText(final CharSequence p0);
    
    CharSequence getPromptText();
    
    void setAnimationStyle(final int p0);
    
    Drawable getBackground();
    
    void setBackground(final Drawable p0);
    
    int getWidth();
    
    void setSize(final int p0, final int p1);
    
    void setHorizontalOffset(final int p0);
    
    void setVerticalOffset(final int p0);
    
    int getHorizontalOffset();
    
    void dismiss();
}

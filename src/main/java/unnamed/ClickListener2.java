/*
 * Click listener that ignores which view was clicked and calls AppHandler.handle().
 */
package unnamed;

import android.view.View;

public final class ClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppHandler.handle();
    }
}

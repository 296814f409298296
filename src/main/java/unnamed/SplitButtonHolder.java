/*
 * Holds a MaterialSplitButton and a MaterialButton together in two final fields, with no behavior
 * of its own.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialSplitButton;

public final class SplitButtonHolder {
   public final MaterialSplitButton splitButton;
   public final MaterialButton button;

   public SplitButtonHolder(MaterialSplitButton splitButton, MaterialButton button) {
      this.splitButton = splitButton;
      this.button = button;
   }
}

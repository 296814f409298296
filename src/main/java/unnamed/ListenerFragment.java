/*
 * Collects change listeners in an insertion-ordered set; adding an equal listener again changes
 * nothing.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends androidx.fragment.app.l {
   public final LinkedHashSet listeners = new LinkedHashSet();

   public void addListener(ChangeListener listener) {
      this.listeners.add(listener);
   }
}

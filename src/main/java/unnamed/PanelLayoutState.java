/*
 * Mutable holder for a panel's offsets, animation and expansion flags and its containers.
 */
package unnamed;

import android.view.ViewGroup;

public final class PanelLayoutState {
  public int startOffset;
  public int endOffset;
  public boolean isAnimating;
  public boolean isExpanded;
  public ViewGroup rootContainer;
  public ViewGroup contentContainer;
}

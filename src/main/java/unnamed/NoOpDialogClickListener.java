/*
 * Implements a dialog click listener that takes no action: onClick and all seven private
 * per-choice methods have empty bodies, so a click on any button returns at once whatever which
 * value was stored.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpDialogClickListener
    implements DialogInterface.OnClickListener {
  public final int which;

  public NoOpDialogClickListener(int which) {
    this.which = which;
  }


  private final void onChoiceA(
      DialogInterface dialog,
      int which) {}

  private final void onChoiceB(
      DialogInterface dialog,
      int which) {}

  private final void onChoiceC(
      DialogInterface dialog,
      int which) {}

  private final void onChoiceD(
      DialogInterface dialog,
      int which) {}

  private final void onChoiceE(
      DialogInterface dialog,
      int which) {}

  private final void onChoiceF(
      DialogInterface dialog,
      int which) {}

  private final void onChoiceG(
      DialogInterface dialog,
      int which) {}

  /**
   * The which parameter here shadows the field of the same name.
   */
  @Override
  public void onClick(
      final DialogInterface dialog,
      final int which) {
  }
}

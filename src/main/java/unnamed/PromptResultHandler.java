/*
 * Callback bound to a YubiKey prompt activity; invoke takes a PromptResponse and reads the
 * activity's intent extras.
 */
package unnamed;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

public final class PromptResultHandler implements Callback2 {
   public final YubiKeyPromptActivity activity;

   public PromptResultHandler(YubiKeyPromptActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void invoke(Object o) {
      PromptResponse response = (PromptResponse) o;
      this.activity.getIntent().getExtras();
      throw null;
   }
}

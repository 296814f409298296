/*
 * Bundles six unrelated deferred UI and database actions into one Runnable. The type fixed at
 * construction decides how target is cast, so the pair must match or run throws
 * ClassCastException.
 */
package unnamed;

import android.util.Log;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

// Runs one of several deferred actions, selected by type.
public final class DispatchRunnable implements Runnable {

    public final int type;
    public final Object target;

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                InactivityTimer timer = (InactivityTimer) obj;
                Log.d("kf0", "Finishing due to inactivity");
                timer.activity.finish();
                return;
            case 1:
                LifecycleComponentDialog.onBackPressedFallback((LifecycleComponentDialog) obj);
                return;
            case 2:
                MaterialButton materialButton = (MaterialButton) obj;
                int[] states = MaterialButton.U;
                int shift = 0;
                // A shift is computed only when both K and M are set and a drawable is returned;
                // otherwise L is reset to 0.
                if (materialButton.K && materialButton.M) {
                    MaterialShapeDrawable materialShapeDrawable = materialButton.k.a(false);
                    if (materialShapeDrawable != null) {
                        // For example, a value of 100 from j() gives 11.0 after scaling, which is
                        // truncated to a shift of 11.
                        shift = (int) (materialShapeDrawable.j() * 0.11f);
                    }
                }
                materialButton.L = shift;
                // z() runs after L is assigned, and invalidate then schedules a redraw.
                materialButton.z();
                materialButton.invalidate();
                return;
            case 3:
                ((EditText) obj).requestFocus();
                return;
            case 4:
                DatabaseTask task = (DatabaseTask) obj;
                ((EventDatabase) task.database).execute(new DatabaseTaskAction(2, task));
                return;
            // Any type above 4, and any negative type, lands here and shows the wait prompt text.
            default:
                YubiKeyPromptActivity yubiKeyPromptActivity = (YubiKeyPromptActivity) obj;
                Logger2 logger2 = YubiKeyPromptActivity.q;
                yubiKeyPromptActivity.n.setText(YubikitStrings.yubikit_prompt_wait);
                return;
        }
    }
}

/*
 * Dialog click handler whose action is chosen by the kind code given at construction, with target
 * cast to the holder type that kind needs. Kind 0 either opens the sign-in screen or ends the file
 * picker with result code 20002 and an "Online Services" extra. Kind 2 stores the clicked position
 * in AppUtils.logState and has the map viewer apply its map mode. Every other kind shows a toast
 * and sets four location provider lists to a fixed preset.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.widget.Toast;

import com.torreza.lite.gps.logger.FileSelect;
import com.torreza.lite.gps.logger.MapViewerOfflineNew;
import com.torreza.lite.gps.logger.Prefs;
import com.torreza.lite.gps.logger.R;
import com.torreza.lite.gps.signin.SignInActivity;
import com.torreza.preferences.MyListPreference;

public final class MultiClickListener implements DialogInterface.OnClickListener {
   /**
    * Picks the branch in onClick. Any value other than 0 and 2 takes the default branch.
    */
   public final int kind;
   /**
    * Its runtime type must fit kind: FileSelectHost for 0, MapViewerHolder for 2 and
    * PrefsClickListener3 for any other. A mismatch throws ClassCastException on the click.
    */
   public final Object target;

   public MultiClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (kind) {
         case 0: {
            FileSelect fileSelect = ((FileSelectHost)target).fileSelect;
            // The flag chooses between opening the sign-in activity, which leaves the picker open,
            // and closing the picker with a result.
            if (Prefs2.prefs_new_signin) {
               fileSelect.startActivity(new Intent(fileSelect, SignInActivity.class));
            } else {
               // Hand the choice back to the caller of FileSelect
               Intent ret = new Intent(fileSelect, FileSelect.class);
               Bundle bundle = new Bundle();
               bundle.putString("Online Services", "");
               ret.putExtras(bundle);
               // The result is set before finish so that it is delivered with the closing picker.
               fileSelect.setResult(20002, ret);
               fileSelect.finish();
            }
            return;
         }
         case 2: {
            MapViewerOfflineNew viewer = (MapViewerOfflineNew)((MapViewerHolder)target).viewer;
            // which is the position of the clicked item. It is stored before applyMapMode runs.
            AppUtils.logState = which;
            viewer.applyMapMode();
            return;
         }
         // Any kind other than 0 and 2 applies the passive preset. The GPS, network and fusion
         // providers go to entry index 0, and the passive provider goes to index 2.
         default: {
            Prefs prefs = ((PrefsClickListener3)target).prefs;
            Toast.makeText(prefs.getBaseContext(), R.string.passive_preset_has_been_applied, Toast.LENGTH_LONG).show();
            // All four keys must exist on this preference screen, because findPreference returns
            // null for a key it cannot find.
            ListPreference gpsProvider = (MyListPreference)prefs.findPreference("prefs_gps_provider");
            ListPreference networkProvider = (MyListPreference)prefs.findPreference("prefs_network_provider");
            ListPreference fusionProvider = (MyListPreference)prefs.findPreference("prefs_fusion_provider");
            ListPreference passiveProvider = (MyListPreference)prefs.findPreference("prefs_passive_provider");
            gpsProvider.setValueIndex(0);
            networkProvider.setValueIndex(0);
            fusionProvider.setValueIndex(0);
            passiveProvider.setValueIndex(2);
            return;
         }
      }
   }
}

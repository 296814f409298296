/*
 * Handles a preference click by starting the stored intent for a result from the Prefs screen,
 * using request code 10004.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.torreza.lite.gps.logger.Prefs;

public final class StartActivityPreferenceListener implements Preference.OnPreferenceClickListener {
   public final Intent intent;
   public final Prefs prefs;

   public StartActivityPreferenceListener(Prefs prefs, Intent intent) {
      this.intent = intent;
      this.prefs = prefs;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      Intent intent = this.intent;
      this.prefs.startActivityForResult(intent, 10004);
      // Returning true marks the click as handled. The result comes back to Prefs tagged with
      // request code 10004.
      return true;
   }
}

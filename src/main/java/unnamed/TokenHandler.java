package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torreza.lite.gps.gcm.RegistrationIntentService;

/**
 * Message 102: the registration service has its token (or "just register" without GCM); it is
 * logged on the main thread.
 */
public final class TokenHandler extends Handler {
   public final RegistrationIntentService service;

   public TokenHandler(RegistrationIntentService service) {
      super(Looper.getMainLooper());
      this.service = service;
   }

   @Override
   public final void handleMessage(Message msg) {
      if (msg.what == 102) {
         AppLog.log("RegIntentService", "Registration token: " + service.token, true);
      }
   }
}

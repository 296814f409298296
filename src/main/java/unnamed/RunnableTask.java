package unnamed;

import android.content.Intent;

import com.torreza.lite.gps.logger.GPS;

/**
 * kind selects the job, and the types of target and value depend on it: kind 1 signs in to a
 * Google account on the GPS screen (target) with the login intent (value).
 */
public final class RunnableTask implements Runnable {
   public final Object target;
   public final Object value;
   public final int kind;

   public RunnableTask(int kind, Object target, Object value) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 1:
         GPS gps = (GPS)this.target;
         AccountSelection launcher = new AccountSelection();
         Intent intent = (Intent)this.value;
         AccountRequest request = new AccountRequest();
         request.intent = intent;
         request.listener = this;
         launcher.launch(gps, request, Prefs2.prefs_user);
         break;
      }

   }
}

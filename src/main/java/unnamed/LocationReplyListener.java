package unnamed;

import android.location.Location;

import com.torreza.lite.gps.logger.GPSService;

/**
 * Answers a GetLocation action with the fix a OneTimeFixTask found: by SMS to the sender when the
 * action came by SMS, else by e-mail (as GetVersion answers).
 */
public final class LocationReplyListener implements LocationCallback {
   public final GPSService service;
   public final String origin;
   public final String sender;

   public LocationReplyListener(GPSService service, String origin, String sender) {
      this.service = service;
      this.origin = origin;
      this.sender = sender;
   }

   @Override
   public final void onLocation(Location location) {
      String content;
      if (location == null) {
         content = "Location: not available";
      } else {
         content = "Location: " + location.getLatitude() + "," + location.getLongitude() + " (" + Math.round(location.getAccuracy()) + " m)";
      }
      String smsContent = content;
      if (!(Prefs2.prefs_phone_id == null) && !Prefs2.prefs_phone_id.equalsIgnoreCase("")) smsContent = Prefs2.prefs_phone_id + " " + content;
      if (this.origin.equalsIgnoreCase("SMS")) {
         this.service.sendSmsOrEmail(this.sender, smsContent);
      } else {
         this.service.queueEmail("UGL Location", content);
      }
   }
}

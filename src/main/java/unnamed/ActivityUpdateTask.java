package unnamed;

import com.torreza.lite.gps.logger.GPSService;

/**
 * Runs on the service's handler after an activity-recognition result: the detected activity and
 * its confidence become the service's activityType, which the status rows show beside the
 * category.
 */
public final class ActivityUpdateTask implements Runnable {
   public final GpsLocationHandler holder;
   public final String activity;
   public final int type;
   public final int confidence;

   public ActivityUpdateTask(GpsLocationHandler holder, String activity, int type, int confidence) {
      this.holder = holder;
      this.activity = activity;
      this.type = type;
      this.confidence = confidence;
   }

   @Override
   public final void run() {
      GPSService service = this.holder.gpsService;
      service.activityType = this.activity + " " + this.confidence + "%";
   }
}

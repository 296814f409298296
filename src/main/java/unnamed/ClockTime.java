package unnamed;

import java.util.Date;

/** A point in time as the app's clock gives it (device time, or GPS time where the service corrects it). */
public class ClockTime extends Date {
    /**
     * Label of the clock, shown beside the time on the GPS screen's time row
     * (GPSService.currentTimestamp reads the phone's).
     */
    public String zoneLabel = "Phone";

    public ClockTime() {
        super();
    }

    public ClockTime(long millis) {
        super(millis);
    }
}

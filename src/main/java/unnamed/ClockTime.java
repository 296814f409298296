package unnamed;

import java.util.Date;

/** A point in time as the app's clock gives it (device time, or GPS time where the service corrects it). */
public class ClockTime extends Date {
    public ClockTime() {
        super();
    }

    public ClockTime(long millis) {
        super(millis);
    }
}

/*
 * Walks the locations once in order, adding up distance, elapsed time, step count and speeds, and
 * writing the running totals onto each point's AdvLocation. When asked, it also builds marker
 * points every N minutes (mode 0), hours (1), meters (2), steps (3) or points (4), or at stops
 * longer than N minutes (5), and collects them in splits. A marker between two fixes is placed by
 * interpolating along the segment and projecting from its nearer end. Callers set locations, and
 * optionally service, before calling splitTrack or computeSplits, then read the results through
 * the text getters.
 */
package unnamed;

import com.torreza.lite.gps.logger.GPSService;
import com.torreza.lite.gps.logger.position.AdvLocation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * Splits and labels a route into segments by time, distance, step count, point count, or stops.
 */
public final class RouteSplitter {
    /** Total distance before the latest segment was added. */
    public double previousLength = 0.0;
    /** Next split marker value to emit (minutes, meters, steps or point count depending on mode). */
    public double nextSplit = 0.0;
    /** Generated output locations representing split points and stop summaries. */
    public ArrayList splits;
    /** Total computed trip duration in milliseconds. */
    public long totalTimeMs;
    /** Total computed trip distance in meters. */
    public double totalDistance;
    /** Maximum observed speed in meters per second. */
    public double maxSpeed;
    /** Timestamp when the current stationary segment started. */
    public GregorianCalendar stationaryStart = new GregorianCalendar();
    /** Position where the current stationary period began. */
    public BasicTrackPoint stationaryLocation = null;
    /** Accumulated elapsed time in milliseconds. */
    public long accumulatedTimeMs;
    /** Previous accumulated time value used to compute split interval context. */
    public double previousAccumulatedTimeMs;
    /** Accumulated step count. */
    public long totalSteps;
    /** Previous accumulated step count used while generating split markers. */
    public long previousSteps;
    /** Sum of segment speeds while splitting, afterwards the average speed in meters per second. */
    public double averageSpeed;
    /** Number of detected stationary stops generated in stop-split mode. */
    public long stopCount = 0;
    /** Duration of current or most recent stationary period in milliseconds. */
    public long stoppedDuration = 0;
    /** Optional service used to resolve locations for time labels and stop descriptions. */
    public GPSService service = null;
    /** First location point in the input location list. */
    public BasicTrackPoint first;
    /** Ordered list of input locations to split. */
    public List locations;

    /**
     * Computes the totals of the route without generating split markers.
     */
    public final void computeSplits() {
        // Passes mode 0 with size 0 and no markers, so only the totals, the speeds and the
        // per-point AdvLocation totals are computed, and splits ends up empty.
        splitTrack(false, 0.0, 0);
    }

    /**
     * Computes the totals of the route and optionally generates split markers.
     *
     * @param includeLabelPoints whether split marker points should be generated
     * @param splitSize split granularity value (minutes/hours/meters/steps/points depending on split mode)
     * @param splitMode split strategy selector (time, time in hours, distance, steps, point count, or stops)
     */
    public final void splitTrack(boolean includeLabelPoints, double splitSize, int splitMode) {
        // In verbose mode each marker gets a diagnostic string instead of its short label, and
        // addSplitLabels also adds the two points around the marker to splits.
        boolean verboseLabels = AppLog.isVerbose();
        boolean splitSizeInHours = false;
        // Mode 1 is mode 0 with the size given in hours. A size of 1.5 becomes 90 minutes, and
        // splitSizeInHours only changes how the labels are written.
        if (splitMode == 1) {
            splitSizeInHours = true;
            splitMode = 0;
            splitSize *= 60.0;
        }
        // The first marker falls at one split size. The totals are not cleared here, so a second
        // call on the same instance adds onto the earlier totals, while splits and nextSplit start
        // over.
        this.nextSplit = splitSize;
        this.splits = new ArrayList();
        // An empty list returns with an empty splits list and leaves first and every total
        // untouched.
        if (locations.size() == 0) {
            return;
        }
        BasicTrackPoint previousLocation = null;
        first = (BasicTrackPoint) this.locations.get(0);
        BasicTrackPoint lastLocation = (BasicTrackPoint) this.locations.get(this.locations.size() - 1);
        int locationIndex = 0;

        // totalTimeMs is the span from the first point to the last, taken only when both have a
        // time. The final average speed and getElapsedText use this span, not the segment sum.
        if (lastLocation.time != null && first.time != null) {
            totalTimeMs += lastLocation.time.getTime() - first.time.getTime();
        }
        Iterator locationsIterator = this.locations.iterator();
        while (locationsIterator.hasNext()) {
            BasicTrackPoint loc = (BasicTrackPoint) locationsIterator.next();
            // locationIndex is 1 at the first point, so with a size of 10 the 10th, 20th and 30th
            // points are marked.
            locationIndex++;
            // In point-count mode a marked point is added as type 2 and skipped for everything
            // else. It never becomes previousLocation, so the next segment is measured from the
            // last unmarked point. A size of 0 or less marks every point.
            if (splitMode == 4 && locationIndex >= nextSplit) { // split every N points
                loc.pointType = 2;
                loc.label = "" + locationIndex;
                splits.add(loc);
                nextSplit = nextSplit + splitSize;
                continue;
            }
            // The first usable point only becomes the anchor; no distance, time or speed is
            // counted for it.
            if (previousLocation == null) {
                previousLocation = loc;
                continue;
            }
            double distance = AppUtils.distanceBetween(previousLocation.latitude, previousLocation.longitude, loc.latitude, loc.longitude, "meter");
            double speed = loc.getLocation().getSpeed();
            // A point whose distance is NaN adds nothing to the totals but still becomes the
            // anchor for the next segment.
            if (Double.isNaN(distance)) {
                previousLocation = loc;
                continue;
            }
            // previousLength keeps the total before this segment, so distance mode can find where
            // inside the segment a marker falls.
            this.previousLength = this.totalDistance;
            this.totalDistance += distance;
            // Elapsed time grows only over segments whose two ends both have a time, so it can be
            // less than totalTimeMs. previousAccumulatedTimeMs keeps the value from before this
            // segment for interpolation in time mode.
            if (loc.time != null && previousLocation.time != null) {
                previousAccumulatedTimeMs = accumulatedTimeMs;
                accumulatedTimeMs += loc.time.getTime() - previousLocation.time.getTime();
            }
            // Step counts are read as a running counter on the point, not summed: totalSteps takes
            // the point's own count and previousSteps keeps the last count seen.
            if (loc.hasStepCount()) {
                previousSteps = totalSteps;
                totalSteps = loc.getStepCount();
            }
            // The running totals are written back onto the point's AdvLocation, so this call
            // changes the input points.
            if (loc.getAdvLocation() != null) {
                AdvLocation newLoc = loc.getAdvLocation();
                newLoc.hasTotalDistance = Boolean.TRUE;
                newLoc.totalDistance = totalDistance;
                newLoc.hasTotalTime = Boolean.TRUE;
                newLoc.totalTime = accumulatedTimeMs;
            } else {
                int infiniteLoopForStacktrace = 1 / 0;
            }
            if (includeLabelPoints) {
                // Time markers compare whole minutes, because the long division truncates. 119 999
                // ms counts as 1 minute, so a 2-minute marker waits until 120 000 ms.
                if (loc.time != null && previousLocation.time != null && splitMode == 0 && (accumulatedTimeMs / 60000) >= nextSplit) {
                    double angle = AppUtils.bearingBetween(previousLocation.latitude, previousLocation.longitude, loc.latitude, loc.longitude);
                    double nextX = nextSplit;
                    // time_prev and time_post are the minutes before and after the marker inside
                    // this segment. dist_per_X is meters per minute, and it turns those minutes
                    // into distances from each end. Example: accumulated 9 then 11 minutes, marker
                    // at 10, and 400 m covered in 2 minutes give 200 m/min, so 200 m on each side.
                    double time_prev = (nextX - (previousAccumulatedTimeMs / 60000.0));
                    double time_post = ((accumulatedTimeMs / 60000.0) - nextX);
                    double dt = (loc.time.getTime() - previousLocation.time.getTime()) / 60000.0;
                    double dist_per_X = distance / dt;
                    double prev_dist = time_prev * dist_per_X;
                    double post_dist = time_post * dist_per_X;
                    // The marker's timestamp spreads the segment's milliseconds evenly over its
                    // meters. In the example, 120 000 ms over 400 m, times 200 m, adds 60 000 ms
                    // to the previous point's time.
                    long d = previousLocation.time.getTime() + ((long) (((loc.time.getTime() - previousLocation.time.getTime()) / distance) * prev_dist));
                    Date dtime = new Date(d);
                    BasicTrackPoint split;
                    String log = "";
                    // The marker is projected from the nearer end, along the bearing toward the
                    // other end, with the meters divided by 1000. On a tie, as in the example, it
                    // is projected 200 m back from the current point and the log gets the rev!
                    // prefix.
                    if (prev_dist < post_dist) {
                        split = AppUtils.destinationPoint(previousLocation.latitude, previousLocation.longitude, angle, prev_dist / 1000.0, dtime);
                    } else {
                        log = "rev!";
                        double angle2 = AppUtils.bearingBetween(loc.latitude, loc.longitude, previousLocation.latitude, previousLocation.longitude);
                        split = AppUtils.destinationPoint(loc.latitude, loc.longitude, angle2, post_dist / 1000.0, dtime);
                    }
                    // nprev and npost measure the projected point against both ends; they are used
                    // only in the diagnostic string.
                    double nprev = AppUtils.distanceBetween(previousLocation.latitude, previousLocation.longitude, split.latitude, split.longitude, "meter");
                    double npost = AppUtils.distanceBetween(split.latitude, split.longitude, loc.latitude, loc.longitude, "meter");
                    log += " next_X=" + nextSplit;
                    log += " last_acc_duration=" + AppUtils.formatOneDecimal((previousAccumulatedTimeMs / 60000.0));
                    log += ", acc_duration=" + (double) (accumulatedTimeMs / 60000);
                    log += " prev_length=" + previousLength + ", length=" + totalDistance;
                    log += ", time=" + dt + " prev_dt=" + AppUtils.dateTimeFormat2.format(previousLocation.time) + ", cur_dt=" + AppUtils.dateTimeFormat2.format(loc.time);
                    log += " time_prev=" + time_prev + ", time_post=" + time_post + ", dist_per_X=" + dist_per_X + " prev=" + prev_dist + ", post=" + post_dist + " nprev=" + nprev + ", npost=" + npost + " dtime=" + AppUtils.dateTimeFormat2.format(dtime) + " asHours=" + splitSizeInHours;
                    // Outside verbose mode the label is the marker value; for example, 90 minutes
                    // is labelled 1.5 hours in hours mode.
                    if (verboseLabels) {
                        split.label = log;
                    } else {
                        if (splitSizeInHours) {
                            split.label = AppUtils.formatOneDecimal((nextSplit / 60.0)) + " hours";
                        } else {
                            split.label = AppUtils.formatWholeNumber(nextSplit) + " minutes";
                        }
                    }
                    // With a service, geocoding runs only if the point has no geocode yet, and the
                    // time label is set only when a time zone was found. Without a service the
                    // time is formatted with millisZoneFormat.
                    if (service != null) {
                        if (split.geocode == null) {
                            split.geocode = service.resolveCityLocation(split, 2, false);
                        }
                        if (split.geocode != null && split.geocode.timeZoneId != null) {
                            split.timeLabel = AppUtils.formatDate(dtime, split.geocode.timeZoneId, false);
                        }
                    } else {
                        split.timeLabel = AppUtils.millisZoneFormat.format(dtime);
                    }
                    splits.add(split);
                    // addSplitLabels runs before nextSplit advances, so its Cur and Prev labels
                    // show the marker just placed.
                    addSplitLabels(verboseLabels, loc, previousLocation);
                    nextSplit = nextSplit + splitSize;
                    // One segment can pass several markers, but only one point is added and each
                    // skipped marker is prefixed to its label. Example: size 5, marker 10 and 22
                    // minutes accumulated give the label *20.0* *15.0* followed by the original
                    // text, and the next marker becomes 25. The comparison is strict.
                    while ((accumulatedTimeMs / 60000) > nextSplit) {
                        split.label = "*" + nextSplit + "* " + split.label;
                        nextSplit = nextSplit + splitSize;

                    }
                } else if (loc.time != null && previousLocation.time != null && splitMode == 2 /*by distance*/ && totalDistance >= nextSplit) {
                    // Distance mode needs times on both ends to interpolate the marker's
                    // timestamp. prev and post are the meters before and after the marker within
                    // this segment; a previous total of 950 m, a 100 m segment and a marker at
                    // 1000 m give 50 m each.
                    double angle = AppUtils.bearingBetween(previousLocation.latitude, previousLocation.longitude, loc.latitude, loc.longitude);
                    double nextX = nextSplit;
                    double prev = (nextX - previousLength);
                    double post = (totalDistance - nextX);
                    double dtx = loc.time.getTime() - previousLocation.time.getTime();
                    double dx = distance;
                    // The marker's time is the segment's milliseconds per meter times prev. For
                    // example, 20 000 ms over 100 m puts a marker 50 m along at 10 000 ms after
                    // the previous point.
                    long d = previousLocation.time.getTime() + ((long) ((dtx / dx) * prev));
                    Date dtime = new Date(d);
                    BasicTrackPoint split;
                    String log = "";
                    // As in time mode, the marker is projected from the nearer end, and from the
                    // current point on a tie.
                    if (prev < post) {
                        split = AppUtils.destinationPoint(previousLocation.latitude, previousLocation.longitude, angle, prev / 1000.0, dtime);
                    } else {
                        log = "rev!";
                        double angle2 = AppUtils.bearingBetween(loc.latitude, loc.longitude, previousLocation.latitude, previousLocation.longitude);
                        split = AppUtils.destinationPoint(loc.latitude, loc.longitude, angle2, post / 1000.0, dtime);
                    }
                    double nprev = AppUtils.distanceBetween(previousLocation.latitude, previousLocation.longitude, split.latitude, split.longitude, "meter");
                    double npost = AppUtils.distanceBetween(split.latitude, split.longitude, loc.latitude, loc.longitude, "meter");
                    log += " next_X=" + AppUtils.formatWholeNumber(nextSplit);
                    log += " prev_length=" + previousLength + ", length=" + totalDistance;
                    log += " prev=" + prev + ", post=" + post + " nprev=" + nprev + ", npost=" + npost + " prev_dt=" + AppUtils.dateTimeFormat2.format(previousLocation.time) + ", cur_dt=" + AppUtils.dateTimeFormat2.format(loc.time) + " dtime=" + AppUtils.dateTimeFormat2.format(dtime);
                    if (verboseLabels) {
                        split.label = log;
                    } else {
                        // Plain label such as 1000 meters, written through formatWholeNumber.
                        split.label = AppUtils.formatWholeNumber(nextSplit) + " meters";
                    }
                    if (service != null) {
                        if (split.geocode == null) {
                            split.geocode = service.resolveCityLocation(split, 2, false);
                        }
                        if (split.geocode != null && split.geocode.timeZoneId != null) {
                            split.timeLabel = AppUtils.formatDate(dtime, split.geocode.timeZoneId, false);
                        }
                    } else {
                        split.timeLabel = AppUtils.millisZoneFormat.format(dtime);
                    }
                    splits.add(split);
                    addSplitLabels(verboseLabels, loc, previousLocation);
                    nextSplit = nextSplit + splitSize;
                    // Unlike time mode this check is inclusive. With size 50 and a total of
                    // exactly 1050 m, the 1050 marker is folded into this label instead of getting
                    // its own point.
                    while (totalDistance >= nextSplit) {
                        split.label = "*" + nextSplit + "* " + split.label;
                        nextSplit = nextSplit + splitSize;
                    }
                } else if (loc.hasStepCount() && previousLocation.hasStepCount() && splitMode == 3 && totalSteps >= nextSplit) {
                    // Step mode needs step counts on both ends and also reads the AdvLocation
                    // steps of both. If those hold counts 980 and 1020, a marker at 1000 over 30 m
                    // gives 0.75 m per step and 15 m on each side.
                    double angle = AppUtils.bearingBetween(previousLocation.latitude, previousLocation.longitude, loc.latitude, loc.longitude);
                    double nextX = nextSplit;
                    double steps_prev = (nextX - previousLocation.getStepCount());
                    double steps_post = (loc.getStepCount() - nextX);
                    double dx = (loc.getAdvLocation().steps - previousLocation.getAdvLocation().steps);
                    double dist_per_X = distance / dx;
                    double prev_dist = steps_prev * dist_per_X;
                    double post_dist = steps_post * dist_per_X;
                    // The marker's time is interpolated by distance, as in time mode.
                    long d = previousLocation.time.getTime() + ((long) (((loc.time.getTime() - previousLocation.time.getTime()) / distance) * prev_dist));
                    Date dtime = new Date(d);
                    BasicTrackPoint split;
                    String log = "";
                    if (prev_dist < post_dist) {
                        split = AppUtils.destinationPoint(previousLocation.latitude, previousLocation.longitude, angle, prev_dist / 1000.0, dtime);
                    } else {
                        log = "rev!";
                        double angle2 = AppUtils.bearingBetween(loc.latitude, loc.longitude, previousLocation.latitude, previousLocation.longitude);
                        split = AppUtils.destinationPoint(loc.latitude, loc.longitude, angle2, post_dist / 1000.0, dtime);
                    }
                    double nprev = AppUtils.distanceBetween(previousLocation.latitude, previousLocation.longitude, split.latitude, split.longitude, "meter");
                    double npost = AppUtils.distanceBetween(split.latitude, split.longitude, loc.latitude, loc.longitude, "meter");
                    log += " next_X=" + nextSplit;
                    log += " last_acc_steps=" + AppUtils.formatWholeNumber(previousSteps);
                    log += ", acc_steps=" + AppUtils.formatWholeNumber(totalSteps);
                    log += " prev_length=" + previousLength + ", length=" + totalDistance;
                    log += ", steps=" + dx + " prev_dt=" + AppUtils.dateTimeFormat2.format(previousLocation.time) + ", cur_dt=" + AppUtils.dateTimeFormat2.format(loc.time);
                    log += " steps_prev=" + steps_prev + ", steps_post=" + steps_post + ", dist_per_X=" + dist_per_X + " prev=" + prev_dist + ", post=" + post_dist + " nprev=" + nprev + ", npost=" + npost + " dist=" + distance + ", cnt=" + AppUtils.formatWholeNumber(locationIndex) + " dtime=" + AppUtils.dateTimeFormat2.format(dtime);
                    if (verboseLabels) {
                        split.label = log;
                    } else {
                        split.label = AppUtils.formatWholeNumber(nextSplit) + " steps";
                    }
                    if (service != null) {
                        if (split.geocode == null) {
                            split.geocode = service.resolveCityLocation(split, 2, false);
                        }
                        if (split.geocode != null && split.geocode.timeZoneId != null) {
                            split.timeLabel = AppUtils.formatDate(dtime, split.geocode.timeZoneId, false);
                        }
                    } else {
                        split.timeLabel = AppUtils.millisZoneFormat.format(dtime);
                    }
                    splits.add(split);
                    addSplitLabels(verboseLabels, loc, previousLocation);
                    nextSplit = nextSplit + splitSize;
                    // Skipped step markers are folded into the label as in time mode, with the
                    // same strict comparison.
                    while (totalSteps > nextSplit) {
                        split.label = "*" + nextSplit + "* " + split.label;
                        nextSplit = nextSplit + splitSize;
                    }
                } else if (splitMode == 5) { // split by stops
                    // Stop mode: the first point processed becomes the stationary anchor, and
                    // later points measure their distance from it. Here splitSize is the minimum
                    // stop length in minutes.
                    AdvLocation nLoc = loc.getAdvLocation();
                    Calendar now = new GregorianCalendar();
                    double distToStart = 0;
                    if (stationaryLocation == null) {
                        startStationary(nLoc);
                    } else {
                        distToStart = AppUtils.distanceBetween(stationaryLocation.latitude, stationaryLocation.longitude, nLoc.getLatitude(), nLoc.getLongitude(), "meter");
                    }
                    // The radius that counts as leaving the stop is the largest of the anchor's
                    // accuracy, 1.25 times this point's best accuracy, and 15 m. Example:
                    // accuracies of 8 m and 10 m give 12.5, which is raised to 15, so a move of 15
                    // m or more ends the stop.
                    double ok_accuracy = nLoc.getBestAccuracy();
                    double accu0 = stationaryLocation.getLocation().getAccuracy();
                    if (stationaryLocation.getAdvLocation() != null) {
                        accu0 = stationaryLocation.getAdvLocation().getBestAccuracy();
                    }
                    double ok_accuracy2 = ok_accuracy * 1.25;
                    if (!(ok_accuracy2 > 15.0)) {
                        ok_accuracy2 = 15.0;
                    }
                    if (!(accu0 > ok_accuracy2)) {
                        accu0 = ok_accuracy2;
                    }
                    // On leaving, the stop's length runs from the anchor's time to this point's
                    // time. Only stops longer than splitSize minutes are added, as type 1,
                    // labelled with the nearest description (empty without a service), a running
                    // stop number and the duration. In every case the anchor then moves to this
                    // point.
                    if (distToStart >= accu0) {
                        Date time = new Date(nLoc.getTime());
                        if (stationaryLocation != null) {
                            Calendar end = new GregorianCalendar();
                            end.setTime(time);
                            stoppedDuration = end.getTime().getTime() - stationaryStart.getTime().getTime();
                            if (stoppedDuration > splitSize * 60 * 1000) {
                                stopCount++;
                                AppUtils.formatDuration((stoppedDuration / 1000));
                                String desc = (service != null ? service.describeNearest(stationaryLocation, 0) : "") + " (" + stopCount + "): " + AppUtils.formatDuration((stoppedDuration / 1000));
                                stationaryLocation.pointType = 1;
                                stationaryLocation.label = desc;
                                splits.add(stationaryLocation);
                            }
                        }
                        startStationary(nLoc);
                    } else {
                        // While the point is still inside the radius, the duration is measured
                        // against the device's current clock, not the point's time. A stop still
                        // open at the last point is never added to splits.
                        stoppedDuration = now.getTime().getTime() - stationaryStart.getTime().getTime();
                    }
                }
            }
            // Segment speed is distance over elapsed seconds, for example 50 m in 10 s is 5 m/s,
            // and it is replaced by the point's own speed when that is nonzero. A zero time gap
            // gives an infinite or NaN speed, which is left out.
            if (loc.time != null && previousLocation.time != null && !Double.isNaN(distance)) {
                long te = (loc.time.getTime() - previousLocation.time.getTime());
                double seconds = te / 1000.0;
                speed = distance / seconds;
                if (loc.getLocation().getSpeed() != 0) {
                    speed = loc.getLocation().getSpeed();
                }
                if (!Double.isNaN(speed) && !Double.isInfinite(speed)) {
                    // A point that reports no speed gets the computed one stored on it.
                    if (loc.getLocation().getSpeed() == 0) {
                        loc.getLocation().setSpeed((float) speed);
                    }
                    if (speed > maxSpeed) {
                        maxSpeed = speed;
                    }
                    // Here averageSpeed is only a running sum of segment speeds; it is replaced
                    // after the loop.
                    averageSpeed = averageSpeed + speed;
                }
            }
            previousLocation = loc;
        }
        locations.size();
        locations.size();
        // Average speed is total distance over totalTimeMs in whole seconds, truncated by long
        // division: 1500 m over 299 999 ms is 1500 / 299, about 5.02 m/s. Under one second the
        // divisor is 0 and the result is infinite or NaN.
        averageSpeed = this.totalDistance / (this.totalTimeMs / 1000);
    }

    /**
     * Returns the trip duration formatted as hours:minutes:seconds.
     *
     * @return formatted elapsed time
     */
    public final String getElapsedText() {
        // millis holds whole seconds. The modulo on hours drops whole days: 90 061 000 ms is 25 h
        // 1 min 1 s and is shown as hour 1, minute 1, second 1.
        long millis = this.totalTimeMs / 1000;
        long second = (millis >= 60) ? millis % 60 : millis;
        long minute = (millis /= 60);
        minute = (minute >= 60) ? minute % 60 : minute;
        long hour   = (millis /= 60);
        hour = (hour >= 24) ? hour % 24 : hour;
        StringBuilder buf = new StringBuilder();
        // Each part is formatted with the shared decimalFormat from AppUtils.
        DecimalFormat nf  = AppUtils.decimalFormat;
        buf.append(nf.format(hour))
                .append(":")
                .append(nf.format(minute))
                .append(":")
                .append(nf.format(second));
        return buf.toString();
    }

    /**
     * Returns the total trip distance in meters.
     *
     * @return formatted total distance in meters
     */
    public final String getDistanceText() {
        // The value is in meters, as summed in splitTrack, formatted with two decimals.
        return AppUtils.formatTwoDecimals(totalDistance);
    }

    /**
     * Returns the maximum observed speed in kilometers per hour.
     *
     * @return maximum speed in kilometers per hour
     */
    public final String getMaxSpeedText() {
        // Multiplying by 3.6 converts m/s to km/h, so 5 m/s is shown as 18 km/h.
        return AppUtils.formatTwoDecimals((maxSpeed * 3.6));
    }

    /**
     * Returns the average speed in kilometers per hour.
     *
     * @return average speed in kilometers per hour
     */
    public final String getAverageSpeedText() {
        // Uses the value set after the loop in splitTrack, not the running sum from inside it.
        return AppUtils.formatTwoDecimals(averageSpeed * 3.6);
    }

    /**
     * Starts tracking a new stationary segment starting at the given location, or resets stop tracking.
     *
     * @param startLocation starting point for the stationary segment, or null to reset
     */
    public final void startStationary(AdvLocation startLocation) {
        // A non-null location becomes the new anchor, with its own time as the stop start and the
        // duration cleared. Null clears the stop count and the anchor, so stop numbering starts
        // again.
        if (startLocation != null) {
            stationaryLocation = new BasicTrackPoint(startLocation);
            stoppedDuration = 0;
            stationaryStart = new GregorianCalendar();
            stationaryStart.setTime(new Date(startLocation.getTime()));
        } else {
            stopCount = 0;
            stoppedDuration = 0;
            stationaryLocation = null;
            stationaryStart = null;
        }
    }

    /**
     * When verbose, labels the current and previous track points and adds them to the splits.
     *
     * @param includeLabels whether the points should be labeled and added
     * @param currentMarker current track point
     * @param previousMarker previous track point
     */
    public final void addSplitLabels(boolean includeLabels, BasicTrackPoint currentMarker, BasicTrackPoint previousMarker) {
        // Only in verbose mode: the current and previous input points are relabelled with the
        // marker value, given time labels the same way as markers, and appended after the marker
        // point, current first. These are the input objects themselves, so any earlier labels on
        // them are overwritten.
        if (includeLabels) {
            currentMarker.label = "Cur: " + nextSplit;
            if (service != null) {
                if (currentMarker.geocode == null) {
                    currentMarker.geocode = service.resolveCityLocation(currentMarker, 2, false);
                }
                if (currentMarker.geocode != null && currentMarker.geocode.timeZoneId != null) {
                    currentMarker.timeLabel = AppUtils.formatDate(currentMarker.time, currentMarker.geocode.timeZoneId, false);
                }
            } else {
                currentMarker.timeLabel = AppUtils.millisZoneFormat.format(currentMarker.time);
            }
            previousMarker.label = "Prev:" + nextSplit;
            if (service != null) {
                if (previousMarker.geocode == null) {
                    previousMarker.geocode = service.resolveCityLocation(previousMarker, 2, false);
                }
                if (previousMarker.geocode != null && previousMarker.geocode.timeZoneId != null) {
                    previousMarker.timeLabel = AppUtils.formatDate(previousMarker.time, previousMarker.geocode.timeZoneId, false);
                }
            } else {
                previousMarker.timeLabel = AppUtils.millisZoneFormat.format(previousMarker.time);
            }
            splits.add(currentMarker);
            splits.add(previousMarker);
        }
    }
}

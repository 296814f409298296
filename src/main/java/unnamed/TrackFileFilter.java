/*
 * Filename filter with two modes. Mode 0 follows a BackupTask's settings. Every other mode keeps
 * track files with the endings .kml, .txt, .nmea, .gpx or .csv. It drops status files, .bt files,
 * .dp variants and the poi files, and while the service is logging it also drops any name that
 * contains the current base log name.
 */
package unnamed;

import com.torreza.lite.gps.logger.SegmentSummary;

import java.io.File;
import java.io.FilenameFilter;

public final class TrackFileFilter implements FilenameFilter {
    public final int mode;
    public final Object context;

    public TrackFileFilter(int mode, Object context) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final boolean accept(File dir, String name) {
        boolean accepted = true;
        File file;
        BackupTask task;
        SegmentSummary summary;
        switch (this.mode) {
            case 0:
                file = new File(dir, name);
                task = (BackupTask) this.context;
                // Directories-only wins over the extension; otherwise a name must end with
                // task.extension, case-sensitively, when an extension is set.
                if (task.directoriesOnly) {
                    accepted = file.isDirectory();
                } else if (!task.extension.equalsIgnoreCase("")) {
                    accepted = file.getName().endsWith(task.extension);
                }
                break;
            default:
                summary = (SegmentSummary) this.context;
                // Files of the log currently being written are skipped
                if (!name.equalsIgnoreCase("cats.txt") && !name.equalsIgnoreCase("status.txt") && !name.endsWith(".bt.nmea") && !name.endsWith(".bt.txt") && !name.endsWith(".bt.kml") && !name.endsWith(".bt.gpx") && !name.endsWith(".bt.csv")) {
                    // Each early return keeps a file of one track format; e.g. "trip.kml" is kept
                    // unless logging is on and its name holds baseLogName, while "trip.dp.kml"
                    // matches no check and is rejected below.
                    if (name.endsWith(".kml") && !name.endsWith(".dp.kml") && !name.equals("poi.kml") && (!summary.gpsService.logging || !name.contains(summary.gpsService.baseLogName))) {
                        return accepted;
                    }

                    if (name.endsWith(".txt") && (!summary.gpsService.logging || !name.contains(summary.gpsService.baseLogName))) {
                        return accepted;
                    }

                    if (name.endsWith(".nmea") && (!summary.gpsService.logging || !name.contains(summary.gpsService.baseLogName))) {
                        return accepted;
                    }

                    if (name.endsWith(".gpx") && !name.endsWith(".dp.gpx") && !name.equals("poi.gpx") && (!summary.gpsService.logging || !name.contains(summary.gpsService.baseLogName))) {
                        return accepted;
                    }

                    if (name.endsWith(".csv") && !name.endsWith(".dp.csv") && (!summary.gpsService.logging || !name.contains(summary.gpsService.baseLogName))) {
                        return accepted;
                    }

                    // Names with any other ending are rejected.
                    accepted = false;
                } else {
                    accepted = false;
                }
                break;
        }

        return accepted;
    }
}

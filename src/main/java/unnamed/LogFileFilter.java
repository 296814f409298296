/*
 * Filters files by their bare name alone, letting FileSelect decide which names count as tracks.
 */
package unnamed;

import com.torreza.lite.gps.logger.FileSelect;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lists the files FileSelect shows as tracks.
 */
public final class LogFileFilter implements FilenameFilter {
    public final FileSelect activity;

    public LogFileFilter(FileSelect activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accept(File dir, String name) {
        // The folder argument plays no part in the result.
        return activity.isVisibleLogFile(name);
    }
}

/*
 * Accepts only file names ending in ".map"; the match is case-sensitive, so "x.MAP" is rejected.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class MapFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String filename) {
        return filename.endsWith(".map");
    }
}
